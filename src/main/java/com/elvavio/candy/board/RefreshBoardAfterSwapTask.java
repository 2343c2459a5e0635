/*
 * Runs refillBoard on the stored GameScreen and does no other work.
 */
package com.elvavio.candy.board;

final class RefreshBoardAfterSwapTask implements Runnable {
    final GameScreen board;

    RefreshBoardAfterSwapTask(GameScreen board) {
        this.board = board;
    }

    @Override
    public final void run() {
        board.refillBoard();
    }
}
