/*
 * A board square that keeps a stack of candies and four effect animations centred on it. addCandy
 * pushes onto the stack. peekCandy and popCandy read the top candy, or return null when the stack
 * is empty. getTopCode reads the top candy's code. Each play method shows a one-shot animation and
 * then rewinds it so it can play again; the big boom and the spark also play a sound.
 */
package com.elvavio.candy.board;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.elvavio.lib.AnimationActor;
import com.elvavio.lib.SoundManager;

public final class BoardCell extends Image {
    /**
     * Stack of candies on this cell; the last element is the top, the one peekCandy and popCandy
     * read.
     */
    public Array<CandySprite> candies = new Array<>();
    /**
     * Stored as given by the caller; the actor name below is computed from row and col instead.
     */
    public int index;
    public AnimationActor boomCommon;
    public AnimationActor sparkEffect;
    public AnimationActor bigBoom;
    public AnimationActor lightning;

    public BoardCell(int cellIndex, int row, int col) {
        super(GameUtils.createDrawable("cube"), Scaling.stretch, Align.center);
        index = cellIndex;
        // Name is row * 8 + col, so row 2, col 3 gives "19"; the four effect actors below carry
        // the same name.
        setName(String.valueOf(row * 8 + col));
        setSize(58F, 58F);
        // Columns step right from x = 8 and rows step down from y = 580 in 58-unit steps, so row
        // 1, col 2 sits at (124, 522); setSize must come first because getWidth and getHeight are
        // read here.
        setPosition(8.0F + col * getWidth(), 580.0F - row * getHeight());
        //普通爆炸
        boomCommon = new AnimationActor(GameUtils.loadRegion("boomcommon"), 4);
        boomCommon.setSize(80F, 80F);
        boomCommon.setVisible(false);
        boomCommon.setName(String.valueOf(row * 8 + col));
        // Centres the 80x80 boom on the cell, so a cell at (8, 580) puts it at (-3, 569); it
        // relies on the cell position set above.
        boomCommon.setPosition((getX() + getWidth() / 2.0F) - boomCommon.getWidth() / 2.0F, (getY() + getHeight() / 2.0F) - boomCommon.getHeight() / 2.0F);
        //特殊糖果生成特效
        sparkEffect = new AnimationActor(GameUtils.loadRegion("makespxia"), 6);
        sparkEffect.setSize(100F, 100F);
        sparkEffect.setVisible(false);
        sparkEffect.setName(String.valueOf(row * 8 + col));
        sparkEffect.setPosition((getX() + getWidth() / 2.0F) - sparkEffect.getWidth() / 2.0F, (getY() + getHeight() / 2.0F) - sparkEffect.getHeight() / 2.0F);
        //大爆炸
        bigBoom = new AnimationActor(GameUtils.loadRegion("boom9"), 5);
        bigBoom.setSize(160F, 160F);
        bigBoom.setVisible(false);
        bigBoom.setName(String.valueOf(row * 8 + col));
        bigBoom.setPosition((getX() + getWidth() / 2.0F) - bigBoom.getWidth() / 2.0F, (getY() + getHeight() / 2.0F) - bigBoom.getHeight() / 2.0F);
        //闪电
        lightning = new AnimationActor(GameUtils.loadRegion("thunderball"), 7);
        lightning.setSize(80F, 250F);
        lightning.setVisible(false);
        lightning.setName(String.valueOf(row * 8 + col));
        // Only the x axis is centred; the bolt's bottom sits on the cell's bottom, so its 250-unit
        // height rises above the cell.
        lightning.setPosition((getX() + getWidth() / 2.0F) - lightning.getWidth() / 2.0F, getY());
    }

    public final void playCommonBoom() {
        boomCommon.playAndHide();
        // Each play method uses this order: playAndHide, then restart.
        boomCommon.restart();
    }

    public final void addCandy(CandySprite candy) {
        candies.add(candy);
    }

    public final void playLightning() {
        lightning.playAndHide();
        lightning.restart();
    }

    public final void removeCandy(CandySprite candy) {
        // With identity false, equals is used for the comparison, and only the first match is
        // removed.
        candies.removeValue(candy, false);
    }

    public final void playBigBoom() {
        SoundManager.playSound("bomb_blast");
        bigBoom.playAndHide();
        bigBoom.restart();
    }

    @Override
    public final void clear() {
        candies.clear();
    }

    public final void playSpark() {
        SoundManager.playSound("candyspgrow1");
        sparkEffect.playAndHide();
        sparkEffect.restart();
    }

    public final String getTopCode() {
        // No null check, so the cell must hold at least one candy or this throws.
        return peekCandy().getCode();
    }

    public final CandySprite peekCandy() {
        return candies.size == 0 ? null : candies.peek();
    }

    public final CandySprite popCandy() {
        return candies.size == 0 ? null : candies.pop();
    }

}
