/*
 * Calls refillBoard on the held GameScreen when run, and does nothing else.
 */
package com.elvavio.candy.board;

final class RefreshBoardAfterDropTask implements Runnable {
    final GameScreen board;

    RefreshBoardAfterDropTask(GameScreen board) {
        this.board = board;
    }

    @Override
    public final void run() {
        board.refillBoard();
    }
}
