package com.elvavio.candy.board;

/**
 * Lets an action run checkMoveMatch when an animation ends.
 */
final class ProcessBoardTask implements Runnable {
    final GameScreen board;

    ProcessBoardTask(GameScreen candyboard) {
        board = candyboard;
    }

    @Override
    public final void run() {
        board.checkMoveMatch();
    }
}
