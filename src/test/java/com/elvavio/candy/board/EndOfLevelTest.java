package com.elvavio.candy.board;

import static com.elvavio.GameRun.onGame;
import static com.elvavio.candy.board.ItemsAndGuideTest.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.MathUtils;
import com.elvavio.GameRun;
import com.elvavio.ad.AppConnect;
import com.elvavio.bmob.DgAdCandy;
import com.elvavio.candy.CandyGame;

import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The end of a level: the win with its bonus, stars and panel, and the loss. */
@RunWith(RobolectricTestRunner.class)
public class EndOfLevelTest {
    @Before
    public void clear() {
        GameRun.clearServices();
    }

    @After
    public void stop() {
        GameRun.stop();
    }

    private static int state() {
        return onGame(() -> CandyGame.getInstance().sceneController.state);
    }

    /**
     * Plays the move of row 5 on a painted board, from a score of times the level's target plus
     * more, and moves left (and the bonus already given, if finished), to a win. Returns the
     * target.
     */
    private static int win(GameRun run, int level, int times, int more, int moves, boolean finished, String... changes) {
        start(level);
        paint(false, changes);
        int target = onGame(() -> screen().state.targetScore / 3);
        onGame(() -> {
            screen().state.collected = times * target + more;
            screen().state.moveLimit = moves;
            screen().state.finished = finished;
        });
        swap(run, 34, 42);
        waitLong(run, () -> shown("winPanel"));
        return target;
    }

    @Test
    public void winTurnsMovesIntoBonusSavesStarsAsksForAnAdAndGoesOn() {
        GameRun.store(GameRun.row(GameRun.row(GameRun.row(new DgAdCandy(), "name", "WP"), "channel", "official"), "open", true));
        GameRun run = GameRun.toMenu();
        onGame(() -> MathUtils.random.setSeed(0)); // random(3) then gives 0: a pop ad
        int target = win(run, 8, 1, 0, 2, false);
        int score = onGame(() -> screen().state.collected);
        assertTrue(score >= target + 150 + 200);
        assertEquals(0, (int) onGame(() -> screen().state.moveLimit));
        int stars = Math.min(3, score / target);
        onGame(GameStore::load);
        assertEquals(stars, (int) onGame(() -> GameStore.getCount(8)));
        assertEquals(30 * stars, (int) onGame(GameStore::getStars));
        assertEquals(score, (int) onGame(() -> GameStore.getFlag(8)));
        assertTrue(AppConnect.requests.contains("showPopAd"));
        run.tap(342, 94); // next: the level screen, and its start
        assertEquals(4, state());
        run.tap(240, 94);
        assertEquals(9, (int) onGame(() -> screen().state.levelNo));
        assertEquals(2, state());
        // With one move left and one candy left among stones, the bonus finds that candy.
        win(run, 8, 1, 0, 2, false, IntStream.range(1, 71).filter(i -> !",7,34,40,41,42,64,".contains("," + i + ","))
                .mapToObj(i -> i + "=stone1").toArray(String[]::new));
        assertEquals(0, (int) onGame(() -> screen().state.moveLimit));
    }

    @Test
    public void starsFollowTheScoreBandsAndOnlyABetterResultIsSaved() {
        GameRun run = GameRun.toMenu();
        // Level 144: bands at 1, 2 and 3 times its target; the move scores 150.
        int target = win(run, 143, 1, 0, 1, false);
        int score = onGame(() -> screen().state.collected); // target + 150, more with a cascade
        assertEquals(Math.min(3, score / target), (int) onGame(() -> GameStore.getCount(143)));
        run.tap(123, 94); // back
        assertEquals(3, state());
        // A special left after the bonus is fired, with an empty cell under stones on the board.
        win(run, 143, 3, -150, 1, true, "8=stone1", "9=stone1", "16=", "70=candy2a");
        assertEquals(3, (int) onGame(() -> GameStore.getCount(143)));
        win(run, 143, 2, -150, 1, false);
        assertEquals(3, (int) onGame(() -> GameStore.getCount(143)));
        assertEquals(90, (int) onGame(GameStore::getStars));
        // The last level's next goes back to the map.
        run.tap(342, 94);
        assertEquals(3, state());
    }

    @Test
    public void outOfMovesOrTimeBelowTheGoalLosesAndThePanelGoesAgainOrBack() {
        GameRun run = GameRun.toMenu();
        start(8);
        paint(false);
        onGame(() -> screen().state.moveLimit = 1);
        swap(run, 34, 42);
        waitLong(run, () -> shown("loseGroup"));
        assertEquals(0, (int) onGame(() -> GameStore.getCount(8)));
        run.tap(342, 94); // again: the level screen, and its start
        assertEquals(4, state());
        run.tap(240, 94);
        assertEquals(20, (int) onGame(() -> screen().state.moveLimit));
        start(11);
        onGame(() -> screen().state.moveLimit = 1);
        waitLong(run, () -> shown("loseGroup"));
        run.tap(123, 94); // back
        assertEquals(3, state());
    }
}
