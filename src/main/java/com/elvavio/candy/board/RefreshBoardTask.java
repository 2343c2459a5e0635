/*
 * Calls refillBoard on the stored GameScreen each time it runs.
 */
package com.elvavio.candy.board;

final class RefreshBoardTask implements Runnable {
    final GameScreen board;

    RefreshBoardTask(GameScreen board) {
        this.board = board;
    }

    @Override
    public final void run() {
        board.refillBoard();
    }
}
