/*
 * Pool of "sun" images, starting with room for 40 and keeping up to 80 free, handed out by
 * obtainSun and taken back by freeSun.
 */
package com.elvavio.candy.board;

import com.badlogic.gdx.utils.Pool;

final class SunPool extends Pool {
    final EffectManager owner;

    SunPool(EffectManager manager) {
        super(40, 80);
        this.owner = manager;
    }

    @Override
    protected final Object newObject() {
        return GameUtils.createImage("sun");
    }
}
