package com.elvavio.candy.board;

import static org.junit.Assert.*;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.elvavio.GameRun;
import com.elvavio.candy.CandyGame;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Plays levels from the start, dragging candies as a player does. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    GameRun run;
    GameScreen screen;

    @Before
    public void start() {
        GameRun.clearServices();
        run = GameRun.toMenu();
    }

    @After
    public void stop() {
        GameRun.stop();
    }

    /**
     * A level file. Every cell holds a filler candy of colours 2-4 laid so that no line forms,
     * whatever falls, unless cells names it "index:pieces": "x" a hole, else the pieces
     * bottom-first joined by "/", a digit standing for "candy" and the digit, "K" for the king.
     */
    static String level(String head, String cells) {
        String[] board = new String[72];
        for (int i = 0; i < 72; i++) {
            board[i] = "" + "234342".charAt(i / 8 % 2 * 3 + i % 8 % 3);
        }
        for (String cell : cells.split(" ")) {
            if (!cell.isEmpty()) {
                board[Integer.parseInt(cell.split(":")[0])] = cell.split(":")[1];
            }
        }
        StringBuilder box = new StringBuilder();
        StringBuilder candy = new StringBuilder();
        for (int i = 0; i < 72; i++) {
            box.append(",\"").append(i).append("\":").append(board[i].equals("x") ? 0 : 1);
            candy.append(",\"").append(i).append("\":[\"").append(board[i].replaceAll("(^|/)(\\d)", "$1candy$2")
                    .replace("K", "candyking").replace("/", "\",\"")).append("\"]");
        }
        // Like the shipped levels, every level holds "fruit", all zero where it has no fruit goal.
        String fruit = head.contains("\"fruit\"") ? "" : ",\"fruit\":[0,0,0]";
        return "{" + head + fruit + ",\"box\":{" + box.substring(1) + "},\"candy\":{" + candy.substring(1) + "}}";
    }

    /** Serves the text as map100.txt, the file of level index 99, through the game's files. */
    static void serve(String text) {
        Files files = Gdx.files;
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[]{Files.class},
                (proxy, method, args) -> method.getName().equals("internal") && args[0].equals("map/map100.txt")
                        ? new FileHandle("map100.txt") {
                            @Override
                            public String readString() {
                                return text;
                            }
                        } : method.invoke(files, args));
    }

    /** Starts the level as the level screen's start does, from the served file unless index is given. */
    GameScreen play(String text) {
        return screen = play(text, 99);
    }

    static GameScreen play(String text, int index) {
        return GameRun.onGame(() -> {
            serve(text);
            CandyGame.getInstance().sceneController.switchStateWithIndex(2, index);
            return CandyGame.getInstance().sceneController.gameStage;
        });
    }

    /** Drags the candy of one cell onto another and waits until the board takes touches again. */
    void drag(int from, int to) {
        ItemsAndGuideTest.swap(run, from, to);
        run.waitFor(() -> screen.inputEnabled && screen.getRoot().getActions().size == 0);
    }

    BoardCell cell(int i) {
        return screen.board.getCell(i);
    }

    String top(int i) {
        return GameRun.onGame(() -> cell(i).candies.size == 0 ? null : cell(i).getTopCode());
    }

    /** Every visible cell holds a piece. */
    boolean full() {
        return GameRun.onGame(() -> {
            for (BoardCell cell : screen.board.getCells()) {
                if (cell.isVisible() && cell.candies.size == 0) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void levelFileLaysOutHolesPiecesGoalAndMoves() {
        // map30.txt: holes, bricks under candies, locks on candies, 28 moves, target 2700.
        screen = play(null, 29);
        GameRun.onGame(() -> {
            for (int i = 0; i < 72; i++) {
                boolean hole = ",0,1,6,7,8,15,56,63,64,65,70,71,".contains("," + i + ",");
                assertEquals(!hole, cell(i).isVisible());
                if (!hole && cell(i).candies.size == 1) {
                    assertTrue(cell(i).getTopCode().matches("candy[0-4]"));
                }
            }
            assertEquals("brick1", cell(18).candies.get(0).getCode());
            assertTrue(cell(18).getTopCode().matches("candy[0-4]"));
            assertTrue(cell(28).candies.get(0).getCode().matches("candy[0-4]"));
            assertEquals("lock", cell(28).getTopCode());
            assertEquals(10, screen.state.goal);
            assertTrue(screen.fruitIcons[3].isVisible());
            assertFalse(screen.fruitIcons[0].isVisible());
            assertEquals("move", screen.state.type);
            assertEquals(28, screen.state.moveLimit);
            assertEquals(2700 * 3, screen.state.targetScore);
            assertTrue(screen.inputEnabled);
        });
        // Level 1 and a shipped level of each other kind start full: ice (6), stone (11), time
        // (12) and fruit (13).
        String[] kinds = {"candy", "ice1", "stone1", "time", "fruit"};
        int[] levels = {0, 5, 10, 11, 12};
        for (int k = 0; k < kinds.length; k++) {
            screen = play(null, levels[k]);
            assertTrue(full());
            String shown = GameRun.onGame(() -> {
                StringBuilder tops = new StringBuilder(screen.state.type);
                for (BoardCell cell : screen.board.getCells()) {
                    tops.append(' ').append(cell.candies.size == 0 ? "" : cell.getTopCode());
                }
                return tops.append(screen.state.hasFruitGoal ? " fruit" : "").toString();
            });
            assertTrue(shown, shown.contains(kinds[k]));
        }
    }

    @Test
    public void dragSwapsAndALineClearsScoresRefillsAndTakesAMove() {
        play(level("\"type\":\"move\",\"parameter\":20,\"target\":9000", "33:0 34:0 43:0 56:1 57:0"));
        // No line: the two swap back and no move is taken.
        CandySprite one = cell(56).peekCandy();
        drag(56, 57);
        assertSame(one, cell(56).peekCandy());
        assertEquals("candy0", top(57));
        assertEquals(20, screen.state.moveLimit);
        assertEquals(0, screen.state.collected);

        Array<CandySprite> line = GameRun.onGame(() -> Array.with(cell(33).peekCandy(), cell(34).peekCandy(), cell(43).peekCandy()));
        drag(43, 35);
        for (CandySprite candy : line) {
            assertNull(candy.getStage());
        }
        assertTrue(screen.state.collected >= 3 * 50);
        assertEquals(19, screen.state.moveLimit);
        assertTrue(full());
    }

    @Test
    public void fiveInALineMakeAKingThatClearsTheColourItIsSwappedWith() {
        play(level("\"type\":\"move\",\"parameter\":20,\"target\":9000", "48:0 49:0 51:0 52:0 58:0 42:1 9:1 22:1"));
        drag(58, 50);
        assertEquals("candyking", top(50));
        CandySprite king = cell(50).peekCandy();
        Array<CandySprite> colour = GameRun.onGame(() -> {
            Array<CandySprite> ones = new Array<>();
            for (BoardCell cell : screen.board.getCells()) {
                if (cell.candies.size > 0 && cell.getTopCode().startsWith("candy1")) {
                    ones.add(cell.peekCandy());
                }
            }
            return ones;
        });
        assertTrue(colour.size >= 3);
        drag(50, 42);
        assertNull(king.getStage());
        for (CandySprite candy : colour) {
            assertNull(candy.getStage());
        }
        assertEquals(18, screen.state.moveLimit);
        assertTrue(full());
    }

    @Test
    public void iceAndStoneTakeTwoHitsLocksAndBricksGoWithTheirCandy() {
        play(level("\"type\":\"move\",\"parameter\":20,\"target\":9000",
                "57:brick1/0 58:0/lock 51:0 49:1 50:1 67:1 64:ice1 65:ice1 66:stone1"));
        assertEquals(1, screen.state.goal);
        drag(51, 59);
        assertEquals("ice1", top(64));
        assertEquals("ice2", top(65));
        assertEquals("stone2", top(66));
        assertEquals(1, screen.state.progress);
        assertEquals(0, GameRun.onGame(() -> screen.board.countBricks()).intValue());
        assertFalse(GameRun.onGame(() -> cell(58).candies.toString().contains("lock")));
        // The random refill above can cascade into specials whose blast may reach cell 64, so its
        // ice is checked only after the first move.
        drag(67, 59);
        assertTrue(top(65).startsWith("candy"));
        assertTrue(top(66).startsWith("candy"));
        assertTrue(full());
    }

    @Test
    public void fruitFallsWithTheBoardAndIsCollectedAtTheBottom() {
        play(level("\"type\":\"move\",\"parameter\":20,\"target\":9000,\"fruit\":[1,0,0]",
                "50:K 51:fruit0 58:0 59:0 68:0 66:1 67:1 69:1"));
        assertTrue(screen.fruitIcons[0].isVisible());
        // A king swapped with the fruit leaves it in place.
        drag(50, 51);
        assertEquals("fruit0", top(51));
        assertEquals(20, screen.state.moveLimit);
        drag(68, 60);
        assertEquals("fruit0", top(59));
        assertEquals(0, screen.state.fruitCollected[0]);
        drag(69, 68);
        assertEquals(1, screen.state.fruitCollected[0]);
        assertTrue(screen.state.fruitCollected[0] >= screen.state.fruitTarget[0]);
        GameRun.onGame(() -> {
            for (BoardCell cell : screen.board.getCells()) {
                assertFalse(cell.candies.toString().contains("fruit"));
            }
        });
    }

    @Test
    public void timeLevelCountsDownEachSecondAndEndsAtZero() {
        String head = "\"type\":\"time\",\"parameter\":";
        long start = System.currentTimeMillis();
        play(level(head + "3,\"target\":9000", ""));
        assertEquals(3, screen.state.moveLimit);
        run.waitFor(() -> screen.state.moveLimit == 2);
        assertTrue(System.currentTimeMillis() - start >= 900);
        run.waitFor(() -> !screen.boardGroup.isVisible());
        assertTrue(System.currentTimeMillis() - start >= 2900);
        assertEquals(0, screen.state.moveLimit);
        assertFalse(screen.inputEnabled);

        // Again from the pause panel, then start on the level screen: one clock runs.
        play(level(head + "10,\"target\":9000", ""));
        run.tap(41, 65);
        run.tap(342, 94);
        run.waitFor(() -> CandyGame.getInstance().sceneController.state == 4);
        run.tap(240, 94);
        run.waitFor(() -> CandyGame.getInstance().sceneController.state == 2 && screen.state.moveLimit == 10);
        run.pass(2.5F);
        assertTrue(screen.state.moveLimit >= 8);
    }
}
