/*
 * Runs half a second after a successful swap; only on "move" levels it decrements moveLimit and
 * shows the result, e.g. 12 moves left becomes 11.
 */
package com.elvavio.candy.board;

final class MoveCountRunnable implements Runnable {
    final SwapRunnable swap;

    MoveCountRunnable(SwapRunnable swap) {
        this.swap = swap;
    }

    @Override
    public final void run() {
        if (this.swap.listener.board.state.type.equals("move")) {
            this.swap.listener.board.moveCounter.setValue(--this.swap.listener.board.state.moveLimit);
        }

    }
}
