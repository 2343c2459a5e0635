/*
 * Creates ice-break AnimationActor effects from the "iceboom" region, calling slowDown on each,
 * and keeps up to 12 free ones for playIceBoom.
 */
package com.elvavio.candy.board;

import com.badlogic.gdx.utils.Pool;
import com.elvavio.lib.AnimationActor;

final class IceBoomPool extends Pool {
    final EffectManager owner;

    IceBoomPool(EffectManager manager) {
        super(6, 12);
        this.owner = manager;
    }

    @Override
    protected final Object newObject() {
        AnimationActor effect = new AnimationActor(GameUtils.loadRegion("iceboom"), 4);
        effect.slowDown();
        return effect;
    }
}
