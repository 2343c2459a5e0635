/*
 * Turns input back on, then shuffles the board when findPossibleMove reports that no move is left.
 */
package com.elvavio.candy.board;

final class EnableInputTask implements Runnable {
    final GameScreen board;

    EnableInputTask(GameScreen board) {
        this.board = board;
    }

    @Override
    public final void run() {
        board.inputEnabled = true;
        if (!board.findPossibleMove()) {
            board.shuffleBoard();
        }
    }
}
