package com.elvavio.lib;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws non-negative integers from ten digit images, indexed by digit value. As an Actor it draws
 * its value at its position, in its alignment, and takes the size of the digits shown.
 */
public class NumberDisplay extends Actor {
    // text align mode
    public static int ALIGN_LEFT = 0; // align left on print
    public static int ALIGN_RIGHT = 1; // align right on print
    public static int ALIGN_CENTER = 2; // align center within area on print

    // some public vars
    public int align = ALIGN_RIGHT; // default align right

    public int totalWidth = 0; // total print area, calculated on Draw
    public int areaWidth = 0; // width of layout area

    private TextureRegion[] digitRegions = new TextureRegion[10];
    private Image[] digitImages = new Image[10];
    private int value;

    /**
     * @param regions pass digit texture from 0-9 only
     */
    public NumberDisplay(TextureRegion[] regions) {
        // The array needs at least 10 entries, where entry i is the image for digit i.
        this.digitRegions = regions;

        for (int i = 0; i < 10; i++) {
            this.digitImages[i] = new Image(this.digitRegions[i]);
        }
        setValue(0);
    }

    /**
     * Cuts the strip into 10 equal cells, digits 0 to 9 from left to right, and aligns left: the
     * first digit starts at the actor's x.
     */
    public NumberDisplay(TextureRegion strip) {
        this(strip.split(strip.getRegionWidth() / 10, strip.getRegionHeight())[0]);
        this.align = ALIGN_LEFT;
    }

    /**
     * Shows value and resizes the actor to its digits, e.g. 305 with 20px digits is 60px wide.
     */
    public void setValue(int value) {
        this.value = value;
        int count = 1;
        for (int rest = value / 10; rest > 0; rest /= 10) {
            count++;
        }
        setSize(count * digitRegions[0].getRegionWidth(), digitRegions[0].getRegionHeight());
    }

    /**
     * Sets the alignment to one of the ALIGN_* values.
     */
    public void setAlign(int align) {
        this.align = align;
    }

    /**
     * Draws the value at the actor's position as drawNumber places it: left-aligned digits start
     * at x, right-aligned ones put the ones digit at x and step leftward, and centred ones centre
     * on x plus half of areaWidth. The actor's alpha multiplies the parent's.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        for (Image image : digitImages) {
            image.getColor().a = getColor().a * parentAlpha;
        }
        drawNumber(batch, value, (int) getX(), (int) getY());
    }

    /**
     * Centres numbers inside a fixed 64px area starting at x.
     */
    public void useCenteredLayout() {
        this.areaWidth = 64;
        this.align = ALIGN_CENTER;
    }

    public void drawNumber(Batch spriteBatch, int num, int x, int y) {
        // fist, get each digits to be displayed
        List<Integer> digits = new ArrayList<Integer>();

        // Digits are collected least significant first, e.g. 305 gives [5, 0, 3]. Negative values
        // collect none.
        if (num != 0) {
            while (num > 0) {
                digits.add(num % 10);
                num = num / 10;
            }
        } else {
            digits.add(0);
        }
        // calculate totalWidth of the pattern; all digit regions are expected to share the same width
        this.totalWidth = digits.size() * this.digitRegions[0].getRegionWidth();

        // then, draw them
        if (this.align == ALIGN_LEFT) {
            int i = 0;
            for (int j = digits.size() - 1; j >= 0; j--) {
                digitImages[digits.get(j)].setPosition(
                        i * this.digitRegions[0].getRegionWidth() + x, y);
                digitImages[digits.get(j)].draw(spriteBatch, 1f);
                i++;
            }
        } else if (this.align == ALIGN_RIGHT) {
            // x is the left edge of the ones digit, and higher digits step leftward. For 305 at
            // x=100, width 20: 5 at 100, 0 at 80, 3 at 60.
            int i = 0;
            for (int j = 0; j < digits.size(); j++) {
                digitImages[digits.get(j)].setPosition(
                        x - i * this.digitRegions[0].getRegionWidth(), y);
                digitImages[digits.get(j)].draw(spriteBatch, 1f);
                i++;
            }
        } else if (this.align == ALIGN_CENTER) {
            // For example, (64 - 3×20) / 2 = 2. Wider numbers give a negative offset and spill
            // left.
            int offset = (this.areaWidth - digits.size() * this.digitRegions[0].getRegionWidth()) / 2;

            int i = 0;
            for (int j = digits.size() - 1; j >= 0; j--) {
                digitImages[digits.get(j)].setPosition(
                        x + offset + i * this.digitRegions[0].getRegionWidth(), y);
                digitImages[digits.get(j)].draw(spriteBatch, 1f);
                i++;
            }
        }
    }
}
