/*
 * A candy image that either draws a static drawable or cycles two frames, and that records its
 * board cell and its string code. setFrames switches it into frame animation and setDrawable
 * switches it back. While it is animating, act advances the frame only when the candy is visible,
 * and draw paints that frame in place of the drawable.
 */
package com.elvavio.candy.board;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class CandySprite extends Image {
    private Animation<TextureRegion> animation;
    private BoardCell cell;
    private String code;
    private float stateTime = 0.0F;
    private boolean animating = false;

    private TextureRegion frame;

    public final int getCenterY() {
        return (int) (getY() + getHeight() / 2.0F);
    }

    /**
     * Moves to (x, y) in 0.2 s, then bounces 10 units up and back down over 0.1 s; a non-null
     * action runs after the bounce.
     */
    public final void hopTo(float x, float y, RunnableAction action) {
        if (action == null)
            addAction(Actions.sequence(Actions.moveTo(x, y, .2f),
                    Actions.moveBy(0f, 10f, .05f),
                    Actions.moveBy(0f, -10f, .05f)));
        else
            addAction(Actions.sequence(Actions.moveTo(x, y, .2f),
                    Actions.moveBy(0f, 10f, .05f),
                    Actions.moveBy(0f, -10f, .05f),
                    action));
    }

    public final void setFrames(TextureRegion first, TextureRegion second) {
        // Frames alternate every 0.2 s and looping wraps the index, so stateTime 0.3 gives the
        // second frame and 0.45 gives the first again.
        animation = new Animation<TextureRegion>(.2f, first, second);
        animating = true;
        stateTime = 0.0F;
        // Sets a frame at once so draw has one before the first act call.
        frame = animation.getKeyFrame(stateTime, true);
    }

    public final void setCell(BoardCell cell) {
        this.cell = cell;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    @Override
    public void act(float delta) {
        if (animating) {
            if (isVisible()) {
                stateTime = stateTime + delta;
                frame = animation.getKeyFrame(stateTime, true);
            }
        }
        super.act(delta);
    }

    public final int getCenterX() {
        return (int) (getX() + getWidth() / 2.0F);
    }

    public final BoardCell getCell() {
        return cell;
    }

    public final String getCode() {
        return code;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (animating) {
            // Draws at the region's own size at the actor's x and y, without the actor's size,
            // scale, rotation or parentAlpha.
            batch.draw(frame, getX(), getY());
        } else {
            super.draw(batch, parentAlpha);
        }
    }

    @Override
    public void setDrawable(Drawable drawable) {
        // Leaves animation mode so that draw falls back to the drawable.
        animating = false;
        animation = null;
        super.setDrawable(drawable);
    }


}
