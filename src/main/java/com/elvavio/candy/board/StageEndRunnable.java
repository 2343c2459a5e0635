/*
 * Follow-up to an item use in SwapInputListener: it refills the listener's board after the 0.2
 * second delay set there.
 */
package com.elvavio.candy.board;

final class StageEndRunnable implements Runnable {
    final SwapInputListener listener;

    StageEndRunnable(SwapInputListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.board.refillBoard();
    }
}
