/*
 * Plays a horizontal strip of equal-width frames as a scene2d actor. The constructor cuts the
 * strip into frames and sizes the actor to one frame. It starts paused, so nothing advances until
 * restart() unpauses it and makes it visible. While unpaused, act() moves both the frame clock and
 * any queued actions forward. playThen() runs an action after one full pass of the frames, and
 * playAndHide() uses that to hide the actor through HideTask.
 */
package com.elvavio.lib;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

/**
 *
 *         Simple actor represent animations. Put anim into
 *         stage as Actor object, It is extend from Libgdx Actor
 */
public final class AnimationActor extends Actor {
    private float stateTime;
    private PlayMode playMode = PlayMode.NORMAL;
    private float frameDuration = 0.05f;
    private boolean paused = true;
    private Animation<TextureRegion> animation;

    public AnimationActor(TextureRegion animationSource, int totalFrames) {
        // The cell width is truncated to an int, e.g. a 400px strip with 8 frames gives 50px
        // cells; only the first row is used.
        TextureRegion[] frames = animationSource.split(
                (int) (animationSource.getRegionWidth() / ((float) totalFrames)),
                animationSource.getRegionHeight())[0];

        this.setSize(frames[0].getRegionWidth(), frames[0].getRegionHeight());

        animation = new Animation<TextureRegion>(frameDuration, frames);
        animation.setPlayMode(playMode);
    }

    public void slowDown() {
        // Both the field and the animation change, so playThen's delay stays in step, e.g. 10
        // frames then take 1.0s instead of 0.5s.
        this.frameDuration = 0.1f;
        animation.setFrameDuration(0.1f);
    }

    public void playThen(RunnableAction action) {
        // The delay is computed once, so a later slowDown does not stretch an already queued
        // delay.
        addAction(Actions.sequence(
                Actions.delay(this.frameDuration * animation.getKeyFrames().length), action));
    }

    @Override
    public void act(float delta) {
        // While paused, queued actions such as playThen's delay also stop counting.
        if (!paused) {
            super.act(delta);
            stateTime += delta;
        }
    }

    public void restart() {
        stateTime = 0f;
        this.paused = false;
        this.setVisible(true);
    }

    public void playAndHide() {
        this.playThen(Actions.run(new HideTask(this)));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The actor's own alpha is replaced by parentAlpha on every draw.
        this.getColor().a = parentAlpha;
        batch.setColor(this.getColor());

        batch.draw(animation.getKeyFrame(stateTime), this.getX(), this.getY(), this.getOriginX(),
                this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(),
                this.getScaleY(), this.getRotation());
    }
}
