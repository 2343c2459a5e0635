package com.elvavio.lib;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Digit actor cut from one strip, as the shop and loading screens use it.
 */
public class NumberLabel extends NumberDisplay {

    public NumberLabel(TextureRegion strip) {
        super(strip);
    }
}
