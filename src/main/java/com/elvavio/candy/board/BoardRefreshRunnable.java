/*
 * Runnable that calls refillBoard on the given screen when an action or handler runs it.
 */
package com.elvavio.candy.board;

final class BoardRefreshRunnable implements Runnable {
    final GameScreen board;

    BoardRefreshRunnable(GameScreen board) {
        this.board = board;
    }

    @Override
    public final void run() {
        this.board.refillBoard();
    }
}
