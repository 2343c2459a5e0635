/*
 * Runs when a score bubble's rise ends: detaches the bubble from its parent and hands it back to
 * EffectManager, which frees it to the pool for the stored level.
 */
package com.elvavio.candy.board;

import com.elvavio.lib.NumberBubble;

final class BoomNumCallback implements Runnable {
    final EffectManager owner;

    private final NumberBubble number;

    private final int level;

    BoomNumCallback(EffectManager manager, NumberBubble numBubble, int level) {
        this.owner = manager;
        this.number = numBubble;
        this.level = level;
    }

    @Override
    public final void run() {
        number.remove();
        this.owner.recycleBoomNum(level, number);
    }
}
