package com.elvavio.lib;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Digit actor cut from one strip, with the setters the shop and loading screens use.
 */
public class NumberLabel extends NumberDisplay {

    public NumberLabel(TextureRegion strip) {
        super(strip);
    }

    public void setNumber(int value) {
        setValue(value);
    }

    /**
     * Sets the alignment to one of NumberDisplay's ALIGN_* values.
     */
    public void setAlign(int align) {
        this.align = align;
    }

    /**
     * Sets the alignment to one of NumberDisplay's ALIGN_* values.
     */
    public void setMode(int align) {
        this.align = align;
    }
}
