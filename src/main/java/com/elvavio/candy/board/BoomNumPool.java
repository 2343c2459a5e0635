/*
 * Pool that builds score bubbles for one level, each from the region named "boomnum" plus the
 * level and set up before first use; EffectManager keeps one such pool for each level 0 to 4.
 */
package com.elvavio.candy.board;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.elvavio.lib.NumberBubble;

final class BoomNumPool extends Pool {

    final EffectManager owner;

    private final int level;

    BoomNumPool(EffectManager manager, int level) {
        // Up to 10 freed bubbles are kept; frees beyond that are dropped.
        super(5, 10);
        this.owner = manager;
        this.level = level;
    }

    @Override
    protected final Object newObject() {
        TextureRegion image = GameUtils.loadRegion("boomnum" + level);
        NumberBubble numBubble = new NumberBubble(image);
        numBubble.setup();
        return numBubble;
    }
}
