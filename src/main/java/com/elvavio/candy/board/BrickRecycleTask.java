/*
 * Final step of a brick's fling: removes it from the stage, clears its actions including the
 * endless spin, then returns it to the shared candy pool.
 */
package com.elvavio.candy.board;

final class BrickRecycleTask implements Runnable {
    final EffectManager owner;
    private final CandySprite brick;

    BrickRecycleTask(EffectManager manager, CandySprite brick) {
        this.owner = manager;
        this.brick = brick;
    }

    @Override
    public final void run() {
        brick.remove();
        brick.clear();
        this.owner.candyPool.free(brick);
    }
}
