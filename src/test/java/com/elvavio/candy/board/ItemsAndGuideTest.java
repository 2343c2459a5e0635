package com.elvavio.candy.board;

import static com.elvavio.GameRun.onGame;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.elvavio.GameRun;
import com.elvavio.candy.CandyGame;
import com.elvavio.lib.GameAssets;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Items, the idle hint and shuffle, the guide and pause, played from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ItemsAndGuideTest {
    @Before
    public void clear() {
        GameRun.clearServices();
    }

    @After
    public void stop() {
        GameRun.stop();
    }

    static GameScreen screen() {
        return CandyGame.getInstance().sceneController.gameStage;
    }

    /** Starts the level (0 = map1.txt) as the level screen's start button does. */
    static void start(int level) {
        onGame(() -> CandyGame.getInstance().sceneController.switchStateWithIndex(2, level));
    }

    /** Puts the level's target out of reach, so that the cascades after a shuffle do not end it. */
    static void keepPlaying() {
        onGame(() -> screen().state.targetScore = Integer.MAX_VALUE);
    }

    /** A player's drag from one cell onto another; cells are 58 px, row 0 at y 580. */
    static void swap(GameRun run, int from, int to) {
        run.drag(37 + 58 * (from % 8), 609 - 58 * (from / 8), 37 + 58 * (to % 8), 609 - 58 * (to / 8));
    }

    /**
     * Gives the visible cells' top pieces the colours (col / 2 + row) % 5: pairs in each row, no
     * line, and moves (cell 34 onto 42 makes a line of candy0 in row 5); or, with noMoves, the
     * colours (col + 2 row) % 5, a board without a move. Then applies changes "cell=code" ("cell="
     * empties the cell).
     */
    static void paint(boolean noMoves, String... changes) {
        onGame(() -> {
            for (int i = 0; i < 72; i++) {
                if (screen().board.getCell(i).isVisible()) {
                    int colour = noMoves ? i % 8 + i / 8 * 2 : i % 8 / 2 + i / 8;
                    screen().board.getCell(i).peekCandy().setCode("candy" + colour % 5);
                }
            }
            for (String change : changes) {
                String[] cell = change.split("=", -1);
                BoardCell target = screen().board.getCell(Integer.parseInt(cell[0]));
                if (cell[1].isEmpty()) {
                    target.popCandy().remove();
                } else {
                    target.peekCandy().setCode(cell[1]);
                }
            }
        });
    }

    /** Waits for the condition, read on the game thread; a cascade of specials can run a minute. */
    static void waitLong(GameRun run, Callable<Boolean> condition) {
        run.waitFor(120000, condition);
    }

    /** The top codes of the visible cells, read on the game thread. */
    static String codes() {
        StringBuilder codes = new StringBuilder();
        for (BoardCell cell : screen().board.getCells()) {
            codes.append(cell.isVisible() && cell.peekCandy() != null ? cell.getTopCode() : "-").append(',');
        }
        return codes.toString();
    }

    /** Whether the game screen's panel (winPanel, loseGroup) is shown. */
    static boolean shown(String panel) throws Exception {
        return GameRun.<Actor>field(screen(), panel).hasParent();
    }

    /** Taps an item slot: 0 clears a cell, 1 adds 5 moves, 2 shuffles, 3 adds 10 seconds. */
    private static void tapItem(GameRun run, int slot) {
        run.tap(141 + 90 * slot, 71);
    }

    private static boolean emptyArt(int slot) throws Exception {
        return GameRun.field(screen().itemSlots[slot].frame, "upRegion") == GameAssets.findRegion("item" + (slot + 1) + "no");
    }

    @Test
    public void eachItemDoesItsWorkAndSpendsItsStock() throws Exception {
        GameRun run = GameRun.toMenu();
        onGame(() -> {
            for (int i = 0; i < 4; i++) {
                GameStore.addFruit(i, 1);
            }
        });
        start(8);
        keepPlaying();
        tapItem(run, 0);
        run.tap(37 + 58 * 4, 609 - 58 * 4); // cell 36
        waitLong(run, () -> screen().inputEnabled && screen().state.collected >= 50);
        tapItem(run, 1);
        waitLong(run, () -> screen().state.moveLimit == 25);
        paint(false);
        String board = onGame(ItemsAndGuideTest::codes);
        tapItem(run, 2);
        waitLong(run, () -> screen().inputEnabled && !codes().equals(board));
        start(11); // a time level of 60 seconds
        tapItem(run, 3);
        waitLong(run, () -> screen().state.moveLimit > 64);
        for (int i = 0; i < 4; i++) {
            int slot = i;
            assertEquals(0, (int) onGame(() -> GameStore.getFruit(slot)));
            assertTrue(emptyArt(i));
        }
    }

    @Test
    public void itemsKeepToTheirLevelTypeAndStock() throws Exception {
        GameRun run = GameRun.toMenu();
        onGame(() -> {
            GameStore.addFruit(0, 1);
            GameStore.addFruit(1, 1);
            GameStore.addFruit(2, 1);
            GameStore.addFruit(3, 1);
        });
        start(8);
        keepPlaying();
        paint(false);
        tapItem(run, 3); // +10 seconds does nothing on a move level
        assertEquals(1, (int) onGame(() -> GameStore.getFruit(3)));
        tapItem(run, 2);
        waitLong(run, () -> screen().inputEnabled);
        paint(false);
        String board = onGame(ItemsAndGuideTest::codes);
        tapItem(run, 2); // none left
        assertEquals(board, onGame(ItemsAndGuideTest::codes));
        // Item 1, armed and left with the level (pause, again, start), is not spent on the next swap.
        tapItem(run, 0);
        run.tap(41, 65);
        run.tap(342, 94);
        run.tap(240, 94); // the level screen's start
        paint(false);
        swap(run, 34, 42);
        waitLong(run, () -> screen().state.moveLimit == 19 && screen().inputEnabled);
        assertEquals(1, (int) onGame(() -> GameStore.getFruit(0)));
        // An item bought again after running out works in the next level.
        onGame(() -> GameStore.addFruit(2, 1));
        start(11);
        tapItem(run, 1); // +5 moves does nothing on a time level
        assertEquals(1, (int) onGame(() -> GameStore.getFruit(1)));
        tapItem(run, 2);
        assertEquals(0, (int) onGame(() -> GameStore.getFruit(2)));
    }

    @Test
    public void idleShowsAMoveAndABoardWithoutMovesIsShuffled() throws Exception {
        GameRun run = GameRun.toMenu();
        // After a level that ran out of time, the next one still hints.
        start(11);
        onGame(() -> screen().state.moveLimit = 1);
        waitLong(run, () -> shown("loseGroup"));
        start(8);
        waitLong(run, () -> screen().hintCandy != null && screen().hintCandy.hasActions() && screen().hintPartner.hasActions());
        // The wiggling pair is a move: swapped, it takes one.
        int hinted = onGame(() -> screen().hintCandy.getCell().index);
        swap(run, hinted, onGame(() -> screen().hintPartner.getCell().index));
        waitLong(run, () -> screen().state.moveLimit == 19 && screen().inputEnabled);
        keepPlaying();
        paint(true);
        String board = onGame(ItemsAndGuideTest::codes);
        waitLong(run, () -> !codes().equals(board));
        waitLong(run, () -> screen().inputEnabled && screen().findPossibleMove());
    }

    @Test
    public void guideOfAFirstPlayTakesOnlyItsCells() {
        GameRun run = GameRun.toMenu();
        start(0);
        waitLong(run, () -> screen().tutorial != null && screen().tutorial.hintImage != null);
        assertSame(GameAssets.findRegion("guide1"), onGame(() -> ((TextureRegionDrawable) screen().tutorial.hintImage.getDrawable()).getRegion()));
        String board = onGame(ItemsAndGuideTest::codes);
        swap(run, 28, 29); // the guide swaps 28 and 36
        run.tap(41, 65); // pause
        run.pass(0.5f);
        assertEquals(board, onGame(ItemsAndGuideTest::codes));
        assertFalse(onGame(() -> screen().pauseGroup.hasParent()));
        swap(run, 28, 36);
        waitLong(run, () -> screen().state.moveLimit == 19 && screen().inputEnabled);
        assertFalse(onGame(() -> screen().tutorial.hasParent()));
        // A level with stars shows no guide.
        onGame(() -> GameStore.setCount(1, 1));
        start(1);
        run.pass(1.5f);
        assertFalse(onGame(() -> screen().tutorial.hasParent()));
        assertTrue(onGame(() -> screen().inputEnabled));
    }

    @Test
    public void pauseStopsPlayBehindAPanelAndResumeGoesOn() {
        GameRun run = GameRun.toMenu();
        start(11);
        paint(false);
        run.tap(41, 65); // pause
        assertTrue(onGame(() -> screen().pauseGroup.hasParent()));
        int seconds = onGame(() -> screen().state.moveLimit);
        swap(run, 34, 42);
        run.pass(2.5f);
        assertEquals(seconds, (int) onGame(() -> screen().state.moveLimit));
        assertEquals(0, (int) onGame(() -> screen().state.collected));
        run.tap(123, 94); // resume
        assertFalse(onGame(() -> screen().pauseGroup.hasParent()));
        swap(run, 34, 42);
        waitLong(run, () -> screen().inputEnabled && screen().state.collected >= 150 && screen().state.moveLimit < seconds);
        // Left by pause and again, the time level's clock does not run on in the next level.
        run.tap(41, 65);
        run.tap(342, 94);
        start(8);
        run.pass(2);
        assertEquals(20, (int) onGame(() -> screen().state.moveLimit));
    }
}
