/*
 * Pairs a ButtonActor frame with a "pan" image drawn at y 26. The first constructor places both
 * from posX, the button at y 40 and the image 4 units to its left; the second builds the button
 * from a single texture and fixes the image at x 106.
 */
package com.elvavio.candy.board;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.elvavio.lib.ButtonActor;

public final class Pan {

    public ButtonActor frame;
    public Image panImage;

    public Pan(float posX, TextureRegion panUp, TextureRegion panDown) {
        frame = new ButtonActor(posX, 40, panUp, panDown);
        panImage = GameUtils.createImage("pan");
        panImage.setX(posX - 4);
        panImage.setY(26);
    }

    public Pan(TextureRegion panTexture) {
        frame = new ButtonActor(panTexture);
        panImage = GameUtils.createImage("pan");
        panImage.setX(106);
        panImage.setY(26);
    }
}
