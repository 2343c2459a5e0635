package com.elvavio.candy.board;

import static org.junit.Assert.*;

import com.elvavio.GameRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The board's rules, on levels made for the purpose and started from the menu. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    static final String MOVES = "\"type\":\"move\",\"parameter\":20,\"target\":99999";
    GameRun run;

    @After
    public void stop() {
        GameRun.stop();
    }

    GameScreen start(String head, String cells) {
        GameRun.clearServices();
        run = GameRun.toMenu();
        return PlayTest.play(PlayTest.level(head, cells), 99);
    }

    static String top(GameScreen screen, int i) {
        BoardCell cell = screen.board.getCell(i);
        return cell.candies.size == 0 ? null : cell.getTopCode();
    }

    /** The line through the candy of cell at is matched: at then holds special, the given cells nothing. */
    static void match(GameScreen screen, int at, String special, int... cleared) {
        assertTrue(screen.checkMatches(screen.board.getCell(at).peekCandy()));
        assertEquals(special, top(screen, at));
        for (int i : cleared) {
            assertNull(top(screen, i));
        }
    }

    @Test
    public void linesOfThreeFourFiveAndAnLMakeTheirCandyAndScoreByColour() {
        GameScreen screen = start(MOVES, "0:0 1:0 2:0 7:1 15:1 23:1 31:1 16:0 17:0 18:0 19:0 "
                + "32:1 33:1 34:1 40:1 48:1 37:0 45:0 53:0 61:0 69:0 64:1 65:1");
        GameRun.onGame(() -> {
            // candy0 scores 50 a piece, candy1 100.
            match(screen, 1, null, 0, 2);
            assertEquals(150, screen.state.collected);
            match(screen, 15, "candy1a", 7, 23, 31);
            assertEquals(550, screen.state.collected);
            match(screen, 17, "candy0b", 16, 18, 19);
            match(screen, 32, "candy1c", 33, 34, 40, 48);
            match(screen, 53, "candyking", 37, 45, 61, 69);
            assertEquals(1500, screen.state.collected);
            assertFalse(screen.checkMatches(screen.board.getCell(64).peekCandy()));
            assertEquals("candy1", top(screen, 64));
            assertEquals("candy1", top(screen, 65));
            assertEquals(1500, screen.state.collected);
        });
    }

    @Test
    public void firedCandiesClearTheirRowColumnOrSquareAndADragPicksTheNeighbourOnItsSide() {
        GameScreen screen = start(MOVES, "8:0a 9:0 10:0 11:1/lock 12:stone1 13:brick1/1 14:1b "
                + "39:1b 47:1 55:1 50:0c 51:0 52:0 27:x");
        GameRun.onGame(() -> {
            Board board = screen.board;
            BoardCell cell = board.getCell(19);
            float x = cell.getX() + 29;
            float y = cell.getY() + 29;
            assertSame(board.getCell(18), board.neighborAt(cell, x - 40, y));
            assertSame(board.getCell(11), board.neighborAt(cell, x, y + 40));
            assertSame(board.getCell(20), board.neighborAt(cell, x + 100, y));
            assertNull(board.neighborAt(cell, x, y - 40));
            assertNull(board.neighborAt(cell, x + 10, y));
            assertNull(board.neighborAt(board.getCell(16), 0, y));
            assertTrue(GameUtils.areAdjacent(board.getCell(9), board.getCell(17)));
            assertFalse(GameUtils.areAdjacent(board.getCell(9), board.getCell(18)));
            assertFalse(GameUtils.areAdjacent(board.getCell(7), board.getCell(8)));

            // A lined candy in a line clears its row: a lock comes off its candy, a stone cracks, a
            // brick breaks with its candy, another special stays to fire on its own.
            match(screen, 9, null, 8, 10, 13, 15);
            assertEquals("candy1", top(screen, 11));
            assertEquals(1, board.getCell(11).candies.size);
            assertEquals("stone2", top(screen, 12));
            assertEquals(1, screen.state.progress);
            assertEquals("candy1b", top(screen, 14));
            // The other lined kind clears its column.
            match(screen, 47, null, 7, 23, 31, 39, 55, 63, 71);
            // A wrapped candy clears the 3x3 around it.
            match(screen, 51, null, 41, 42, 43, 49, 50, 52, 57, 58, 59);
            for (int i : new int[]{40, 44, 48, 53, 60}) {
                assertNotNull(top(screen, i));
            }
        });
    }

    @Test
    public void aKingHitByAFiredCandyTurnsOneColourIntoLinedCandiesThatAllFire() {
        GameScreen screen = start(MOVES, "8:0a 9:0 18:0 13:K 71:1 33:1");
        CandySprite[] pieces = GameRun.onGame(() -> new CandySprite[]{
                screen.board.getCell(13).peekCandy(), screen.board.getCell(71).peekCandy(), screen.board.getCell(33).peekCandy()});
        // The row fired by the line takes in the king, which sweeps the colour of the bottom cell.
        run.drag(153, 493, 153, 551);
        // A fired piece goes back to the pool and a refill may bring it back, so each one is
        // marked when it is first seen off the stage.
        boolean[] gone = new boolean[3];
        run.waitFor(() -> {
            for (int i = 0; i < 3; i++) {
                gone[i] |= pieces[i].getStage() == null;
            }
            return gone[0] && screen.inputEnabled && screen.getRoot().getActions().size == 0;
        });
        assertTrue(gone[1] && gone[2]);
    }

    @Test
    public void aCellLeftEmptyUnderAStoneDoesNotStopTheLevelsEnd() {
        // Column 7 below the stone has no way in once its candies are matched.
        GameScreen screen = start("\"type\":\"move\",\"parameter\":2,\"target\":1", "7:stone1 15:0 23:0 30:0 64:1a "
                + "0 1 2 3 4 5 6 8 16 24 32 40 48 56 14 39 47 55 63 71 65 66 67 68 69 70".replaceAll("(\\d+)", "$1:x"));
        run.drag(385, 435, 443, 435);
        run.waitFor(() -> !screen.boardGroup.isVisible());
        assertTrue(screen.state.isLevelComplete());
    }

    @Test
    public void aLevelIsDoneWhenItsScorePassesTheTargetAndItsGoalIsMet() {
        LevelConfig config = new LevelConfig();
        config.loadFromMap(GameUtils.parseBlockData("{\"type\":\"time\",\"parameter\":30,\"target\":100,\"box\":{},\"candy\":{},\"fruit\":[1,2,0]}"));
        assertEquals("time", config.type);
        assertEquals(30, config.moveLimit);
        assertEquals(300, config.targetScore);
        config.collected = 101;
        config.fruitCollected[0] = 1;
        config.fruitCollected[1] = 1;
        assertFalse(config.isLevelComplete());
        config.fruitCollected[1] = 2;
        assertTrue(config.isLevelComplete());
        config.collected = 100;
        assertFalse(config.isLevelComplete());

        config.loadFromMap(GameUtils.parseBlockData("{\"type\":\"move\",\"parameter\":9,\"target\":100,\"box\":{},\"candy\":{},\"fruit\":[0,0,0]}"));
        config.collected = 101;
        config.goal = 2;
        config.progress = 1;
        assertFalse(config.isLevelComplete());
        config.progress = 2;
        assertTrue(config.isLevelComplete());
    }
}
