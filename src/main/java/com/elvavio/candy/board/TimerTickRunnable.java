package com.elvavio.candy.board;

final class TimerTickRunnable implements Runnable {
    final GameScreen board;

    TimerTickRunnable(GameScreen board) {
        this.board = board;
    }

    @Override
    public final void run() {
        // Ticks do nothing once finalTryUsed is set.
        if (!this.board.finalTryUsed) {
            // At zero or fewer moves, the board group's pending actions are cleared and the game
            // ends.
            if (this.board.state.moves <= 0) {
                this.board.boardGroup.clearActions();
                GameScreen.endGame(this.board);
            }

            --this.board.state.moves;
            this.board.moveCounter.setValue(this.board.state.moves);
        }

    }
}
