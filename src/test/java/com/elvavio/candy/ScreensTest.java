/*
 * Drives the splash, menu, level map, level screen and HUD through taps and drags at the controls'
 * screen places, then checks scene state, store counts and labels on the game thread. The tests
 * treat scene state 1 as the menu, 3 as the map, 4 as the level screen and 2 as play. Before each
 * launch, SoundManager's static track table is replaced by one that wraps every stored track, so
 * the tests can see whether background music was last played or paused. The original table and the
 * sound settings are put back after each test.
 */
package com.elvavio.candy;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.elvavio.GameRun;
import com.elvavio.candy.board.CellActor;
import com.elvavio.candy.board.GameStore;
import com.elvavio.candy.board.LevelConfig;
import com.elvavio.lib.GameAssets;
import com.elvavio.lib.SoundManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Splash, menu, level map, level screen and HUD, driven by touches at the controls' places. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private GameRun run;
    /** Whether each music track was last asked to play (true) or to pause (false). */
    private final Map<String, Boolean> playing = new HashMap<>();
    /**
     * Kept so that stop can restore SoundManager's static table after the test.
     */
    private Field musics;
    private Object plainMusics;

    @Before
    public void clear() throws Exception {
        GameRun.clearServices();
        // SoundManager's track table, swapped for one whose tracks record play and pause.
        musics = SoundManager.class.getDeclaredField("musics");
        musics.setAccessible(true);
        plainMusics = musics.get(null);
        // The swap happens before launch, so each track the game stores during loading passes
        // through this put and gets wrapped.
        musics.set(null, new HashMap<String, Music>() {
            @Override
            public Music put(String name, Music track) {
                // The proxy implements Music. It records play and pause calls under the track's
                // name, then forwards every call to the real track.
                return super.put(name, (Music) Proxy.newProxyInstance(Music.class.getClassLoader(), new Class<?>[]{Music.class}, (p, m, a) -> {
                    // String.matches must match the whole name, so only exactly "play" or "pause"
                    // is recorded; setVolume, stop and the rest pass through unrecorded.
                    if (m.getName().matches("play|pause")) {
                        playing.put(name, m.getName().equals("play"));
                    }
                    return m.invoke(track, a);
                }));
            }
        });
    }

    @After
    public void stop() throws Exception {
        // The game thread stops first, then the static table and both sound switches are reset,
        // because SoundManager's state outlives a single test.
        GameRun.stop();
        musics.set(null, plainMusics);
        SoundManager.setSoundEnabled(true);
        SoundManager.setMusicEnabled(true);
    }

    private SceneController menu() {
        run = GameRun.toMenu();
        return CandyGame.getInstance().sceneController;
    }

    /** Taps the middle of the actor where its stage's camera shows it. */
    private void tapOn(Actor actor) {
        float[] place = GameRun.onGame(() -> {
            // The actor's middle in stage coordinates, to be shifted by the camera below.
            Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            Camera camera = actor.getStage().getCamera();
            // Converts to a place on the 480x800 screen by subtracting the camera's centre and
            // adding half the screen. For example, with the map camera at y 1200, a tile whose
            // middle is at stage y 1300 is tapped at y 500.
            return new float[]{middle.x - camera.position.x + 240, middle.y - camera.position.y + 400};
        });
        run.tap(place[0], place[1]);
    }

    private void tapOn(Object owner, String name) {
        tapOn((Actor) GameRun.field(owner, name));
    }

    private static int shown(Object label) {
        // GameRun.field searches superclasses too, so "value" is found even though it is declared
        // higher up the number label's class chain.
        return GameRun.field(label, "value");
    }

    private boolean bgPlays() {
        // A track that was never played or paused counts as not playing.
        return Boolean.TRUE.equals(playing.get("bg"));
    }

    private static int state() {
        return GameRun.onGame(() -> CandyGame.getInstance().sceneController.state);
    }

    private static float cameraY(ClimbBoardStage map) {
        return GameRun.onGame(() -> map.getCamera().position.y);
    }

    @Test
    public void splashCountsToAHundredAndOpensTheMenuWithItsMusic() {
        SceneController scenes = menu();
        GameRun.onGame(() -> {
            // The splash counter stops at 100, and the menu stage takes input once it shows.
            assertEquals(100, shown(scenes.splashScreen.loadNumber));
            assertSame(scenes.menuStage, Gdx.input.getInputProcessor());
        });
        assertTrue(bgPlays());
    }

    @Test
    public void menuTogglesSoundShowsAndHidesPanelsAndOpensTheMap() {
        SceneController scenes = menu();
        MenuStage menu = scenes.menuStage;
        // One tap turns sound off, and the background music is paused along with it.
        tapOn(menu.soundButton);
        assertFalse(bgPlays());
        GameRun.onGame(() -> {
            assertFalse(SoundManager.isSoundEnabled());
            assertSame(GameAssets.soundOffUp, GameRun.field(menu.soundButton, "currentRegion"));
        });

        tapOn(menu, "backButton");
        // The back button opens the dimmer together with the options and info panels.
        GameRun.onGame(() -> assertTrue(menu.dimmer.isVisible() && menu.optionsPanel.isVisible() && menu.infoPanel.isVisible()));
        // The dimmer takes the touches meant for the buttons under it.
        tapOn(menu, "startButton");
        // The state stays 1 because the dimmer swallowed the tap.
        assertEquals(1, state());
        // A tap on the options panel hides all three.
        tapOn(menu.optionsPanel);
        GameRun.onGame(() -> assertFalse(menu.dimmer.isVisible() || menu.optionsPanel.isVisible() || menu.infoPanel.isVisible()));

        // With music off the map leaves the track paused; back on the menu, sound on plays it.
        tapOn(menu, "startButton");
        // The map opens in state 3, and the paused track stays paused.
        assertEquals(3, state());
        assertFalse(bgPlays());
        tapOn(scenes.boardStage, "backButton");
        tapOn(menu.soundButton);
        assertTrue(bgPlays());
        GameRun.onGame(() -> {
            assertTrue(SoundManager.isSoundEnabled());
            assertSame(GameAssets.soundOnUp, GameRun.field(menu.soundButton, "currentRegion"));
        });
    }

    @Test
    public void levelMapShowsStarsLocksTilesBeyondTheNextAndOpensAnOpenOne() {
        SceneController scenes = menu();
        GameRun.onGame(() -> {
            // The first argument is a level index and the second its star count: level 0 has three
            // stars, level 1 has one.
            GameStore.setCount(0, 3);
            GameStore.setCount(1, 1);
        });
        tapOn(scenes.menuStage, "startButton");
        CellActor[] tiles = scenes.boardStage.tiles;
        GameRun.onGame(() -> {
            // Tiles hold their level's stars. Tile 2, the first level without stars, is
            // highlighted as the next one to play, and tiles 3 through 143 are locked.
            assertEquals(144, tiles.length);
            assertEquals(3, tiles[0].count);
            assertEquals(1, tiles[1].count);
            assertFalse(tiles[1].empty || tiles[1].highlighted);
            assertTrue(tiles[2].highlighted && !tiles[2].empty);
            assertTrue(tiles[3].empty && tiles[143].empty && !tiles[3].highlighted);
        });

        // Tapping a locked tile changes nothing, so the state stays 3.
        tapOn(tiles[3]);
        assertEquals(3, state());
        tapOn(scenes.boardStage, "backButton");
        assertEquals(1, state());
        tapOn(scenes.menuStage, "startButton");
        // After a three-star level, a level with none shows only its own item icon.
        tapOn(tiles[0]);
        tapOn(scenes.shopStage, "boardButton");
        tapOn(tiles[2]);
        // The level screen opens in state 4 for the highlighted tile.
        assertEquals(4, state());
        assertEquals(2, (int) GameRun.onGame(() -> scenes.shopStage.selectedLevel));
        assertFalse(GameRun.onGame(() -> ((Image[]) GameRun.field(scenes.shopStage, "itemIcons"))[3].hasParent()));
    }

    @Test
    public void mapScrollStopsAtBothEnds() {
        SceneController scenes = menu();
        tapOn(scenes.menuStage, "startButton");
        ClimbBoardStage map = scenes.boardStage;
        // The camera starts at 400, half of the 800-pixel height, so the map's bottom edge sits at
        // the screen's bottom.
        assertEquals(400, cameraY(map), 0);
        // A drag upward would move below the bottom: nothing moves.
        run.drag(460, 300, 460, 700);
        assertEquals(400, cameraY(map), 0);
        // Each step moves 200; the step that would reach the top (10248) is dropped.
        for (int i = 0; i < 13; i++) {
            run.drag(460, 700, 460, 300);
        }
        // Thirteen drags give 52 steps of 200. Forty-nine are applied, reaching 400 + 49 × 200 =
        // 10200, and each step that would reach 10400 is dropped.
        assertEquals(10200, cameraY(map), 0);
        // The back button follows the camera and sits 16 pixels above the visible bottom, 10200 −
        // 400 + 16.
        assertEquals(10200 - 384, GameRun.onGame(() -> ((Actor) GameRun.field(map, "backButton")).getY()), 0);
        for (int i = 0; i < 13; i++) {
            run.drag(460, 300, 460, 700);
        }
        // Coming down, the steps stop at 600; the step that would land on 400 is dropped as well,
        // so the map does not return to its start.
        assertEquals(600, cameraY(map), 0);
    }

    @Test
    public void levelScreenBuysAnItemSwapsInfoReturnsAtTheSameScrollAndStarts() {
        SceneController scenes = menu();
        GameRun.onGame(() -> {
            // Giving levels 0 to 10 two stars each makes tile 10 the next open one; 599 stars pays
            // for one item.
            for (int i = 0; i <= 10; i++) {
                GameStore.setCount(i, 2);
            }
            GameStore.addStars(599);
        });
        tapOn(scenes.menuStage, "startButton");
        ClimbBoardStage map = scenes.boardStage;
        run.drag(460, 700, 460, 300);
        // One drag of four steps moves the camera 800 pixels, from 400 to 1200.
        assertEquals(1200, cameraY(map), 0);
        tapOn(map.tiles[10]);
        assertEquals(4, state());
        ShopStage level = scenes.shopStage;
        Group items = level.itemGroup;
        GameRun.onGame(() -> {
            // The label reads 11 for tile index 10, one more than the index.
            assertEquals(11, shown(GameRun.field(level, "levelLabel")));
            // Icon 2 is the last child added to the item group.
            assertSame(((Image[]) GameRun.field(level, "itemIcons"))[2], items.getChildren().peek());
        });

        // Buying in slot 1 raises the owned count to 1 and lowers stars from 599 to 199, a price
        // of 400. The HUD's star label follows at once.
        tapOn(((Actor[]) GameRun.field(level, "slotButtons"))[1]);
        GameRun.onGame(() -> {
            assertEquals(1, GameStore.getFruit(1));
            assertEquals(1, shown(level.priceLabels[1]));
            assertEquals(199, shown(scenes.hudOverlay.scoreLabels[1]));
        });

        // Minimizing swaps the item group for the info panel and the select button; the select
        // button swaps them back.
        tapOn(level, "minimizeButton");
        GameRun.onGame(() -> assertTrue(!items.isVisible() && level.itemInfo.isVisible() && level.selectPanelButton.isVisible()));
        tapOn(level.selectPanelButton);
        GameRun.onGame(() -> assertTrue(items.isVisible() && !level.itemInfo.isVisible() && !level.selectPanelButton.isVisible()));

        tapOn(level, "boardButton");
        assertEquals(3, state());
        // Returning to the map keeps the scroll the map had before.
        assertEquals(1200, cameraY(map), 0);
        tapOn(map.tiles[10]);
        tapOn(level, "startButton");
        assertEquals(2, state());
        // The game stage's level number is 10, the tile index, while the level label showed 11.
        assertEquals(10, (int) GameRun.onGame(() -> ((LevelConfig) GameRun.field(scenes.gameStage, "state")).levelNo));
    }

    @Test
    public void itemSlotTakesTheExactPriceAndRefusesOneStarShort() {
        SceneController scenes = menu();
        // Slot 0 needs 200 stars, so 199 is one short.
        GameRun.onGame(() -> GameStore.addStars(199));
        tapOn(scenes.menuStage, "startButton");
        tapOn(scenes.boardStage.tiles[0]);
        Actor slot = ((Actor[]) GameRun.field(scenes.shopStage, "slotButtons"))[0];
        tapOn(slot);
        GameRun.onGame(() -> {
            assertEquals(0, GameStore.getFruit(0));
            assertEquals(199, GameStore.getStars());
            // A refused purchase shows tip 1 and leaves both the stars and the item count
            // unchanged.
            assertTrue(scenes.hudOverlay.tipImages[1].isVisible());
            GameStore.addStars(1);
        });
        tapOn(slot);
        GameRun.onGame(() -> {
            assertEquals(1, GameStore.getFruit(0));
            assertEquals(0, GameStore.getStars());
        });
    }

    @Test
    public void hudShowsCountsTradesCoinsForStarsAndClosesThePanel() {
        SceneController scenes = menu();
        GameRun.onGame(() -> {
            // The HUD's third label shows 5, the stars summed over levels 0 and 1 (3 + 2), next to
            // coins 45 and stars 7.
            GameStore.addCoins(45);
            GameStore.addStars(7);
            GameStore.setCount(0, 3);
            GameStore.setCount(1, 2);
        });
        tapOn(scenes.menuStage, "startButton");
        ShopScreen hud = scenes.hudOverlay;
        Actor share = GameRun.field(hud, "weixinButton");
        GameRun.onGame(() -> {
            assertEquals(45, shown(hud.scoreLabels[0]));
            assertEquals(7, shown(hud.scoreLabels[1]));
            assertEquals(5, shown(hud.scoreLabels[2]));
            // The share button accepts touches because "ShareToday" is not set yet.
            assertTrue(share.isTouchable());
        });

        // Plus button 1 opens the dimmed background with panel 1 only.
        tapOn(((Actor[]) GameRun.field(hud, "plusButtons"))[1]);
        GameRun.onGame(() -> assertTrue(hud.background.isVisible() && hud.panels[1].isVisible() && !hud.panels[0].isVisible()));
        // Row 2 trades 20 coins for 3500 stars: coins go 45 to 25 and stars 7 to 3507, and both
        // labels refresh.
        tapOn(((Actor[]) GameRun.field(hud, "coinButtons"))[2]);
        GameRun.onGame(() -> {
            assertEquals(25, GameStore.getCoins());
            assertEquals(3507, GameStore.getStars());
            assertEquals(25, shown(hud.scoreLabels[0]));
            assertEquals(3507, shown(hud.scoreLabels[1]));
        });
        tapOn(hud.closeButton);
        GameRun.onGame(() -> assertFalse(hud.background.isVisible() || hud.panels[1].isVisible()));

        // A day already shared turns the share button off when the HUD next shows.
        RuntimeEnvironment.getApplication().getSharedPreferences("dwintergamecandy", 0).edit().putInt("ShareToday", 1).commit();
        // Leaving for the menu and starting again shows the HUD anew, and that is when it reads
        // "ShareToday".
        tapOn(scenes.boardStage, "backButton");
        tapOn(scenes.menuStage, "startButton");
        GameRun.onGame(() -> assertFalse(share.isTouchable()));
    }

    @Test
    public void buyStarsRowTakesTheExactCostAndRefusesOneCoinShort() {
        SceneController scenes = menu();
        // Row 1 costs 40 coins for 7500 stars, so 39 is refused with tip 0 shown and nothing
        // spent.
        GameRun.onGame(() -> GameStore.addCoins(39));
        tapOn(scenes.menuStage, "startButton");
        ShopScreen hud = scenes.hudOverlay;
        tapOn(((Actor[]) GameRun.field(hud, "plusButtons"))[1]);
        Actor row = ((Actor[]) GameRun.field(hud, "coinButtons"))[1];
        tapOn(row);
        GameRun.onGame(() -> {
            assertEquals(39, GameStore.getCoins());
            assertEquals(0, GameStore.getStars());
            assertTrue(hud.tipImages[0].isVisible());
            GameStore.addCoins(1);
        });
        tapOn(row);
        GameRun.onGame(() -> {
            assertEquals(0, GameStore.getCoins());
            assertEquals(7500, GameStore.getStars());
        });
    }
}
