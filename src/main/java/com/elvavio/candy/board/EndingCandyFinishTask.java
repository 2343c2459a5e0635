/*
 * Removes the given candy from its parent actor, then refills the board; EndingCandyTask schedules
 * it delay + 1 s after its first run.
 */
package com.elvavio.candy.board;

final class EndingCandyFinishTask implements Runnable {
    final EndingCandyTask parent;
    private final CandySprite candy;

    EndingCandyFinishTask(EndingCandyTask parent, CandySprite candy) {
        this.parent = parent;
        this.candy = candy;
    }

    @Override
    public final void run() {
        candy.remove();
        parent.board.refillBoard();
    }
}
