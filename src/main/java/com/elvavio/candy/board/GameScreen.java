/*
 * Runs one match-three level on a 72-cell board of 8 columns and 9 rows (index = row * 8 + col),
 * with its HUD, item slots, pause, win and lose panels, all built once in the constructor and
 * reset by startLevel for each level. Player swaps reach trySwap, which either resolves lines
 * through checkMatches or fires a king through sweepMatching or explodeMatching. Removal runs
 * through resolveMatches and explodeChain, and special candies hit along the way wait in
 * pendingMatches. Delayed runnables then lead to refillBoard, which drops candies, rechecks
 * matches and fires one pending special per pass until the board settles, and then ends the level
 * or gives input back. The score in state.collected drives the time bar and the stars, and every
 * candy sprite is taken from and returned to one shared pool.
 */
package com.elvavio.candy.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.Scaling;
import com.elvavio.candy.CandyGame;
import com.elvavio.lib.ButtonActor;
import com.elvavio.lib.GameAssets;
import com.elvavio.lib.GameStage;
import com.elvavio.lib.NumberDisplay;
import com.elvavio.lib.SoundManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A single stage holds the whole level; boardGroup is never added to it, so draw acts and paints
 * that group by hand above the stage's root.
 */
public final class GameScreen extends GameStage {

    /**
     * Win popup, built by buildWinPanel and added to the stage only by showResult(true).
     */
    private Group winPanel;
    /**
     * Created on first need by startLevel for the first eight levels while no stars are stored for
     * them.
     */
    GuideOverlay tutorial;
    /**
     * First candy of the hinted move.
     */
    CandySprite hintCandy;
    /**
     * Second candy of the hinted move.
     */
    CandySprite hintPartner;
    /**
     * Level number on the win panel.
     */
    private NumberDisplay winCounter;
    /**
     * Replaced on every startLevel by the "time" or "move" image that matches the level type.
     */
    private Image timeIcon;
    /**
     * Special candies waiting to be triggered.
     */
    private Array<CandySprite> pendingMatches = new Array();
    /**
     * Four item buttons; slot 0 uses a different Pan constructor from slots 1 to 3.
     */
    Pan[] itemSlots = new Pan[4];
    /**
     * Shared with EffectManager, so sprites freed here may be handed out again by either side.
     */
    private Pool<CandySprite> candyPool = Pools.get(CandySprite.class);
    /**
     * Slots 0 to 2 count the three fruit kinds still needed; slot 3 counts the bricks still
     * standing.
     */
    private NumberDisplay[] fruitCounters = new NumberDisplay[4];
    /**
     * Shows the stored GameStore.getFruit count for each item slot, set again in startLevel.
     */
    NumberDisplay[] itemCounters = new NumberDisplay[4];
    /**
     * Three star images.
     */
    private Image[] starImages = new Image[3];
    /**
     * Fruit icons double as the landing point for collected fruit: their positions are the targets
     * of the fly-off moves.
     */
    Image[] fruitIcons = new Image[4];
    /**
     * Each mark is shown in place of its counter once the matching target reaches zero or less.
     */
    private Image[] fruitDoneMarks = new Image[4];
    /**
     * Cleared while animations or cascades run and during result screens; set again by startLevel
     * and the delayed EnableInputTask.
     */
    boolean inputEnabled = true;
    /**
     * Reset to false by startLevel.
     */
    boolean paused = false;
    /**
     * Item 1 (slot 0) is armed: the next touch spends it on the released cell instead of swapping.
     */
    boolean item1Active = false;
    /**
     * Counts spawned candies in a cycle of five: the post-increment test lets the value go 0, 1,
     * 2, 3, 4 and then back to 0, and a spare fruit may only enter on a 0 turn.
     */
    private int spawnCount = 0;
    /**
     * Countdown of idle ticks before a hint is shown.
     */
    int turnsLeft = 2;
    /**
     * Dims the entire screen when result popup appears.
     */
    Image dimOverlay;
    /**
     * Holds the cell effect actors, the HUD and the repeating per-level timers; being outside the
     * stage root, it is acted and drawn only in draw, on top of all candies.
     */
    Group boardGroup;
    /**
     * Lives inside boardGroup during play; showResult moves it to the stage root so it stays
     * visible when boardGroup is hidden.
     */
    Group hudGroup;
    /**
     * Width tracks the score, set by updateTimeBar to a slice of the "timebar" region.
     */
    private Image timeBar;
    /**
     * Shows state.moveLimit, right-aligned at a fixed HUD spot.
     */
    NumberDisplay moveCounter;
    /**
     * Starts hidden; both bonus images share one position above the move counter.
     */
    Image add10Image;
    Image add5Image;
    /**
     * On the win panel it shows the star reward paid out, 30 per newly earned star.
     */
    private NumberDisplay scoreCounter;
    /**
     * Banner that slides across the screen once a level's goal is met while moves remain.
     */
    Image moveBonusImage;
    Board board;
    /**
     * Plays board effects and settles dropped bricks and ice; it draws its actors into boardGroup.
     */
    EffectManager effects;
    /**
     * Selection highlight marker.
     */
    CandySprite frameCandy;
    /**
     * Level config object from the map data file.
     */
    LevelConfig state;
    /**
     * Pause popup; it is built here but shown and hidden from outside this class.
     */
    Group pauseGroup;
    private Image pauseBackground;

    /**
     * The only control created outside a popup group, added straight to the stage.
     */
    private ButtonActor pauseButton;
    /**
     * Lose popup with back and again buttons and the level number.
     */
    private Group loseGroup;
    /**
     * Lost popup level number.
     */
    private NumberDisplay loseCounter;
    /**
     * Fruit sprites kept off the board until refillBoard lets them enter; startLevel builds one
     * per fruit target and drops those the map already placed.
     */
    private Array<CandySprite> spareFruits;

    /**
     * Builds every actor once; startLevel only changes visibility, values and candies, so actor
     * order here sets the draw order for all levels.
     */
    public GameScreen() {
        // A white texture tinted black at 70% alpha, sized to the stage, that darkens everything
        // drawn before it when showResult adds it.
        this.dimOverlay = new Image(GameUtils.createWhiteTexture());
        this.dimOverlay.setSize(this.width, this.height);
        this.dimOverlay.setColor(0.0F, 0.0F, 0.0F, 0.7F);

        // Background image
        Image image = new Image(GameAssets.gameBackground);
        image.setPosition(0, 0);
        this.addActor(image);

        boardGroup = new Group();
        // Touch is disabled on the group, so the effect and HUD actors inside it never take input.
        boardGroup.setTouchable(Touchable.disabled);

        hudGroup = new Group();
        hudGroup.setTouchable(Touchable.disabled);

        Image top = GameUtils.createImage("top");
        top.setPosition(0, 693);
        hudGroup.addActor(top);

        timeBar = new Image();
        timeBar.setPosition(52, 702);
        hudGroup.addActor(timeBar);

        moveCounter = new NumberDisplay(GameAssets.findRegion("barnum"));
        moveCounter.setPosition(410, 760);
        moveCounter.setAlign(NumberDisplay.ALIGN_RIGHT);

        hudGroup.addActor(moveCounter);

        Image[] images = new Image[3];
        // Three markers along the score bar, at x 172, 288 and 404.
        for (int i = 0; i < 3; i++) {
            images[i] = new Image(GameAssets.barMarker);
            images[i].setPosition(i * 116 + 172, 690);
            hudGroup.addActor(images[i]);
        }

        add10Image = GameUtils.createImage("add10");
        add10Image.setPosition(420, 750);
        add10Image.setVisible(false);
        hudGroup.addActor(add10Image);
        add5Image = GameUtils.createImage("add5");
        add5Image.setPosition(420, 750);
        add5Image.setVisible(false);
        hudGroup.addActor(add5Image);

        // The HUD goes inside boardGroup so it is drawn above the candies, which sit in the stage
        // root.
        boardGroup.addActor(hudGroup);

        scoreCounter = new NumberDisplay(GameAssets.findRegion("barnum"));
        scoreCounter.setAlign(NumberDisplay.ALIGN_RIGHT);
        scoreCounter.setPosition(262, 300);
        // Fruit slot i puts its icon at x = i * 66 + 58 and its counter and done mark 35 to the
        // right; icon names repeat the digit, so slot 1 loads "fruit11".
        for (int i = 0; i < 3; i++) {
            fruitCounters[i] = new NumberDisplay(GameAssets.findRegion("furitnum"));
            fruitCounters[i].setPosition(i * 66 + 93, 745);
            fruitDoneMarks[i] = GameUtils.createImage("furitok");
            fruitDoneMarks[i].setPosition(i * 66 + 93, 745);
            fruitIcons[i] = GameUtils.createImage("fruit" + i + i);
            fruitIcons[i].setPosition(i * 66 + 58, 745);
        }
        // Slot 3 is the brick goal, placed at its own spot with a brick icon.
        fruitCounters[3] = new NumberDisplay(GameAssets.findRegion("furitnum"));
        fruitCounters[3].setPosition(152, 745);
        fruitIcons[3] = GameUtils.createImage("brick11");
        fruitIcons[3].setPosition(126, 747);
        fruitDoneMarks[3] = GameUtils.createImage("furitok");
        fruitDoneMarks[3].setPosition(150, 747);

        moveBonusImage = GameUtils.createImage("movebonus");
        moveBonusImage.setSize(450, 120);
        // Cells are laid out by Board; they are then added as stage actors so candies added later
        // draw above them.
        board = new Board();

        // Each cell's blast, lightning, big-blast and spark actors go into boardGroup so they draw
        // above every candy.
        for (BoardCell cell : board.getCells()) {
            addActor(cell);
            boardGroup.addActor(cell.boomCommon);
            boardGroup.addActor(cell.lightning);
            boardGroup.addActor(cell.bigBoom);
            boardGroup.addActor(cell.sparkEffect);
        }
        effects = new EffectManager(boardGroup, this.candyPool);
        // The selection frame is itself a pooled sprite with touch disabled, so it never takes the
        // touch meant for the candy under it.
        frameCandy = obtainCandy("sframe");
        frameCandy.setTouchable(Touchable.disabled);
        addActor(frameCandy);
        addListener(new SwapInputListener(this));
        spareFruits = new Array();
        state = new LevelConfig();
        initItems();
        // The pause group is only built here; it is not added to the stage.
        pauseGroup = new Group();
        pauseBackground = GameUtils.createImage("pausebg");
        pauseBackground.setPosition(89, 400);
        pauseGroup.addActor(pauseBackground);
        ButtonActor backButton = new ButtonActor(30.0F, 60.0F, GameAssets.findRegion("back2"), GameAssets.findRegion("back"));
        backButton.setSoundName("ok");
        backButton.setCallback(new ResumePlayListener(this));
        pauseGroup.addActor(backButton);
        ButtonActor againButton = new ButtonActor(249.0F, 60.0F, GameAssets.findRegion("again2"), GameAssets.findRegion("again"));
        againButton.setSoundName("ok");
        againButton.setCallback(new ReportScoreListener(this));
        pauseGroup.addActor(againButton);
        pauseButton = new ButtonActor(16.0F, 40.0F, GameAssets.findRegion("pause2"), GameAssets.findRegion("pause"));
        pauseButton.setSoundName("ok");
        pauseButton.setCallback(new PauseGameListener(this));
        addActor(pauseButton);
        // Must run after scoreCounter is created above, because the win panel adds that counter
        // and sets it to zero.
        buildWinPanel();
        loseGroup = new Group();
        Image loseImage = GameUtils.createImage("lose");
        loseImage.setPosition(0, 210);
        loseGroup.addActor(loseImage);
        // The lose panel reuses the win panel's back listener type and sits at the same positions.
        ButtonActor backBtn = new ButtonActor(30, 60, GameUtils.loadRegion("back2"), GameUtils.loadRegion("back"));
        backBtn.setSoundName("ok");
        backBtn.setCallback(new ShowResultListener(this));
        loseGroup.addActor(backBtn);
        ButtonActor againBtn = new ButtonActor(249, 60, GameUtils.loadRegion("again2"), GameUtils.loadRegion("again"));
        againBtn.setSoundName("ok");
        againBtn.setCallback(new RewardCallback(this));
        loseGroup.addActor(againBtn);
        // Level number on the lose popup, centred; startLevel sets it to levelNum + 1.
        loseCounter = new NumberDisplay(GameAssets.loseNumberFont);
        loseCounter.setAlign(NumberDisplay.ALIGN_CENTER);
        loseCounter.setPosition(232, 594);
        loseGroup.addActor(loseCounter);
    }

    /**
     * Collects consecutive matching candies in the given direction.
     * horizontal=true scans rows, false scans columns.
     */
    private Array<CandySprite> findLine(CandySprite candy, boolean horizontal) {
        // The candy itself is never added; the scan walks outward from its cell in both directions
        // and each side stops at the first cell collectMatchAt rejects. A candy at index 19 (row
        // 2, col 3) scanned across checks 20, 21, 22... then 18, 17, 16..., so a returned size of
        // 2 means a line of three with the candy.
        Array<CandySprite> matches = new Array();
        int cellIndex = candy.getCell().index;
        int row = cellIndex / 8;
        int col = cellIndex % 8;
        int step;
        int i;
        if (horizontal) {
            // Columns run 0 to 7 across a row.
            for (i = col + 1; i < 8 && this.collectMatchAt(matches, candy, row * 8 + i); ++i) {
            }
            for (step = col - 1; step >= 0 && this.collectMatchAt(matches, candy, row * 8 + step); --step) {
            }
        } else {
            // Rows run 0 to 8, so the column scan stops below row 8.
            for (i = row + 1; i < 9 && this.collectMatchAt(matches, candy, i * 8 + col); ++i) {
            }
            for (step = row - 1; step >= 0 && this.collectMatchAt(matches, candy, step * 8 + col); --step) {
            }
        }
        return matches;
    }

    /**
     * Used for the specials that checkMatches earns; the new sprite is 58 by 58 and goes on top of
     * the cell's stack.
     */
    private CandySprite createCandy(BoardCell cell, String type) {
        CandySprite candy = this.obtainCandy(type);
        candy.setSize(58.0F, 58.0F);
        candy.setCode(type);
        candy.setCell(cell);
        candy.setPosition(cell.getX(), cell.getY());
        this.addActor(candy);
        cell.addCandy(candy);
        return candy;
    }

    /**
     * Loads a candy sprite from texture and reset animations.
     */
    private CandySprite obtainCandy(String code) {
        // The sixteen listed codes (the 'a', 'b' and 'c' specials of the five colours, plus the
        // king) get two frames named code + "0" and code + "1", so "candy2a" loads "candy2a0" and
        // "candy2a1". Every other code, plain candies included, gets one static region with the
        // code's own name.
        CandySprite candy = this.candyPool.obtain();
        if (!code.equals("candy4a") && !code.equals("candy4b") && !code.equals("candy4c")
                && !code.equals("candy3a") && !code.equals("candy3b") && !code.equals("candy3c")
                && !code.equals("candy2a") && !code.equals("candy2b") && !code.equals("candy2c")
                && !code.equals("candy1a") && !code.equals("candy1b") && !code.equals("candy1c")
                && !code.equals("candy0a") && !code.equals("candy0b") && !code.equals("candy0c")
                && !code.equals("candyking")) {
            candy.setDrawable(new TextureRegionDrawable(GameUtils.loadRegion(code)));
        } else {
            candy.setFrames(GameUtils.loadRegion(code + "0"), GameUtils.loadRegion(code + "1"));
        }
        // Pooled sprites keep their old state, so actions, alignment, scaling and rotation are
        // reset on each reuse.
        candy.clearActions();
        candy.setAlign(Align.center);
        candy.setScaling(Scaling.stretch);
        candy.setRotation(0.0F);
        return candy;
    }

    /**
     * Removes or damages the given candies, stones, ice, locks and bricks.
     */
    private void resolveMatches(Array<CandySprite> candies) {
        // Each candy blasts, adds its score and refreshes the time bar before its code decides the
        // rest; codes that match no branch, such as fruit, only get the blast and score.
        for (CandySprite candy : candies) {
            candy.getCell().playCommonBoom();
            this.state.collected = this.state.collected + effects.getBoomScore(candy);
            this.updateTimeBar();
            String code = candy.getCode();
            // A lock is removed from its cell and handed to dropIce; the candy under it stays.
            if (code.equals("lock")) {
                candy.getCell().removeCandy(candy);
                candy.remove();
                effects.dropIce(candy);
            } else if (code.startsWith("candy")) {
                BoardCell cell = candy.getCell();
                cell.removeCandy(candy);
                candy.remove();
                candy.clear();
                candyPool.free(candy);
                CandySprite top = cell.peekCandy();
                if (top != null && top.getCode().equals("brick1")) {
                    cell.removeCandy(top);
                    top.remove();
                    // Progress counts only when dropBrick returns true.
                    if (effects.dropBrick(top)) {
                        ++state.progress;
                        // The counter shows bricks still needed, goal - progress; at zero or below
                        // the done mark takes its place.
                        fruitCounters[3].setValue(state.goal - state.progress);
                        if (state.goal - state.progress <= 0) {
                            fruitCounters[3].setVisible(false);
                            fruitDoneMarks[3].setVisible(true);
                        }
                    }
                }
            } else if (code.equals("stone1")) {
                candy.setDrawable(GameUtils.createDrawable("stone2"));
                candy.setCode("stone2");
                effects.playStoneBreak(candy.getCenterX(), candy.getCenterY());
            } else if (code.equals("stone2")) {
                candy.remove();
                candy.getCell().removeCandy(candy);
                effects.playStoneBreak(candy.getCenterX(), candy.getCenterY());
                candy.clear();
                candyPool.free(candy);
            } else if (code.equals("ice1")) {
                candy.setDrawable(GameUtils.createDrawable("ice2"));
                candy.setCode("ice2");
                effects.playIceBoom(candy.getCenterX(), candy.getCenterY());
            } else if (code.equals("ice2")) {
                candy.getCell().removeCandy(candy);
                candy.remove();
                effects.playIceBoom(candy.getCenterX(), candy.getCenterY());
                candy.clear();
                candyPool.free(candy);
            } else if (code.equals("brick1")) {
                BoardCell cell = candy.getCell();
                cell.removeCandy(candy);
                candy.remove();
                if (effects.dropBrick(candy)) {
                    ++state.progress;
                    fruitCounters[3].setValue(state.goal - state.progress);
                    if (state.goal - state.progress <= 0) {
                        fruitCounters[3].setVisible(false);
                        fruitDoneMarks[3].setVisible(true);
                    }
                }
                CandySprite top = cell.peekCandy();
                if (top != null && top.getCode().startsWith("candy")) {
                    cell.removeCandy(top);
                    top.remove();
                    top.clear();
                    candyPool.free(top);
                }
            }
        }
    }

    /**
     * Spawns level-specific candies from map data.
     */
    private void spawnLevelCandies(Array<BoardCell> cells, HashMap<String, Object> map) {
        // The "candy" object maps each cell index, as a string, to an array of codes stacked from
        // bottom to top; "star" stands for a random plain candy.
        JSONObject candyMap = (JSONObject) map.get("candy");
        for (int i = 0; i < cells.size; ++i) {
            BoardCell cell = cells.get(i);
            try {
                // Hidden cells keep no candies.
                if (!cell.isVisible()) {
                    continue;
                }
                // A missing key makes getJSONArray throw, so the trace is printed and that cell
                // gets no list.
                JSONArray list = candyMap.getJSONArray("" + i);
                Array<CandySprite> newCandies = new Array<>();
                for (int j = 0; j < list.length(); ++j) {
                    String type = list.getString(j);
                    if (type.equals("star")) {
                        // Cells are filled in index order, so at this point neighbours with larger
                        // indices have not been given this level's list yet.
                        type = pickNewCandy(cell.index);
                    }
                    CandySprite candy = obtainCandy(type);
                    candy.setCode(type);
                    candy.setCell(cell);
                    candy.setSize(cell.getWidth(), cell.getHeight());
                    candy.setOrigin(candy.getWidth() / 2.0F, candy.getHeight() / 2.0F);
                    candy.setPosition(cell.getX(), cell.getY());
                    this.addActor(candy);
                    newCandies.add(candy);
                }
                // The built list replaces the cell's whole stack in one step.
                cell.candies = newCandies;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hits the 3 by 3 block around a wrapped candy. Tops whose code is shorter than seven
     * characters, such as "candy3", "stone1" and "lock", are resolved now; longer codes, such as
     * specials and the king, are queued through addPending and fire later.
     */
    private void collectAdjacent(CandySprite candy) {
        Array matches = new Array();
        matches.add(candy);
        int cellIndex = candy.getCell().index;
        // Neighbour offsets in index space: -9, -8 and -7 are the row above, -1 and 1 are left and
        // right, and 7, 8 and 9 are the row below.
        int[] offsets = new int[]{-7, -8, -9, -1, 1, 7, 8, 9};

        for (int i = 0; i < 8; ++i) {
            // Column 7 skips the +1 column offsets (-7, 1, 9), and column 0 skips the -1 column
            // offsets (7, -1, -9), so no neighbour wraps to the other end of a row. At index 15
            // (row 1, col 7), for example, only 6, 7, 14, 22 and 23 are kept.
            if ((cellIndex % 8 != 7 || offsets[i] != -7 && offsets[i] != 1 && offsets[i] != 9)
                    && (cellIndex % 8 != 0 || offsets[i] != 7 && offsets[i] != -1 && offsets[i] != -9)) {
                int targetIndex = offsets[i] + cellIndex;
                // Drops offsets that fall above row 0 or below row 8.
                if (targetIndex >= 0 && targetIndex < 72) {
                    BoardCell cell = this.board.getCell(targetIndex);
                    if (cell.peekCandy() != null && cell.isVisible()) {
                        if (cell.getTopCode().length() < 7) {
                            matches.add(cell.peekCandy());
                        } else if (cellIndex != targetIndex) {
                            this.addPending(cell.peekCandy());
                        }
                    }
                }
            }
        }

        this.resolveMatches(matches);
    }

    /**
     * King paired with a lined candy. A stream of suns flies from the king to every visible top
     * with the same colour prefix, and the first sun to arrive turns it into a special and queues
     * it.
     */
    private void sweepMatching(CandySprite sweeper, CandySprite target) {
        // Colour is compared on the first six characters of the partner's code, so "candy3b" takes
        // every visible top starting with "candy3", plain or special, the partner itself included.
        Array<CandySprite> targets = new Array();

        for (int i = 71; i >= 0; --i) {
            BoardCell cell = this.board.getCell(i);
            if (cell.isVisible()) {
                Array candies = cell.candies;
                if (candies.size > 0) {
                    CandySprite top = (CandySprite) candies.peek();
                    if (top.getCode().startsWith(target.getCode().substring(0, 6))) {
                        targets.add(top);
                    }
                }
            }
        }

        // The king spins around its centre forever and leaves its cell, so refills treat that cell
        // as empty.
        sweeper.setOrigin(sweeper.getWidth() / 2.0F, sweeper.getHeight() / 2.0F);
        sweeper.addAction(Actions.forever(Actions.rotateBy(360.0F, 1.0F)));
        sweeper.getCell().removeCandy(sweeper);

        CandySprite dest;
        Image sun;
        // Each target gets six suns: sizes 30, 26, 22, 18, 14 and 10, leaving 1/12 s apart, which
        // gives the stream a shrinking tail.
        for (int j = 0; j < targets.size; ++j) {
            dest = targets.get(j);

            for (int i2 = 0; i2 < 6; ++i2) {
                sun = this.effects.obtainSun();
                if (i2 == 5) {
                    // The sixth sun of every target is named: "end" on the final target, "" on the
                    // others.
                    sun.setName("");
                }

                if (i2 == 5 && j == targets.size - 1) {
                    sun.setName("end");
                }

                sun.setSize(30 - i2 * 4, 30 - i2 * 4);
                this.boardGroup.addActor(sun);
                float fromX = sweeper.getCenterX() - sun.getWidth() / 2.0F;
                float fromY = sweeper.getCenterY() - sun.getHeight() / 2.0F;
                sun.setPosition(fromX, fromY);
                DelayAction delay = Actions.delay(i2 / 12.0F);
                float toX = dest.getCenterX() - sun.getWidth() / 2.0F;
                float toY = dest.getCenterY() - sun.getHeight() / 2.0F;
                double dx = Math.pow(fromX - toX, 2.0D);
                double dy = Math.pow(fromY - toY, 2.0D);
                // Travel time is distance / 300, so every sun flies at 300 units per second; a
                // target 150 units away takes 0.5 s.
                float duration = (float) Math.sqrt(dx + dy) / 300.0F;
                MoveToAction move = Actions.moveTo(toX, toY, duration);
                sun.addAction(Actions.sequence(delay, move, Actions.run(new EndingCandyTask(this, sun, duration, target, dest, sweeper))));
            }
        }
    }

    /**
     * Swaps the top candies of two cells and animates the exchange.
     */
    void swapCandies(Array<CandySprite> firstCandies, Array<CandySprite> secondCandies, RunnableAction onDone) {
        // Both stacks must be non-empty. Their tops trade places, each sprite's cell points to the
        // other cell, and both are raised to the top of the draw order before moving.
        CandySprite first = firstCandies.pop();
        CandySprite second = secondCandies.pop();
        this.moveToTop(second);
        this.moveToTop(first);
        firstCandies.add(second);
        secondCandies.add(first);
        BoardCell firstCell = first.getCell();
        first.setCell(second.getCell());
        second.setCell(firstCell);
        float x = first.getX();
        float y = first.getY();
        first.addAction(Actions.moveTo(second.getX(), second.getY(), 0.2F));
        // Both moves last 0.2 s, so running onDone after the second one fires it once, after both
        // candies have landed.
        second.addAction(Actions.sequence(Actions.moveTo(x, y, 0.2F), onDone));
    }

    /**
     * Queues a special candy, or removes a plain one at once.
     */
    void triggerCandy(CandySprite candy) {
        // Codes of seven or more characters, specials and "candyking", are queued; shorter codes
        // are resolved at once as a one-item batch.
        if (candy.getCode().length() >= 7) {
            this.addPending(candy);
        } else {
            Array<CandySprite> single = new Array<>();
            single.add(candy);
            this.resolveMatches(single);
        }
    }

    /**
     * Shows result of a player swap; returns false when the swap made nothing happen.
     */
    boolean trySwap(CandySprite first, CandySprite second) {
        // Branch order matters: two kings come first, then a king with a seven-character special,
        // then a king with anything but fruit, then the fruit cases, and last two ordinary
        // candies.
        String firstCode = first.getCode();
        String secondCode = second.getCode();
        // Swapping two kings does nothing but gives input back, and still counts as a swap that
        // did something.
        if (firstCode.equals("candyking") && secondCode.equals("candyking")) {
            this.inputEnabled = true;
        } else if (firstCode.equals("candyking") && secondCode.length() == 7) {
            this.sweepMatching(first, second);
        } else if (secondCode.equals("candyking") && firstCode.length() == 7) {
            this.sweepMatching(second, first);
        // A king swapped with a fruit goes on to the fruit branches, so the fruit is not blown away
        // uncollected.
        } else if (firstCode.equals("candyking") && !secondCode.startsWith("fruit")) {
            this.explodeMatching(first, second);
        } else if (secondCode.equals("candyking") && !firstCode.startsWith("fruit")) {
            this.explodeMatching(second, first);
        } else if (firstCode.startsWith("fruit")) {
            // A fruit makes no line itself; only the candy swapped into its old spot is checked.
            // The fruit leaves the board only when that check matched and isClearBelow holds for
            // its new cell.
            BoardCell cell = first.getCell();
            boolean clearBelow = this.board.isClearBelow(cell);
            boolean matched = this.checkMatches(second);
            if (clearBelow && matched) {
                first.remove();
                cell.popCandy();
                this.boardGroup.addActor(first);
                RunnableAction arrive = Actions.run(new FruitArriveTask(this, first));
                // The fruit kind is the digit after "fruit", so "fruit2" counts toward slot 2.
                int fruitIndex = Integer.parseInt(firstCode.substring(5));
                // fruitsOnBoard drops by one each time a fruit leaves the board.
                --this.state.fruitsOnBoard;
                ++this.state.fruitCollected[fruitIndex];
                this.updateCounter(fruitIndex);
                // The fruit first settles on its cell for 0.3 s, then flies 0.6 s to its HUD icon,
                // and FruitArriveTask runs on landing.
                first.addAction(Actions.sequence(Actions.moveTo(cell.getX(), cell.getY(), 0.3F, Interpolation.pow2),
                        Actions.moveTo(this.fruitIcons[fruitIndex].getX(), this.fruitIcons[fruitIndex].getY(), 0.6F, Interpolation.pow2), arrive));
            }
            RunnableAction done = Actions.run(new RefreshBoardAfterDropTask(this));
            // No line means the swap produced nothing; the caller gets false and no refill is
            // scheduled.
            if (!matched) {
                return false;
            }
            this.addAction(Actions.sequence(Actions.delay(0.5F), done));
        } else if (secondCode.startsWith("fruit")) {
            BoardCell cell = second.getCell();
            // In this branch the match check runs before isClearBelow, the reverse of the branch
            // above.
            boolean matched = this.checkMatches(first);
            boolean clearBelow = this.board.isClearBelow(cell);
            if (matched && clearBelow) {
                second.remove();
                cell.popCandy();
                this.boardGroup.addActor(second);
                RunnableAction arrive = Actions.run(new FruitArriveTask(this, second));
                int fruitIndex = Integer.parseInt(secondCode.substring(5));
                --this.state.fruitsOnBoard;
                ++this.state.fruitCollected[fruitIndex];
                this.updateCounter(fruitIndex);
                second.addAction(Actions.sequence(Actions.moveTo(cell.getX(), cell.getY(), 0.3F, Interpolation.pow2),
                        Actions.moveTo(this.fruitIcons[fruitIndex].getX(), this.fruitIcons[fruitIndex].getY(), 0.6F, Interpolation.pow2), arrive));
            }
            RunnableAction done = Actions.run(new RefreshBoardAfterMatchTask(this));
            if (!matched) {
                return false;
            }
            this.addAction(Actions.sequence(Actions.delay(0.5F), done));
        } else {
            // Both sides are checked in separate statements, so one swap can score a line on each
            // side.
            boolean firstMatched = this.checkMatches(first);
            boolean secondMatched = this.checkMatches(second);
            RunnableAction done = Actions.run(new RefreshBoardAfterSwapTask(this));
            // The delayed RefreshBoardAfterSwapTask is queued only when at least one side matched.
            if (firstMatched || secondMatched) {
                this.addAction(Actions.sequence(Actions.delay(0.4F), done));
            }
            if (!firstMatched && !secondMatched) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only while the scan in findLine should go on. A lock is looked through to the
     * sprite under it, and that sprite, not the lock, is what gets added, so at least two sprites
     * must be stacked there.
     */
    private boolean collectMatchAt(Array<CandySprite> matches, CandySprite candy, int cellIndex) {
        boolean result = true;
        BoardCell cell = this.board.getCell(cellIndex);
        if (!cell.isVisible()) {
            result = false;
            return result;
        }

        Array candies = cell.candies;
        if (candies.size == 0) {
            result = false;
            return result;
        }

        CandySprite top = (CandySprite) candies.peek();
        String code = top.getCode();
        if (code.equals("lock")) {
            top = (CandySprite) candies.get(candies.size - 2);
            code = top.getCode();
        }

        if (!code.startsWith("candy")) {
            result = false;
            return result;
        }

        // Seven-character codes are cut to their colour, so "candy3a" matches "candy3".
        // "candyking" is nine characters and is compared whole, so a king only lines up with
        // kings.
        if (code.length() == 7) {
            code = code.substring(0, 6);
        }

        String codeToMatch = candy.getCode();
        if (codeToMatch.length() == 7) {
            codeToMatch = codeToMatch.substring(0, 6);
        }

        if (!code.equals(codeToMatch)) {
            result = false;
            return result;
        }

        matches.add(top);
        return result;
    }

    /**
     * Level over: shows the win or lose panel.
     */
    private void showResult(boolean isWin) {
        // Hides the board and puts the HUD and the dim overlay on the stage root, so the board is
        // covered by the panel that follows.
        inputEnabled = false;
        this.boardGroup.setVisible(false);
        this.hudGroup.remove();
        this.addActor(this.hudGroup);
        this.addActor(this.dimOverlay);
        if (isWin) {
            // win!
            // Stars at a third, two thirds and all of targetScore, with integer division. A target
            // of 1000 gives 333, 666 and 1000.
            int starCount = this.state.collected >= this.state.targetScore / 3 ? 1 : 0;
            starCount += this.state.collected >= this.state.targetScore / 3 * 2 ? 1 : 0;
            starCount += this.state.collected >= this.state.targetScore ? 1 : 0;
            // Only stars above the stored count pay out. With one star stored and three earned,
            // starGain is 2, so 60 is added and shown; earning fewer shows 0 and stores nothing.
            int starGain = starCount - GameStore.getCount(this.state.levelNo);
            if (starCount > GameStore.getCount(this.state.levelNo)) {
                GameStore.setCount(this.state.levelNo, starCount);
                GameStore.addStars(starGain * 30);
            }
            this.scoreCounter.setValue(Math.max(starGain, 0) * 30);
            Gdx.app.debug("END", "DW Star:" + starCount + " Score:" + this.state.collected);
            // The flag slot keeps the best score reached on this level.
            if (this.state.collected > GameStore.getFlag(this.state.levelNo)) {
                GameStore.setFlag(this.state.levelNo, this.state.collected);
            }

            // Earned stars start transparent and fade in over 0.4 s, each one 0.6 s after the one
            // before.
            for (int y = 0; y < starCount; ++y) {
                this.starImages[y].setVisible(true);
                this.starImages[y].setColor(this.starImages[y].getColor().a, this.starImages[y].getColor().g, this.starImages[y].getColor().b, 0.0F);
                this.starImages[y].addAction(Actions.sequence(Actions.delay(y * 0.6F), Actions.alpha(1.0F, 0.4F)));
            }

            for (int k = starCount; k < 3; ++k) {
                this.starImages[k].setVisible(false);
            }

            this.addActor(this.winPanel);
            // MathUtils.random(3) returns 0..3, so about 3 wins in 4 ask for a pop ad (onLevelWon
            // posts it).
            if (MathUtils.random(3) <= 2) {
                CandyGame.getPlatform().onLevelWon();
            }
            SoundManager.playSound("win");
        } else {
            // lose
            this.addActor(this.loseGroup);
            SoundManager.playSound("lose");
        }
        // Saves after every result, win or loss.
        GameStore.save();
    }

    /**
     * Picks a random plain candy type that none of the four neighbours shows on top.
     */
    private String pickNewCandy(int index) {
        // Neighbours are the cells above, below, left and right in index space (±8, ±1); each must
        // fall in 0 to 71 and be visible.
        int[] neighbors = new int[]{index - 8, index + 8, index - 1, index + 1};
        Array<String> choices = new Array<>();
        for (int i = 0; i < 5; ++i) {
            choices.add("candy" + i);
        }

        for (int i = 0; i < neighbors.length; ++i) {
            if (neighbors[i] >= 0 && neighbors[i] <= 71 && this.board.getCell(neighbors[i]).isVisible()) {
                Array candies = this.board.getCell(neighbors[i]).candies;
                if (candies != null && candies.size > 0) {
                    String code = ((CandySprite) candies.peek()).getCode();
                    // Any colour matching a neighbour's top, or the sprite under a lock, is
                    // dropped. A special like "candy2a" never equals a plain code, so it blocks
                    // nothing; with four neighbours at most four of the five colours go, so
                    // choices is never empty.
                    for (int j = choices.size - 1; j >= 0; --j) {
                        if (code.equals("lock")) {
                            code = ((CandySprite) candies.get(candies.size - 2)).getCode();
                        }
                        if (choices.get(j).equals(code)) {
                            choices.removeIndex(j);
                        }
                    }
                }
            }
        }

        return choices.get(GameUtils.randomInt(0, choices.size));
    }

    /**
     * Removing and re-adding puts the actor last among the root's children, so it is drawn above
     * the rest.
     */
    void moveToTop(Actor actor) {
        actor.remove();
        this.addActor(actor);
    }

    /**
     * Destroys the given candies one after another, 0.2s apart, then refills the board.
     */
    void explodeChain(Array<CandySprite> matches) {
        // Handles one candy per call, popping from the end, and RemoveCandiesTask continues with
        // the rest 0.2 s later; an empty list refills the board. Since explodeMatching puts the
        // king first, the king is the last one blown.
        if (matches.size <= 0) {
            this.refillBoard();
        } else {
            SoundManager.playSound("bomb_blast");

            CandySprite candy = matches.pop();
            candy.getCell().playLightning();
            candy.getCell().playCommonBoom();
            this.state.collected = this.state.collected + effects.getBoomScore(candy);
            this.updateTimeBar();
            String code = candy.getCode();
            // Specials are queued rather than removed, so they fire later through processPending.
            if (code.length() == 7) {
                this.addPending(candy);
            } else if (code.equals("lock")) {
                candy.getCell().removeCandy(candy);
                effects.dropIce(candy);
            } else if (code.equals("brick1")) {
                candy.remove();
                candy.clear();
                candy.getCell().removeCandy(candy);
                if (this.effects.dropBrick(candy)) {
                    ++this.state.progress;
                    this.fruitCounters[3].setValue(this.state.goal - this.state.progress);
                    if (this.state.goal - this.state.progress <= 0) {
                        this.fruitCounters[3].setVisible(false);
                        this.fruitDoneMarks[3].setVisible(true);
                    }
                }
            } else {
                candy.remove();
                candy.clear();
                candy.getCell().removeCandy(candy);
                if (candy.getCell().candies.size > 0) {
                    CandySprite top = candy.getCell().peekCandy();
                    if (top.getCode().equals("brick1")) {
                        top.remove();
                        candy.getCell().removeCandy(top);
                        if (effects.dropBrick(top)) {
                            ++this.state.progress;
                            this.fruitCounters[3].setValue(this.state.goal - this.state.progress);
                            if (this.state.goal - this.state.progress <= 0) {
                                this.fruitCounters[3].setVisible(false);
                                this.fruitDoneMarks[3].setVisible(true);
                            }
                        }
                    }
                }
            }

            RunnableAction runnable = Actions.run(new RemoveCandiesTask(this, matches));
            this.addAction(Actions.sequence(Actions.delay(0.2F), runnable));
        }
    }

    /**
     * Destroys the candies in the activated candy's column; special candies
     * there are queued instead.
     */
    private void clearColumn(CandySprite candy) {
        // Hits all nine rows of the candy's column. The activated candy is still the top of its
        // own cell at this point, so the index check keeps it from queuing itself, while other
        // specials in the column are queued and everything else is resolved.
        Array matches = new Array();
        matches.add(candy);
        int cellIndex = candy.getCell().index;
        int col = cellIndex % 8;

        for (int row = 0; row < 9; ++row) {
            int targetIndex = row * 8 + col;
            BoardCell cell = this.board.getCell(targetIndex);
            if (cell != null && cell.peekCandy() != null && cell.isVisible()) {
                if (cell.getTopCode().length() < 7) {
                    matches.add(cell.peekCandy());
                } else if (cellIndex != targetIndex) {
                    this.addPending(cell.peekCandy());
                }
            }
        }

        this.resolveMatches(matches);
    }

    /**
     * Clears all candies with the same type as the target, together with the
     * activated candy.
     */
    final void explodeMatching(CandySprite candy, CandySprite target) {
        // The partner's whole code is used as the prefix, so a plain "candy2" partner takes every
        // "candy2" and every special built on it. Under a lock the colour underneath is compared,
        // but the lock sprite is what gets added.
        candy.setOrigin(candy.getWidth() / 2.0F, candy.getHeight() / 2.0F);
        candy.addAction(Actions.forever(Actions.rotateBy(360.0F, 1.0F)));
        Array matches = new Array();
        matches.add(candy);

        for (int i = 71; i >= 0; --i) {
            BoardCell cell = this.board.getCell(i);
            if (cell.isVisible()) {
                Array candies = cell.candies;
                if (candies.size > 0) {
                    CandySprite top = (CandySprite) candies.peek();
                    String code = top.getCode();
                    if (code.equals("lock")) {
                        code = ((CandySprite) candies.get(candies.size - 2)).getCode();
                    }

                    if (code.startsWith(target.getCode())) {
                        matches.add(top);
                    }
                }
            }
        }

        this.explodeChain(matches);
    }

    /**
     * Row form of clearColumn: all eight columns of the candy's row, with the same rule for
     * queuing specials and skipping the candy's own cell.
     */
    private void clearRow(CandySprite candy) {
        Array matches = new Array();
        matches.add(candy);
        int cellIndex = candy.getCell().index;
        int row = cellIndex / 8;

        for (int col = 0; col < 8; ++col) {
            int targetIndex = row * 8 + col;
            BoardCell cell = this.board.getCell(targetIndex);
            if (cell != null && cell.peekCandy() != null && cell.isVisible()) {
                if (cell.getTopCode().length() < 7) {
                    matches.add(cell.peekCandy());
                } else if (cellIndex != targetIndex) {
                    this.addPending(cell.peekCandy());
                }
            }
        }

        this.resolveMatches(matches);
    }

    /**
     * Update counter.
     */
    private void updateCounter(int index) {
        // Shows fruit still needed, target - collected, and swaps the counter for the done mark at
        // zero or below.
        this.fruitCounters[index].setValue(this.state.fruitTarget[index] - this.state.fruitCollected[index]);
        if (this.state.fruitTarget[index] - this.state.fruitCollected[index] <= 0) {
            this.fruitCounters[index].setVisible(false);
            this.fruitDoneMarks[index].setVisible(true);
        }
    }

    /**
     * Builds win panel.
     */
    private void buildWinPanel() {
        // Back and next buttons sit where the lose panel puts its two buttons; the score counter
        // and level number go on the panel.
        this.winPanel = new Group();
        Image winBackground = GameUtils.createImage("win");
        winBackground.setPosition(0, 210);
        this.winPanel.addActor(winBackground);
        ButtonActor backButton = new ButtonActor(30, 60, GameUtils.loadRegion("back2"), GameUtils.loadRegion("back"));
        backButton.setSoundName("ok");
        backButton.setCallback(new ShowResultListener(this));
        this.winPanel.addActor(backButton);
        ButtonActor nextButton = new ButtonActor(249, 60, GameUtils.loadRegion("next2"), GameUtils.loadRegion("next"));
        nextButton.setSoundName("ok");
        nextButton.setCallback(new ReportScoreIncrementListener(this));
        this.winPanel.addActor(nextButton);
        this.scoreCounter.setValue(0);
        this.winPanel.addActor(this.scoreCounter);
        this.winCounter = new NumberDisplay(GameAssets.winNumberFont);
        this.winCounter.setAlign(NumberDisplay.ALIGN_CENTER);
        this.winCounter.setPosition(232, 594);
        this.winPanel.addActor(this.winCounter);

        // The middle star sits raised at (190, 680), and the outer two sit at x 80 and 300, y 630.
        for (int i = 0; i < 3; ++i) {
            this.starImages[i] = new Image(GameAssets.winStars[i]);
            if (i == 1) {
                this.starImages[1].setPosition(190, 680);
            } else {
                this.starImages[i].setPosition(i * 110 + 80, 630);
            }

            this.winPanel.addActor(this.starImages[i]);
        }
    }

    /**
     * Checks for a line of three or more through the given candy, resolves it
     * and creates the special candy it earns.
     */
    final boolean checkMatches(CandySprite candy) {
        // The candy counts with each of its two lines only when that line holds at least two
        // others, so a line of two beside it is ignored. For example, h = 2 and v = 1 give three
        // candies and a match, while h = 1 and v = 1 give one and no match.
        boolean matched = false;
        Array candies = new Array();
        Array hMatch = this.findLine(candy, true);
        Array vMatch = this.findLine(candy, false);
        candies.add(candy);
        if (hMatch.size > 1) {
            candies.addAll(hMatch);
        }

        if (vMatch.size > 1) {
            candies.addAll(vMatch);
        }

        if (candies.size >= 3) {
            matched = true;

            // Every matched sprite leaves the stage first; a special among them fires its row,
            // column or 3 by 3 effect right away while still being the top of its cell.
            for (CandySprite matchCandy : (Array<CandySprite>) candies) {
                matchCandy.remove();
                BoardCell cell = matchCandy.getCell();
                String code = matchCandy.getCode();
                if (code.length() == 7) {
                    String special = code.substring(6);
                    if (special.equals("a")) {
                        this.effects.playHyperStripes(matchCandy.getCenterX(), matchCandy.getCenterY(), true);
                        this.clearRow(matchCandy);
                    } else if (special.equals("b")) {
                        this.effects.playHyperStripes(matchCandy.getCenterX(), matchCandy.getCenterY(), false);
                        this.clearColumn(matchCandy);
                    } else if (special.equals("c")) {
                        cell.playBigBoom();
                        this.collectAdjacent(matchCandy);
                    }
                }

                // The sprite leaves its cell's stack; a brick or lock left on top there is knocked
                // out as well.
                Array cellCandies = cell.candies;
                if (cellCandies.size > 0) {
                    cellCandies.removeValue(matchCandy, false);
                }

                if (cellCandies.size > 0) {
                    CandySprite top = (CandySprite) cellCandies.peek();
                    String topCode = top.getCode();
                    if (topCode.equals("brick1")) {
                        cellCandies.removeValue(top, false);
                        if (this.effects.dropBrick(top)) {
                            ++this.state.progress;
                            this.fruitCounters[3].setValue(this.state.goal - this.state.progress);
                            if (this.state.goal - this.state.progress <= 0) {
                                this.fruitCounters[3].setVisible(false);
                                this.fruitDoneMarks[3].setVisible(true);
                            }
                        }
                    } else if (topCode.equals("lock")) {
                        cellCandies.removeValue(top, false);
                        this.effects.dropIce(top);
                    }
                }

                int index = cell.index;
                int i = index / 8;
                int j = index % 8;

                // Visits the 3 by 3 block around the cell, clipped to rows 0 to 8 and columns 0 to
                // 7, and cracks each visible cell that GameUtils.areAdjacent reports as adjacent.
                for (int x = i - 1; x < i + 2; ++x) {
                    for (int y = j - 1; y < j + 2; ++y) {
                        if (y >= 0 && y <= 7 && x >= 0 && x <= 8) {
                            int adjIndex = x * 8 + y;
                            BoardCell adjCell = this.board.getCell(adjIndex);
                            if (adjCell.isVisible() && GameUtils.areAdjacent(this.board.getCell(index), adjCell)) {
                                this.effects.crackCell(this.board.getCell(adjIndex));
                            }
                        }
                    }
                }

                matchCandy.getCell().playCommonBoom();
                this.state.collected = this.state.collected + effects.getBoomScore(matchCandy);
                this.updateTimeBar();
            }

            String baseCode = candy.getCode();
            if (baseCode.length() == 7) {
                baseCode = baseCode.substring(0, 6);
            }

            CandySprite newCandy;
            // The first test that holds picks the reward, placed on the swapped candy's cell in
            // its colour: two on each line gives 'c'; three across gives 'b' and three down gives
            // 'a' (across wins when both hold); four either way gives the king. A plain line of
            // three earns nothing.
            if (hMatch.size == 2 && vMatch.size == 2) {
                newCandy = this.createCandy(candy.getCell(), baseCode + "c");
                newCandy.getCell().playSpark();
            } else if (hMatch.size == 3) {
                newCandy = this.createCandy(candy.getCell(), baseCode + "b");
                newCandy.getCell().playSpark();
            } else if (vMatch.size == 3) {
                newCandy = this.createCandy(candy.getCell(), baseCode + "a");
                newCandy.getCell().playSpark();
            } else if (hMatch.size == 4 || vMatch.size == 4) {
                newCandy = this.createCandy(candy.getCell(), "candyking");
                newCandy.getCell().playSpark();
            }
        }

        return matched;
    }

    /**
     * Rearranging candies to fill gaps.
     * random candies and fruit candies.
     */
    final void refillBoard() {
        // Input stays off until a pass finds nothing to move, match or fire.
        this.inputEnabled = false;
        boolean refilled = false;

        // Cells are scanned from 71 down, so higher rows in index terms fill first; a lower row
        // index counts as above. A cell needs filling when it is empty or a brick is on top.
        for (int i = 71; i >= 0; --i) {
            BoardCell cell = this.board.getCell(i);
            if (cell.isVisible() && (cell.candies.size == 0 || cell.peekCandy() != null && cell.getTopCode().equals("brick1"))) {
                CandySprite selected = null;
                // While something stands above, the column is walked upward from the gap; each gap
                // is fed by at most one sprite per pass.
                if (!this.board.isClearAbove(cell)) {
                    int col = cell.index % 8;

                    for (int aboveRow = cell.index / 8 - 1; aboveRow >= 0; --aboveRow) {
                        BoardCell aboveCell = this.board.getCell(aboveRow * 8 + col);
                        if (aboveCell.isVisible()) {
                            CandySprite above = aboveCell.peekCandy();
                            // An empty visible cell above ends the search; it will be filled on a
                            // later pass.
                            if (above == null) {
                                break;
                            }

                            String code = above.getCode();
                            // The nearest plain or special candy above slides down into the gap.
                            if (code.startsWith("candy")) {
                                this.moveToTop(above);
                                cell.addCandy(aboveCell.popCandy());
                                above.setCell(cell);
                                above.clearActions();
                                above.hopTo(cell.getX(), cell.getY(), null);
                                selected = above;
                                break;
                            }

                            if (code.startsWith("fruit")) {
                                this.moveToTop(above);
                                // A fruit only drops in when isClearBelow is false for the gap;
                                // otherwise the fruit is collected and flies to its icon.
                                if (!this.board.isClearBelow(cell)) {
                                    this.moveToTop(above);
                                    cell.addCandy(aboveCell.popCandy());
                                    above.setCell(cell);
                                    above.clearActions();
                                    above.hopTo(cell.getX(), cell.getY(), null);
                                    selected = above;
                                    break;
                                }

                                // The fruit leaves the board; keep looking further up for a filler.
                                aboveCell.popCandy();
                                this.boardGroup.addActor(above);
                                RunnableAction runnable = Actions.run(new FruitArriveTask(this, above));
                                int fruitIndex = Integer.parseInt(code.substring(5));
                                --this.state.fruitsOnBoard;
                                ++this.state.fruitCollected[fruitIndex];
                                this.updateCounter(fruitIndex);
                                above.clearActions();
                                MoveToAction toBoard = Actions.moveTo(cell.getX(), cell.getY(), 0.2F, Interpolation.pow2);
                                MoveToAction toIcon = Actions.moveTo(this.fruitIcons[fruitIndex].getX(), this.fruitIcons[fruitIndex].getY(), 0.6F, Interpolation.pow2);
                                above.addAction(Actions.sequence(toBoard, toIcon, runnable));
                            } else if (code.startsWith("stone") || code.startsWith("ice") || code.equals("lock")) {
                                // Blocked from above: take a candy diagonally from up-left, else up-right.
                                CandySprite diagonal = null;
                                int index = cell.index;
                                int upLeft = index - 9;
                                // The up-left cell (index - 9) is used only when the gap is not in
                                // column 0; the up-right cell (index - 7) below only when it is
                                // not in column 7, so neither wraps.
                                if (upLeft >= 0 && upLeft <= 71 && index % 8 != 0) {
                                    BoardCell upLeftCell = this.board.getCell(upLeft);
                                    if (upLeftCell.isVisible()) {
                                        CandySprite side = upLeftCell.peekCandy();
                                        if (side != null) {
                                            String sideCode = side.getCode();
                                            if (sideCode.startsWith("candy") || sideCode.startsWith("fruit")) {
                                                upLeftCell.popCandy();
                                                this.moveToTop(side);
                                                diagonal = side;
                                            }
                                        }
                                    }
                                }

                                int upRight = index - 7;
                                if (diagonal == null && upRight >= 0 && upRight <= 71 && index % 8 != 7) {
                                    BoardCell upRightCell = this.board.getCell(upRight);
                                    if (upRightCell.isVisible()) {
                                        CandySprite side = upRightCell.peekCandy();
                                        if (side != null) {
                                            String sideCode = side.getCode();
                                            if (sideCode.startsWith("candy") || sideCode.startsWith("fruit")) {
                                                upRightCell.popCandy();
                                                this.moveToTop(side);
                                                diagonal = side;
                                            }
                                        }
                                    }
                                }

                                RunnableAction noOp = Actions.run(new NoOpTask(this));
                                if (diagonal != null) {
                                    diagonal.clearActions();
                                    cell.addCandy(diagonal);
                                    diagonal.setCell(cell);
                                    diagonal.hopTo(cell.getX(), cell.getY(), noOp);
                                    selected = diagonal;
                                }
                                break;
                            }
                        }
                    }
                } else {
                    CandySprite newCandy;
                    // A spare fruit enters only on a fruit-goal level with spares left, while
                    // fruitsOnBoard is below 2, and on the spawnCount == 0 turn. fruitsOnBoard goes
                    // up here and down whenever a fruit is collected, so fruit stops entering
                    // through this path while two are counted.
                    if (this.state.hasFruitGoal && this.spareFruits.size > 0 && this.state.fruitsOnBoard < 2 && this.spawnCount == 0) {
                        newCandy = this.spareFruits.random();
                        this.spareFruits.removeValue(newCandy, false);
                        ++this.state.fruitsOnBoard;
                        selected = newCandy;
                    } else {
                        String type = "candy" + GameUtils.randomInt(0, 5);
                        newCandy = this.obtainCandy(type);
                        newCandy.setCode(type);
                        selected = newCandy;
                    }

                    // New sprites start one cell height below the screen top, in the gap's column,
                    // and are sized to the cell.
                    newCandy.setCell(cell);
                    newCandy.setX(cell.getX());
                    newCandy.setY(GameUtils.screenHeight - 58);
                    newCandy.setSize(cell.getWidth(), cell.getHeight());
                    newCandy.setOrigin(cell.getWidth() / 2.0F, cell.getHeight() / 2.0F);
                    cell.addCandy(newCandy);
                    this.addActor(newCandy);
                    if (this.spawnCount++ > 3) {
                        this.spawnCount = 0;
                    }

                    newCandy.clearActions();
                    newCandy.hopTo(cell.getX(), cell.getY(), null);
                }

                if (selected != null) {
                    refilled = true;
                }
            }
        }

        // After the pass the next step is chosen in order: any movement means another refill pass
        // after 0.21 s, then a resolved match, then one pending special; only a settled board gets
        // to the end checks below.
        if (refilled) {
            this.addAction(Actions.delay(0.21F, Actions.run(new BoardRefreshRunnable(this))));
        } else if (this.hasMatches()) {
            this.addAction(Actions.delay(0.2F, Actions.run(new RefreshBoardTask(this))));
        } else if (this.processPending()) {
            this.addAction(Actions.delay(0.2F, Actions.run(new RefreshBoardLaterTask(this))));
        } else if (this.state.isLevelComplete() && this.moveBonusImage.getActions().size == 0) {
            // On the first settled pass after the goal, a level with no moves left wins at once.
            // Otherwise the banner slides in over 1 s, holds 0.5 s and slides out over 1 s before
            // ClearBoardTask runs.
            if (!this.state.finished) {
                this.boardGroup.clearActions();
                this.state.finished = true;
                SoundManager.playSound("finaltry");
                if (this.state.moveLimit == 0) {
                    this.showResult(true);
                } else {
                    this.moveBonusImage.setPosition(-this.moveBonusImage.getWidth(), GameUtils.halfHeight);
                    this.boardGroup.addActor(this.moveBonusImage);
                    MoveToAction m1 = Actions.moveTo(GameUtils.centerX - this.moveBonusImage.getWidth() / 2.0F, GameUtils.halfHeight, 1.0F);
                    MoveToAction m2 = Actions.moveTo(-this.moveBonusImage.getWidth(), GameUtils.halfHeight, 1.0F);
                    RunnableAction callback = Actions.run(new ClearBoardTask(this));
                    this.moveBonusImage.addAction(Actions.sequence(m1, Actions.delay(0.5F), m2, callback));
                }
            } else if (!this.board.hasSpecialTop()) {
                this.getRoot().clearActions();
                this.showResult(true);
            } else {
                this.addAction(Actions.delay(0.5F, Actions.run(new ClearMatchedCandiesTask(this))));
            }
        } else if (this.state.moveLimit > 0 || this.state.isLevelComplete()) {
            this.addAction(Actions.delay(0.2F, Actions.run(new EnableInputTask(this))));
        } else {
            this.getRoot().clearActions();
            this.boardGroup.clearActions();
            this.showResult(false);
        }
    }

    /**
     * Queues a special candy to be triggered, at most once.
     */
    final void addPending(CandySprite candy) {
        // Duplicates are found with equals, so a special hit by several blasts fires once.
        for (CandySprite existing : this.pendingMatches) {
            if (existing.equals(candy)) {
                return;
            }
        }

        this.pendingMatches.add(candy);
    }

    /**
     * Triggers the last queued special candy; returns false when the queue is empty.
     */
    private boolean processPending() {
        boolean processed;
        if (this.pendingMatches.size == 0) {
            processed = false;
        } else {
            processed = true;
            // Pops the newest entry, so the most recently queued special fires first. Returns true
            // whenever an entry was taken, even if its suffix matched no branch. A king
            // ("candyking") leaves "ing" here.
            CandySprite candy = this.pendingMatches.pop();
            // Everything after the sixth character picks the effect: "a" clears a row, "b" clears
            // a column, "c" hits a 3 by 3 block.
            String code = candy.getCode().substring(6);
            if (code.equals("a")) {
                this.effects.playHyperStripes(candy.getCenterX(), candy.getCenterY(), true);
                this.clearRow(candy);
            } else if (code.equals("b")) {
                this.effects.playHyperStripes(candy.getCenterX(), candy.getCenterY(), false);
                this.clearColumn(candy);
            } else if (code.equals("c")) {
                candy.getCell().playBigBoom();
                this.collectAdjacent(candy);
            } else if (code.equals("ing")) {
                // The king sweeps the colour of the first plain candy found from the bottom.
                for (int i = 71; i >= 0; --i) {
                    if (candy.getCell().index != i && this.board.getCell(i).isVisible() && this.board.getCell(i).peekCandy() != null && this.board.getCell(i).getTopCode().startsWith("candy") && this.board.getCell(i).getTopCode().length() < 7) {
                        this.sweepMatching(candy, this.board.getCell(i).peekCandy());
                        break;
                    }
                }
            }
        }

        return processed;
    }

    /**
     * After filling the candies, if there are still matches,
     * merge them first, and then fill the board and continue checking.
     */
    private boolean hasMatches() {
        // checkMatches resolves the line it finds, so this stops at the first match and leaves any
        // others for the refill pass that follows.
        for (int i = 0; i < 72; ++i) {
            BoardCell cell = this.board.getCell(i);
            if (cell.isVisible()) {
                Array candies = cell.candies;
                if (candies.size != 0 && this.checkMatches((CandySprite) candies.peek())) {
                    SoundManager.playSound("button_down");
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * When there are no more good moves, shuffle the board.
     */
    final void shuffleBoard() {
        // Input is off during the shuffle. Each visible plain-candy top trades places with the top
        // of one random cell, but only when that cell also holds a plain candy and neither sprite
        // is running actions, so a wiggling hint candy stays put.
        SoundManager.playSound("nomatch");
        this.inputEnabled = false;

        for (int idx1 = 0; idx1 < 72; ++idx1) {
            BoardCell cell1 = this.board.getCell(idx1);
            if (cell1.isVisible() && cell1.peekCandy() != null && cell1.getTopCode().startsWith("candy")) {
                int idx2 = GameUtils.randomInt(0, 72);
                if (idx2 != idx1) {
                    BoardCell cell2 = this.board.getCell(idx2);
                    if (cell2.isVisible() && cell2.peekCandy() != null && cell2.getTopCode().startsWith("candy") && cell2.peekCandy().getActions().size == 0 && cell1.peekCandy().getActions().size == 0) {
                        CandySprite c1 = cell1.popCandy();
                        CandySprite c2 = cell2.popCandy();
                        c1.setRotation(0.0F);
                        c2.setRotation(0.0F);
                        this.moveToTop(c1);
                        this.moveToTop(c2);
                        cell1.candies.add(c2);
                        c2.setCell(cell1);
                        cell2.candies.add(c1);
                        c1.setCell(cell2);
                        // Both moves take 0.6 s, and the check 0.7 s later on boardGroup starts
                        // after they land.
                        c1.addAction(Actions.moveTo(c2.getX(), c2.getY(), 0.6F));
                        c2.addAction(Actions.moveTo(c1.getX(), c1.getY(), 0.6F));
                    }
                }
            }
        }

        RunnableAction runnable = Actions.run(new CheckBoardStableTask(this));
        this.boardGroup.addAction(Actions.delay(0.7F, runnable));
    }

    /**
     * Stops the hint animation and restarts the hint countdown.
     */
    void resetHint() {
        // Two idle ticks must pass again before the next hint; any rotation left over from the
        // wiggle is cleared.
        this.turnsLeft = 2;
        if (this.hintCandy != null) {
            this.hintCandy.clearActions();
            this.hintCandy.setRotation(0.0F);
        }
        if (this.hintPartner != null) {
            this.hintPartner.clearActions();
            this.hintPartner.setRotation(0.0F);
        }
    }

    /**
     * Check if there are any possible candy swap moves available on the board,
     * remembering the two candies of the first one found.
     */
    final boolean findPossibleMove() {
        // Visits cells in index order and stops at the first top that already lines up, that is a
        // king with a candy beside it, or that is one swap from a line of three.
        for (int idx = 0; idx < 72; ++idx) {
            BoardCell cell = this.board.getCell(idx);
            if (cell.isVisible()) {
                Array candies = cell.candies;
                if (candies.size > 0) {
                    CandySprite candy = (CandySprite) candies.peek();
                    Array matches = new Array();
                    Array hMatch = this.findLine(candy, true);
                    Array vMatch = this.findLine(candy, false);
                    matches.add(candy);
                    if (hMatch.size > 1) {
                        matches.addAll(hMatch);
                    }

                    if (vMatch.size > 1) {
                        matches.addAll(vMatch);
                    }

                    if (matches.size >= 3) {
                        return true;
                    }

                    // Only read inside the pattern check further down.
                    String sideCode;
                    if (candy.getCode().equals("candyking")) {
                        this.hintCandy = candy;
                        // Row and column of the king. Its partner is a candy right or left of it;
                        // getCellAt gives null past the row's ends and for hidden cells.
                        int row = cell.index / 8;
                        int col = cell.index % 8;
                        BoardCell[] toCheck = new BoardCell[]{this.board.getCellAt(col + 1, row), this.board.getCellAt(col - 1, row)};

                        for (int e = 0; e < 2; ++e) {
                            if (toCheck[e] != null && toCheck[e].peekCandy() != null && toCheck[e].getTopCode().startsWith("candy")) {
                                this.hintPartner = toCheck[e].peekCandy();
                                return true;
                            }
                        }
                    } else if (candy.getCode().startsWith("candy") || candy.getCode().startsWith("lock")) {
                        int boardX = candy.getCell().index % 8;
                        int boardY = candy.getCell().index / 8;
                        String code = candy.getCode();
                        Array currentCandies = candy.getCell().candies;
                        // A lock is looked through to the colour beneath it, and a special is cut
                        // to its colour, so "candy4b" is read as "candy4".
                        if (code.equals("lock") && currentCandies.size > 1) {
                            code = ((CandySprite) currentCandies.get(currentCandies.size - 2)).getCode();
                        }

                        if (code.length() == 7) {
                            code = code.substring(0, 6);
                        }

                        // Cells near the candy at (x, y), listed by index: 0 to 2 are x + 1 to x +
                        // 3 on its row; 8 is the candy itself; 4, 6 and 7 are below it at y + 1, y
                        // + 2 and y + 3; 12 and 21 are x - 1 and x - 2 on its row; 14 and 22 are y
                        // - 1 and y - 2. The rest are diagonal offsets. Cells off the board or
                        // hidden come back null.
                        int[][] swaps = new int[][]{{boardX + 1, boardY}, {boardX + 2, boardY}, {boardX + 3, boardY}, {boardX - 1, boardY + 1}, {boardX, boardY + 1}, {boardX + 1, boardY + 1}, {boardX, boardY + 2}, {boardX, boardY + 3}, {boardX, boardY}, {boardX + 2, boardY + 1}, {boardX - 2, boardY + 1}, {boardX + 1, boardY + 2}, {boardX - 1, boardY}, {boardX - 1, boardY + 2}, {boardX, boardY - 1}, {boardX + 1, boardY - 1}, {boardX + 2, boardY - 1}, {boardX - 1, boardY - 1}, {boardX - 2, boardY - 1}, {boardX + 1, boardY - 2}, {boardX - 1, boardY - 2}, {boardX - 2, boardY}, {boardX, boardY - 2}};
                        Array swapCells = new Array();

                        for (int a = 0; a < swaps.length; ++a) {
                            swapCells.add(this.board.getCellAt(swaps[a][0], swaps[a][1]));
                        }

                        // Each pattern {p1, p2, p3, p4} names a swap pair (p1, p2) and two cells
                        // (p3, p4) that must hold the candy's colour. In {4, 5, 6, 8}, swapping
                        // (x, y + 1) with (x + 1, y + 1) brings the colour between the candy at
                        // (x, y) and (x, y + 2), which makes a vertical line of three.
                        int[][] patterns = new int[][]{{4, 5, 6, 8}, {4, 3, 6, 8}, {4, 8, 3, 5}, {0, 5, 8, 1}, {4, 8, 6, 7}, {6, 7, 8, 4}, {0, 8, 1, 2}, {1, 2, 8, 0}, {4, 8, 5, 9}, {4, 8, 3, 10}, {0, 8, 5, 11}, {12, 8, 3, 13}, {14, 8, 15, 16}, {14, 8, 17, 18}, {0, 8, 15, 19}, {12, 8, 17, 20}, {21, 10, 12, 8}, {1, 9, 0, 8}, {6, 13, 4, 8}, {6, 11, 4, 8}, {21, 18, 12, 8}, {1, 16, 0, 8}, {22, 20, 14, 8}, {22, 19, 14, 8}};

                        for (int p = 0; p < patterns.length; ++p) {
                            int p1 = patterns[p][0];
                            int p2 = patterns[p][1];
                            int p3 = patterns[p][2];
                            int p4 = patterns[p][3];
                            if (swapCells.get(p1) != null && swapCells.get(p2) != null && swapCells.get(p3) != null && swapCells.get(p4) != null) {
                                Array candies1 = ((BoardCell) swapCells.get(p1)).candies;
                                Array candies2 = ((BoardCell) swapCells.get(p2)).candies;
                                Array candies3 = ((BoardCell) swapCells.get(p3)).candies;
                                Array candies4 = ((BoardCell) swapCells.get(p4)).candies;
                                if (candies1.size > 0 && candies2.size > 0 && candies3.size > 0 && candies4.size > 0) {
                                    CandySprite top1 = (CandySprite) candies1.peek();
                                    CandySprite top2 = (CandySprite) candies2.peek();
                                    CandySprite top3 = (CandySprite) candies3.peek();
                                    CandySprite top4 = (CandySprite) candies4.peek();
                                    sideCode = top1.getCode();
                                    if (sideCode.length() == 7) {
                                        sideCode = sideCode.substring(0, 6);
                                    }

                                    String sideCode2 = top2.getCode();
                                    if (sideCode2.length() == 7) {
                                        sideCode2 = sideCode2.substring(0, 6);
                                    }

                                    String topCode3 = top3.getCode();
                                    if (topCode3.equals("lock") && candies3.size > 1) {
                                        topCode3 = ((CandySprite) candies3.get(candies3.size - 2)).getCode();
                                    }

                                    if (topCode3.length() == 7) {
                                        topCode3 = topCode3.substring(0, 6);
                                    }

                                    String topCode4 = top4.getCode();
                                    if (topCode4.equals("lock") && candies4.size > 1) {
                                        topCode4 = ((CandySprite) candies4.get(candies4.size - 2)).getCode();
                                    }

                                    if (topCode4.length() == 7) {
                                        topCode4 = topCode4.substring(0, 6);
                                    }

                                    // p1 must be a candy of any colour and p2 must be this colour;
                                    // the pair is stored as the hint to wiggle.
                                    if (sideCode.startsWith("candy") && sideCode2.equals(code) && topCode3.equals(code) && topCode4.equals(code)) {
                                        this.hintCandy = top1;
                                        this.hintPartner = top2;
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Time ran out. Like the move-limit path when no moves are left, the queued refill steps stop
     * and the level ends: a win if its goal is already reached, else a loss.
     */
    void endGame() {
        this.getRoot().clearActions();
        this.showResult(this.state.isLevelComplete());
    }

    /**
     * Shows time bar progress.
     */
    private void updateTimeBar() {
        // The bar is 374 wide at targetScore; multiplying before dividing keeps precision, so 500
        // of 1000 gives 187. The region is cut from its left edge to that width.
        int width = this.state.collected * 374 / this.state.targetScore;
        if (width >= 374) {
            width = 374;
        }

        TextureRegion region = new TextureRegion(GameAssets.findRegion("timebar"), 0, 0, width, 22);
        TextureRegionDrawable drawable = new TextureRegionDrawable(region);
        this.timeBar.setDrawable(drawable);
        this.timeBar.setSize(width, 22.0F);
    }

    /**
     * Counts down the idle ticks; when it reaches zero, wiggles a possible move
     * or shuffles the board if there is none.
     */
    void showHint() {
        // The short-circuit decrements only while input is on. From 2, the second call reaches 0
        // and acts; later calls go to -1 and below, so nothing repeats until resetHint sets 2
        // again.
        if (this.inputEnabled && --this.turnsLeft == 0) {
            if (!this.findPossibleMove()) {
                // No move found: the board is shuffled instead of showing a hint.
                this.shuffleBoard();
            } else {
                this.hintCandy.setOrigin(this.hintCandy.getWidth() / 2.0F, this.hintCandy.getHeight() / 2.0F);
                // Each wiggle cycle turns +30, -60 and +30 degrees over 0.8 s, ending where it
                // started.
                RotateByAction right = Actions.rotateBy(30.0F, 0.2F);
                RotateByAction left = Actions.rotateBy(-60.0F, 0.4F);
                RotateByAction back = Actions.rotateBy(30.0F, 0.2F);
                this.hintCandy.addAction(Actions.forever(Actions.sequence(right, left, back)));
                this.hintPartner.setOrigin(this.hintPartner.getWidth() / 2.0F, this.hintPartner.getHeight() / 2.0F);
                RotateByAction partnerRight = Actions.rotateBy(30.0F, 0.2F);
                RotateByAction partnerLeft = Actions.rotateBy(-60.0F, 0.4F);
                RotateByAction partnerBack = Actions.rotateBy(30.0F, 0.2F);
                this.hintPartner.addAction(Actions.forever(Actions.sequence(partnerRight, partnerLeft, partnerBack)));
            }
        }
    }

    /**
     * Sends sparks from the move counter to up to ten random plain candies
     * for the remaining moves.
     */
    void launchBonusMoves() {
        int remaining;
        // "move" levels turn every remaining move into a spark; other levels use half, rounded
        // down, and a single remaining move still gives one. With seven left on a non-move level
        // that is 3, and the count is capped at 10.
        if (this.state.type.equals("move")) {
            remaining = this.state.moveLimit;
        } else {
            remaining = this.state.moveLimit / 2;
            if (this.state.moveLimit == 1) {
                remaining = 1;
            }
        }
        int count = remaining >= 10 ? 10 : remaining;
        Array<Integer> indices = new Array<>();
        for (int i = 0; i < 72; ++i) {
            BoardCell cell = this.board.getCell(i);
            if (cell.isVisible() && cell.peekCandy() != null && cell.getTopCode().startsWith("candy") && cell.getTopCode().length() < 7) {
                indices.add(i);
            }
        }
        Array<CandySprite> targets = new Array<>();
        for (int i = 0; i < count && indices.size > 0; ++i) {
            // Each pick removes its index from the list, so no candy is chosen twice.
            int index = indices.removeIndex(GameUtils.randomInt(0, indices.size));
            Array candies = this.board.getCell(index).candies;
            if (candies.size > 0) {
                CandySprite candy = (CandySprite) candies.peek();
                String code = candy.getCode();
                if (code.startsWith("candy") && code.length() < 7) {
                    targets.add(candy);
                }
            }
        }
        for (int j = 0; j < targets.size; ++j) {
            CandySprite dest = targets.get(j);
            for (int i2 = 0; i2 < 6; ++i2) {
                Image sun = this.effects.obtainSun();
                if (i2 == 5) {
                    sun.setName("");
                }
                if (i2 == 5 && j == targets.size - 1) {
                    sun.setName("end");
                }
                sun.setSize(30 - i2 * 4, 30 - i2 * 4);
                // Sparks go into hudGroup and all start at (380, 760), near the move counter,
                // moving at the same 300 units per second as the king's suns.
                this.hudGroup.addActor(sun);
                sun.setPosition(380.0F, 760.0F);
                DelayAction delay = Actions.delay(i2 / 12.0F);
                float toX = dest.getCenterX() - sun.getWidth() / 2.0F;
                float toY = dest.getCenterY() - sun.getHeight() / 2.0F;
                float duration = (float) Math.sqrt(Math.pow(380.0F - toX, 2.0D) + Math.pow(760.0F - toY, 2.0D)) / 300.0F;
                // Only the last spark of the last target is named "end", the same scheme as
                // sweepMatching uses.
                sun.addAction(Actions.sequence(delay, Actions.moveTo(toX, toY, duration),
                        Actions.run(new SwapCandyTask(this, sun, duration, dest))));
            }
        }
    }

    private void initItems() {
        for (int i = 0; i < 4; ++i) {
            if (i == 0) {
                this.itemSlots[0] = new Pan(GameAssets.findRegion("item1"));
            } else {
                // Slots 1 to 3 sit at x = i * 90 + 110, that is 200, 290 and 380, with a normal
                // and an "no" image.
                this.itemSlots[i] = new Pan(i * 90 + 110, GameAssets.findRegion("item" + (i + 1)), GameAssets.findRegion("item" + (i + 1) + "no"));
            }

            this.itemSlots[i].frame.setCallback(new ItemButtonListener(this, i));
            this.addActor(this.itemSlots[i].panImage);
            this.addActor(this.itemSlots[i].frame);
            this.itemCounters[i] = new NumberDisplay(GameAssets.findRegion("furitnum"));
            // Each counter is at x = i * 90 + 142, with the glyph from slot 10 of glyphRegions 18
            // units to its left.
            this.itemCounters[i].setPosition(i * 90 + 142, 23.0F);
            this.addActor(this.itemCounters[i]);
            Image plus = new Image(GameAssets.glyphRegions[10]);
            plus.setPosition(i * 90 + 124, 22.0F);
            this.addActor(plus);
        }
    }

    /**
     * Restore touch.
     */
    public final void enableInput() {
        // Turns touch back on for every direct child of the stage root, undoing focusActor.
        Iterator itr = this.getActors().iterator();

        while (itr.hasNext()) {
            Actor actor = (Actor) itr.next();
            actor.setTouchable(Touchable.enabled);
        }
    }

    /**
     * Loads the level map data and starts the level.
     */
    public final void startLevel(int levelNum) {
        // Resets all per-level flags and removes every popup before new map data is read, so
        // startLevel can be called from any screen state.
        this.state.levelNo = levelNum;
        this.frameCandy.setVisible(false);
        this.boardGroup.setVisible(true);
        this.inputEnabled = true;
        this.paused = false;
        this.item1Active = false;
        this.dimOverlay.remove();
        this.winPanel.remove();
        this.pauseGroup.remove();
        this.loseGroup.remove();
        this.pendingMatches.clear();
        this.hudGroup.remove();
        // The HUD goes back inside boardGroup after showResult moved it to the root.
        this.boardGroup.addActor(this.hudGroup);
        this.timeBar.setDrawable(null);
        this.timeBar.setSize(0.0F, 22.0F);
        effects.resetBrickLocks();
        // The last level's loops go (a level's end clears them, leaving it by pause does not), and
        // the idle hint runs every 3 s, as long as boardGroup is acted.
        this.boardGroup.clearActions();
        this.boardGroup.addAction(Actions.forever(Actions.delay(3.0F, Actions.run(new ProcessBoardTask(this)))));
        this.loseCounter.setValue(levelNum + 1);
        this.winCounter.setValue(levelNum + 1);

        int i;
        for (i = 0; i < 4; ++i) {
            this.fruitIcons[i].setVisible(false);
            this.fruitCounters[i].setVisible(false);
            this.fruitDoneMarks[i].setVisible(false);
        }

        for (i = 0; i < 3; ++i) {
            this.starImages[i].clearActions();
        }

        // Levels count from 0 while map files count from 1, so level 0 reads map/map1.txt.
        String levelData = Gdx.files.internal("map/map" + (levelNum + 1) + ".txt").readString();
        HashMap<String, Object> map = GameUtils.parseBlockData(levelData);
        this.state.loadFromMap(map);
        JSONObject boxMap = (JSONObject) map.get("box");

        // Every cell is shown again and its sprites go back to the pool. A "box" value of 0 or
        // less hides the cell; a missing key prints a trace and leaves it visible.
        for (i = 0; i < 72; ++i) {
            BoardCell cell = this.board.getCell(i);
            cell.setVisible(true);
            Iterator iterator = cell.candies.iterator();

            while (iterator.hasNext()) {
                CandySprite candy = (CandySprite) iterator.next();
                candy.remove();
                candy.setCell(null);
                this.candyPool.free(candy);
            }

            cell.clear();

            try {
                if (boxMap.getInt("" + i) <= 0) {
                    cell.setVisible(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        this.spawnLevelCandies(this.board.getCells(), map);
        // The brick goal is counted from the board after the map's candies are placed.
        this.state.goal = this.board.countBricks();
        if (this.state.hasFruitGoal) {
            this.spareFruits.clear();

            for (i = 0; i < 3; ++i) {
                this.fruitCounters[i].setValue(this.state.fruitTarget[i]);
                this.fruitCounters[i].setVisible(true);
                this.fruitIcons[i].setVisible(true);
                this.hudGroup.addActor(this.fruitIcons[i]);
                this.hudGroup.addActor(this.fruitCounters[i]);
                this.fruitDoneMarks[i].setVisible(false);
                this.hudGroup.addActor(this.fruitDoneMarks[i]);

                // One spare fruit is prepared per unit of each fruit target; those the map already
                // placed are removed by the loop at the end.
                for (int j = 0; j < this.state.fruitTarget[i]; ++j) {
                    CandySprite fruit = this.obtainCandy("fruit" + i);
                    fruit.setCode("fruit" + i);
                    fruit.setSize(58.0F, 58.0F);
                    this.spareFruits.add(fruit);
                }
            }
        } else if (this.state.goal > 0) {
            this.fruitCounters[3].setValue(this.state.goal);
            this.hudGroup.addActor(this.fruitIcons[3]);
            this.hudGroup.addActor(this.fruitCounters[3]);
            this.fruitIcons[3].setVisible(true);
            this.fruitCounters[3].setVisible(true);
            this.fruitDoneMarks[3].setVisible(false);
            this.hudGroup.addActor(this.fruitDoneMarks[3]);
        }

        if (this.timeIcon != null) {
            this.timeIcon.remove();
            this.timeIcon = null;
        }

        // Time levels add a repeating one-second tick to boardGroup, beside the three-second board
        // task.
        if (this.state.type.equals("time")) {
            RunnableAction runnable = Actions.run(new TimerTickRunnable(this));
            this.boardGroup.addAction(Actions.forever(Actions.delay(1.0F, runnable)));
            this.timeIcon = GameUtils.createImage("time");
        } else {
            this.timeIcon = GameUtils.createImage("move");
        }

        // Tutorial levels start with input off and lay out the guide one second in.
        if (levelNum < 8 && GameStore.getCount(levelNum) == 0) {
            if (this.tutorial == null) {
                this.tutorial = new GuideOverlay(this);
            }

            this.inputEnabled = false;
            RunnableAction layoutRunnable = Actions.run(new LayoutRunnable(this));
            this.boardGroup.addAction(Actions.delay(1.0F, layoutRunnable));
        } else {
            this.inputEnabled = true;
        }

        this.timeIcon.setPosition(276.0F, 760.0F);
        this.hudGroup.addActor(this.timeIcon);
        this.moveCounter.setValue(this.state.moveLimit);
        CandySprite newCandy;
        Iterator idx2;
        for (i = 0; i < 4; ++i) {
            this.itemCounters[i].setValue(GameStore.getFruit(i));
            // An empty item slot shows its "no" image and loses its pressed image; stocked slots
            // get the normal and "ok" images.
            if (GameStore.getFruit(i) <= 0) {
                this.itemSlots[i].frame.setUpRegion(GameAssets.findRegion("item" + (i + 1) + "no"));
                this.itemSlots[i].frame.setDownRegion(null);
            } else {
                this.itemSlots[i].frame.setUpRegion(GameAssets.findRegion("item" + (i + 1)));
                this.itemSlots[i].frame.setDownRegion(GameAssets.findRegion("item" + (i + 1) + "ok"));
            }
        }

        // For every fruit the map placed, one spare of the same kind is removed, so the number of
        // fruits that can appear matches the targets.
        for (i = 0; i < 72; ++i) {
            BoardCell cell = this.board.getCell(i);
            if (cell.isVisible()) {
                idx2 = cell.candies.iterator();

                while (idx2.hasNext()) {
                    newCandy = (CandySprite) idx2.next();
                    if (newCandy.getCode().startsWith("fruit")) {
                        Iterator itr = this.spareFruits.iterator();

                        while (itr.hasNext()) {
                            CandySprite sCandy = (CandySprite) itr.next();
                            if (sCandy.getCode().equals(newCandy.getCode())) {
                                this.spareFruits.removeValue(sCandy, false);
                                break;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Disable all actors except the given actor.
     */
    public final void focusActor(Actor actor) {
        // Every direct child of the stage root loses touch; the given actor gets it back and is
        // raised to the top, so only it can be tapped.
        Iterator itr = this.getActors().iterator();

        while (itr.hasNext()) {
            Actor actor1 = (Actor) itr.next();
            actor1.setTouchable(Touchable.disabled);
        }

        if (actor != null) {
            actor.setTouchable(Touchable.enabled);
            this.moveToTop(actor);
        }

    }

    /**
     * Acts and draws the stage, then the board group on top.
     */
    @Override
    public final void draw() {
        // The base draw paints the stage, then both the stage and boardGroup are acted with the
        // frame's delta time. Since boardGroup is outside the stage, it is painted last, above the
        // root, and only while visible, which hides the board on the result screens.
        super.draw();
        float delta = Gdx.graphics.getDeltaTime();
        this.act(delta);
        this.boardGroup.act(delta);
        this.getBatch().begin();
        this.getRoot().draw(this.getBatch(), 1.0F);
        if (this.boardGroup.isVisible()) {
            this.boardGroup.draw(this.getBatch(), 1.0F);
        }

        this.getBatch().end();
    }
}
