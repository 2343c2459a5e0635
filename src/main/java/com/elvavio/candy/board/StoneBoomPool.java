/*
 * Creates stone-break AnimationActor effects from the "stoneboom" region, calling slowDown on
 * each, and keeps up to 12 free ones for playStoneBreak.
 */
package com.elvavio.candy.board;

import com.badlogic.gdx.utils.Pool;
import com.elvavio.lib.AnimationActor;

final class StoneBoomPool extends Pool {
    final EffectManager owner;

    StoneBoomPool(EffectManager manager) {
        super(6, 12);
        this.owner = manager;
    }

    @Override
    protected final Object newObject() {
        AnimationActor effect = new AnimationActor(GameUtils.loadRegion("stoneboom"), 3);
        effect.slowDown();
        return effect;
    }
}
