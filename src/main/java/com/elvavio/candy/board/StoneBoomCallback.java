/*
 * Runs when a stone-break animation ends: removes the effect from its parent and returns it to
 * EffectManager's stone pool for reuse.
 */
package com.elvavio.candy.board;

import com.elvavio.lib.AnimationActor;

final class StoneBoomCallback implements Runnable {
    final EffectManager owner;

    private final AnimationActor effect;

    StoneBoomCallback(EffectManager manager, AnimationActor effect) {
        this.owner = manager;
        this.effect = effect;
    }

    @Override
    public final void run() {
        effect.remove();
        this.owner.freeStoneBoomEffect(effect);
    }
}
