package com.elvavio.candy.board;

/**
 * Lets the board's repeating 3 s action run showHint, the idle hint countdown.
 */
final class ProcessBoardTask implements Runnable {
    final GameScreen board;

    ProcessBoardTask(GameScreen board) {
        this.board = board;
    }

    @Override
    public final void run() {
        board.showHint();
    }
}
