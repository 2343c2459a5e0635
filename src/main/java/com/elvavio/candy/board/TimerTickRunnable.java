package com.elvavio.candy.board;

final class TimerTickRunnable implements Runnable {
    final GameScreen board;

    TimerTickRunnable(GameScreen board) {
        this.board = board;
    }

    @Override
    public final void run() {
        // Ticks do nothing once paused is set.
        if (!this.board.paused) {
            --this.board.state.moveLimit;
            this.board.moveCounter.setValue(this.board.state.moveLimit);

            // At zero the board group's pending actions are cleared and the game ends, the counter
            // showing 0.
            if (this.board.state.moveLimit <= 0) {
                this.board.boardGroup.clearActions();
                this.board.endGame();
            }
        }

    }
}
