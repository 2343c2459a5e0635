/*
 * Last step of a rejected swap, run after the candies move back: it turns input on and clears the
 * listener's selection.
 */
package com.elvavio.candy.board;

final class SwapRevertRunnable implements Runnable {
    final SwapRunnable swap;

    SwapRevertRunnable(SwapRunnable swap) {
        this.swap = swap;
    }

    @Override
    public final void run() {
        this.swap.listener.board.inputEnabled = true;
        this.swap.listener.selected = null;
    }
}
