package com.elvavio.candy.board;

final class ResetScoreTask implements Runnable {
    final SwapCandyTask parent;

    ResetScoreTask(SwapCandyTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Zeroes the moves left and the move counter before the final refill.
        parent.board.state.moveLimit = 0;
        parent.board.moveCounter.setValue(parent.board.state.moveLimit);
        parent.board.refillBoard();
    }
}
