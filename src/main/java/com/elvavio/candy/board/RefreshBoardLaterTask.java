/*
 * Its run method is a single refillBoard call on the held GameScreen.
 */
package com.elvavio.candy.board;

final class RefreshBoardLaterTask implements Runnable {
    final GameScreen board;

    RefreshBoardLaterTask(GameScreen board) {
        this.board = board;
    }

    @Override
    public final void run() {
        board.refillBoard();
    }
}
