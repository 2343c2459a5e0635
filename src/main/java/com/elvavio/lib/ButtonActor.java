package com.elvavio.lib;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 *         Button actor with up and down images
 */
public final class ButtonActor extends Actor {

    /**
     * Fields are protected so ButtonClickListener in this package can switch the shown image and
     * key.
     */
    protected TextureRegion upRegion = null;
    protected TextureRegion downRegion = null;
    protected String upKey = "";
    protected String downKey = "";
    protected String currentKey = "";
    protected TextureRegion currentRegion = null;
    protected ClickListener clickListener = null;
    protected float hitPadX = 0;
    protected float hitPadY = 0;

    protected String soundName = "";

    protected Callback callback = null;

    protected boolean latched = false;

    /**
     * Create a new button at (X,Y) with Image as Up and down
     *
     * @param x
     * @param y
     * @param upRegion   Up button image
     * @param downRegion Down button image (click)
     */
    public ButtonActor(float x, float y, TextureRegion upRegion, TextureRegion downRegion) {
        // No hit padding, so only the image bounds react to touch.
        this(x, y, upRegion, downRegion, 0, 0);
    }

    /**
     * Create a new button with up and down images at (X,Y) location, and Hit area
     * padding in case you want to make it big to easy click
     *
     * @param x
     * @param y
     * @param upRegion   Up button image
     * @param downRegion Down button image (click)
     * @param hitPadX    in pixel
     * @param hitPadY    in pixel
     */
    public ButtonActor(float x, float y, TextureRegion upRegion, TextureRegion downRegion, float hitPadX,
                       float hitPadY) {
        this.setX(x);
        this.setY(y);
        this.upRegion = upRegion;
        this.downRegion = downRegion;
        this.hitPadX = hitPadX;
        this.hitPadY = hitPadY;

        this.currentRegion = this.upRegion;

        // upRegion must be non-null, since the size comes from it. Later region changes do not
        // resize the actor.
        this.setWidth(this.upRegion.getRegionWidth());
        this.setHeight(this.upRegion.getRegionHeight());

        this.clickListener = new ButtonClickListener(this);
        this.addListener(this.clickListener);
    }

    /**
     * Constructor with just Up image / no anything else
     *
     * @param upRegion
     */
    public ButtonActor(TextureRegion upRegion) {
        // No down region, so pressing leaves the image unchanged.
        this(110, 40, upRegion, null, 0, 0);
    }

    /**
     * Also resets the shown image to up, even while pressed or latched.
     */
    public void setUpRegion(TextureRegion upRegion) {
        this.upRegion = upRegion;
        this.currentRegion = this.upRegion;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public void setDownRegion(TextureRegion downRegion) {
        this.downRegion = downRegion;
    }

    /**
     * Draw this control to the batch.
     *
     * @param batch
     * @param parentAlpha
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // A non-empty key takes precedence over the region. Drawing uses the region's native size
        // and ignores scale, rotation and alpha.
        if (!this.currentKey.equals("")) {
            batch.draw(GameAssets.emptyRegion(), this.getX(), this.getY());
        } else if (this.currentRegion != null) {
            batch.draw(this.currentRegion, this.getX(), this.getY());
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // A hidden button takes no touch (libGDX's Group.hit leaves this to the child).
        if (!this.isVisible()) {
            return null;
        }
        // Padding extends the hit area on every side, e.g. 100x40 with pad 10 accepts x in (-10,
        // 110). Negative pads fall through to the plain bounds.
        if (this.hitPadX > 0 || this.hitPadY > 0) {
            return (x > -this.hitPadX && x < this.getWidth() + this.hitPadX && y > -this.hitPadY
                    && y < this.getHeight() + this.hitPadY) ? this : null;
        } else {
            // Strict comparisons, so points exactly on the edge miss.
            return (x > 0 && x < this.getWidth() && y > 0 && y < this.getHeight()) ? this : null;
        }
    }
}
