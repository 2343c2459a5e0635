/*
 * Plays the board's visual and sound effects inside one shared Group, reusing actors from pools.
 * Each effect schedules a Runnable (BoomNumCallback, StoneBoomCallback, IceBoomCallback,
 * BrickRecycleTask or IceRecycleTask) that removes the actor when its action ends and frees it
 * through this class, so pooled actors return only after their animation finishes. Candy sprites
 * come from a pool passed in by the caller and go back to it. Bricks are also locked per cell
 * until resetBrickLocks runs, and the four stripe images are created once and reused for every
 * hyper effect.
 */
package com.elvavio.candy.board;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.elvavio.lib.AnimationActor;
import com.elvavio.lib.FlingAction;
import com.elvavio.lib.NumberBubble;
import com.elvavio.lib.SoundManager;

public final class EffectManager {

    private Group group;
    /**
     * Package-visible so the recycle tasks can free sprites directly.
     */
    Pool<CandySprite> candyPool;
    private Pool<Image> sunPool;
    private Pool<AnimationActor> stoneBoomPool;
    private Pool<AnimationActor> iceBoomPool;
    /**
     * One pool per score level, indexed 0 to 4.
     */
    private Array<Pool<NumberBubble>> boomNumPools;

    /**
     * One flag per board cell id (9 rows × 8 columns = 72), set when that cell drops a brick.
     */
    private boolean[] brickLocked = new boolean[72];
    private Image hStripeLeft;
    private Image hStripeRight;
    private Image vStripeBottom;
    private Image vStripeTop;

    public EffectManager(Group group, Pool<CandySprite> candyPool) {
        this.group = group;
        this.candyPool = candyPool;
        this.sunPool = new SunPool(this);
        this.stoneBoomPool = new StoneBoomPool(this);
        this.iceBoomPool = new IceBoomPool(this);

        boomNumPools = new Array<Pool<NumberBubble>>();
        int level = 0;
        // Five pools, so getBoomScore can only serve levels 0 to 4.
        for(; level < 5; level++){
            boomNumPools.add(new BoomNumPool(this, level));
        }

        // Both horizontal stripes use the same region and are forced to 60 high; the vertical pair
        // below is forced to 60 wide. All four start hidden and are added to the group once.
        hStripeLeft = GameUtils.createImage("hengshu");
        hStripeRight = GameUtils.createImage("hengshu");
        hStripeLeft.setHeight(60);
        hStripeRight.setHeight(60);
        hStripeLeft.setVisible(false);
        hStripeRight.setVisible(false);

        vStripeBottom = GameUtils.createImage("hengshu1");
        vStripeTop = GameUtils.createImage("hengshu1");
        vStripeBottom.setWidth(60);
        vStripeTop.setWidth(60);
        vStripeBottom.setVisible(false);
        vStripeTop.setVisible(false);

        this.group.addActor(hStripeLeft);
        this.group.addActor(hStripeRight);
        this.group.addActor(vStripeBottom);
        this.group.addActor(vStripeTop);
    }

    /**
     * Centres both images on the point and shows them; callers then slide them apart.
     */
    private static void placeStripes(int centerX, int centerY, Image stripOne, Image stripTwo){
        stripOne.setVisible(true);
        stripTwo.setVisible(true);
        stripOne.setX(centerX - stripOne.getWidth()/2);
        stripOne.setY(centerY - stripOne.getHeight()/2);
        stripTwo.setX(centerX - stripTwo.getWidth()/2);
        stripTwo.setY(centerY - stripTwo.getHeight()/2);
    }

    public int getBoomScore(CandySprite candy){
        // The level is every digit in the code joined together, or -1 when there is none.
        int level = GameUtils.parseDigits(candy.getCode());
        int score = 0;
        // No digit means no score and no bubble.
        if(level == -1){
            score = 0;
        }else {
            NumberBubble numBubble = boomNumPools.get(level).obtain();
            // Level 2 scores (2 + 1) * 50 = 150.
            score = (level + 1) * 50;
            numBubble.setValue(score);
            // Centres the bubble over the candy; it then rises 80 units in 0.6 s and the callback
            // returns it to the same level's pool.
            numBubble.setPosition(candy.getX() + candy.getWidth() / 2 - numBubble.getWidth() / 2,
                    candy.getY() + candy.getHeight() / 2 - numBubble.getHeight() / 2);
            this.group.addActor(numBubble);
            RunnableAction runnableAction = Actions.run(new BoomNumCallback(this, numBubble, level));
            numBubble.addAction(Actions.sequence(Actions.moveBy(0, 80, 0.6f), runnableAction));
        }
        return score;
    }

    /**
     * Must be called between rounds, otherwise dropBrick keeps refusing cells that have already
     * dropped.
     */
    public void resetBrickLocks(){
        for(int i=0; i<72; i++){
            this.brickLocked[i] = false;
        }
    }

    public void playStoneBreak(int px, int py){
        SoundManager.playSound("stonebreak");
        AnimationActor effect = this.stoneBoomPool.obtain();
        // The effect is centred on the point; playThen attaches the callback before restart so the
        // finished animation removes and frees the actor.
        effect.setPosition(px - effect.getWidth()/2, py - effect.getHeight()/2);
        RunnableAction callback = Actions.run(new StoneBoomCallback(this, effect));
        effect.playThen(callback);
        effect.restart();
        this.group.addActor(effect);
    }

    public void playHyperStripes(int px, int py, boolean h){
        if(h) {
            SoundManager.playSound("effect_hyper");
            placeStripes(px, py, hStripeLeft, hStripeRight);
            // Each stripe slides 800 units outward in 0.5 s from the point set by placeStripes.
            hStripeLeft.addAction(Actions.moveBy(-800, 0, 0.5f));
            hStripeRight.addAction(Actions.moveBy(800, 0, 0.5f));
        }else{
            SoundManager.playSound("effect_hyper");
            placeStripes(px, py, vStripeBottom, vStripeTop);
            vStripeBottom.addAction(Actions.moveBy(0, -800, 0.5f));
            vStripeTop.addAction(Actions.moveBy(0, 800, 0.5f));
        }
    }

    /**
     * level must be the one the bubble was obtained for.
     */
    public void recycleBoomNum(int level, NumberBubble bubble){
        this.boomNumPools.get(level).free(bubble);
    }

    public void freeSun(Image sun){
        this.sunPool.free(sun);
    }

    public void freeIceBoomEffect(AnimationActor effect){
        this.iceBoomPool.free(effect);
    }

    public Image obtainSun(){
        return this.sunPool.obtain();
    }

    public void playIceBoom(int px, int py){
        SoundManager.playSound("iceboom");
        AnimationActor effect = this.iceBoomPool.obtain();
        effect.setPosition(px - effect.getWidth()/2, py - effect.getHeight()/2);
        RunnableAction callback = Actions.run(new IceBoomCallback(this, effect));
        effect.playThen(callback);
        effect.restart();
        this.group.addActor(effect);
    }

    public void dropIce(CandySprite brick){
        SoundManager.playSound("iceboom");
        // Index 0 puts the sprite behind every other child of the group.
        this.group.addActorAt(0, brick);
        RunnableAction runnableAction = Actions.run(new IceRecycleTask(this, brick));
        // After 2 s IceRecycleTask removes and frees it, and its clear call ends the endless spin.
        brick.addAction(Actions.sequence(Actions.delay(2f), runnableAction));
        brick.addAction(Actions.forever(Actions.rotateBy(-360, 0.5f)));
        // randomInt gives 15 to 24 here.
        int leftDis = GameUtils.randomInt(15, 25);
        // The sprite flies toward its nearer side: left of centre x 240 it goes left, otherwise
        // right.
        if(brick.getCenterX() < GameUtils.centerX){
            brick.addAction(new FlingAction(-200 , leftDis));
        }else{
            brick.addAction(new FlingAction(200 , leftDis));
        }
    }

    public void freeStoneBoomEffect(AnimationActor effect){
        this.stoneBoomPool.free(effect);
    }

    /**
     * Handles only two-stage blockers on the top candy: stage 1 of stone or ice is swapped in
     * place for stage 2, and stage 2 is popped from the cell and freed. Any other code, or an
     * empty cell, leaves everything unchanged.
     */
    public void crackCell(BoardCell cell){
        CandySprite brick = cell.peekCandy();
        if(brick != null) {
            String kind = brick.getCode();
            if (kind.equals("stone1")) {
                brick.setDrawable(GameUtils.createDrawable("stone2"));
                brick.setCode("stone2");
                playStoneBreak(brick.getCenterX(), brick.getCenterY());
            } else if (kind.equals("stone2")) {
                cell.popCandy();
                brick.remove();
                // The effect is placed from the sprite's centre after remove, before clear and
                // free hand it back to the pool.
                playStoneBreak(brick.getCenterX(), brick.getCenterY());
                brick.clear();
                this.candyPool.free(brick);
            } else if (kind.equals("ice1")) {
                brick.setDrawable(GameUtils.createDrawable("ice2"));
                brick.setCode("ice2");
                playIceBoom(brick.getCenterX(), brick.getCenterY());
            } else if (kind.equals("ice2")) {
                cell.popCandy();
                brick.remove();
                playIceBoom(brick.getCenterX(), brick.getCenterY());
                brick.clear();
                this.candyPool.free(brick);
            }
        }
    }

    /**
     * Returns false and does nothing when this brick's cell already dropped a brick since the last
     * resetBrickLocks; otherwise locks the cell and flings the brick as dropIce does, recycling it
     * through BrickRecycleTask.
     */
    public boolean dropBrick(final CandySprite brick){
        boolean flag = true;
        if(!this.brickLocked[brick.getCell().index]){
            SoundManager.playSound("brickthrow");
            this.brickLocked[brick.getCell().index] = true;
            this.group.addActorAt(0, brick);
            RunnableAction dropTask = Actions.run(new BrickRecycleTask(this, brick));
            brick.addAction(Actions.sequence(Actions.delay(2), dropTask));
            brick.addAction(Actions.forever(Actions.rotateBy(-360, 0.5f)));
            int leftDis = GameUtils.randomInt(15, 25);
            if(brick.getCenterX() < GameUtils.centerX){
                brick.addAction(new FlingAction(-200 , leftDis));
            }else{
                brick.addAction(new FlingAction(200 , leftDis));
            }
        }else{
            flag = false;
        }
        return flag;
    }
}
