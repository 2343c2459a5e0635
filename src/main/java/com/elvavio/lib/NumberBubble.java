package com.elvavio.lib;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Pooled score bubble that rises over a cleared candy.
 */
public final class NumberBubble extends NumberLabel {

    public NumberBubble(TextureRegion strip) {
        super(strip);
    }

    /**
     * Lets touches pass through the bubble to the board below.
     */
    public void setup() {
        setTouchable(Touchable.disabled);
    }
}
