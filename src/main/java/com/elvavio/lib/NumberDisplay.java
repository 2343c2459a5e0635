package com.elvavio.lib;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws non-negative integers from ten digit images, indexed by digit value.
 */
public final class NumberDisplay {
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

    /**
     * @param regions pass digit texture from 0-9 only
     */
    public NumberDisplay(TextureRegion[] regions) {
        // The array needs at least 10 entries, where entry i is the image for digit i.
        this.digitRegions = regions;

        for (int i = 0; i < 10; i++) {
            this.digitImages[i] = new Image(this.digitRegions[i]);
        }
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
                        i * (this.digitRegions[0].getRegionWidth() + 0) + x, y);
                digitImages[digits.get(j)].draw(spriteBatch, 1f);
                i++;
            }
        } else if (this.align == ALIGN_RIGHT) {
            // x is the left edge of the ones digit, and higher digits step leftward. For 305 at
            // x=100, width 20: 5 at 100, 0 at 80, 3 at 60.
            int i = 0;
            for (int j = 0; j < digits.size(); j++) {
                digitImages[digits.get(j)].setPosition(
                        x - i * (this.digitRegions[0].getRegionWidth() + 0), y);
                digitImages[digits.get(j)].draw(spriteBatch, 1f);
                i++;
            }
        } else if (this.align == ALIGN_CENTER) {
            // For example, (64 - 3×20) / 2 = 2. Wider numbers give a negative offset and spill
            // left.
            int offset = (this.areaWidth - (digits.size() * (this.digitRegions[0].getRegionWidth() + 0))) / 2;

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
