package com.elvavio.lib;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Throws its actor off with gravity: it moves sideways at vx pixels per second and starts upward
 * at vy pixels per 1/60 s frame, losing one pixel per frame of that speed each frame. It never
 * finishes; the owner removes the actor and clears its actions.
 */
public class FlingAction extends Action {
    private static final float GRAVITY = 1f;
    private final float vx;
    private float vy;

    public FlingAction(float vx, float vy) {
        this.vx = vx;
        this.vy = vy;
    }

    @Override
    public boolean act(float delta) {
        float frames = delta * 60f;
        actor.moveBy(vx * delta, vy * frames);
        vy -= GRAVITY * frames;
        return false;
    }
}
