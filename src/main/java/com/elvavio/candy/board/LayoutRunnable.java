/*
 * Shows the tutorial on top of the board. It brings the HUD group to the front by removing and
 * re-adding it, then adds and focuses the tutorial, places the dim overlay inside it and starts
 * the guide.
 */
package com.elvavio.candy.board;

final class LayoutRunnable implements Runnable {
    final GameScreen board;

    LayoutRunnable(GameScreen board) {
        this.board = board;
    }

    @Override
    public final void run() {
        this.board.hudGroup.remove();
        this.board.addActor(this.board.hudGroup);
        this.board.addActor(this.board.tutorial);
        this.board.focusActor(this.board.tutorial);
        this.board.tutorial.addActor(this.board.dimOverlay);
        this.board.tutorial.showGuide();
    }
}
