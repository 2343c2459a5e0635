/*
 * Robolectric tests that drive the Android launcher through GameRun: they launch to the menu,
 * pause and resume the controller, tap screen points, and read or change game state on the game
 * thread with GameRun.onGame. GameRun.clearServices runs before each test and GameRun.stop after
 * it. Ad cases hinge on a stored "WP" DgAdCandy row for the "official" channel, which ChannelUtil
 * reads from the manifest. The checks run on AppConnect.requests, shared preferences, toasts and
 * the shadow package manager.
 */
package com.elvavio.candy.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.badlogic.gdx.utils.Json;
import com.elvavio.GameRun;
import com.elvavio.ad.AppConnect;
import com.elvavio.bmob.DgAdCandy;
import com.elvavio.bmob.DgBmob;
import com.elvavio.candy.CandyGame;
import com.elvavio.candy.SceneController;
import com.elvavio.candy.board.GameData;
import com.elvavio.candy.board.GameStore;
import com.elvavio.lib.Callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Before
    public void clear() {
        GameRun.clearServices();
    }

    @After
    public void stop() {
        GameRun.stop();
    }

    /** Stores a "WP" row for the manifest's channel. */
    private static void adRow(boolean open, String appid) {
        // The nested GameRun.row calls set name, channel, open and appid on one DgAdCandy before
        // it is stored; "official" is the channel the last test expects ChannelUtil to read from
        // the manifest.
        GameRun.store(GameRun.row(GameRun.row(GameRun.row(GameRun.row(new DgAdCandy(), "name", "WP"),
                "channel", "official"), "open", open), "appid", appid));
    }

    /** The game's scene controller. */
    private static SceneController scenes() {
        return CandyGame.getInstance().sceneController;
    }

    @Test
    public void startLoadsTheGameAndReachesTheMenu() {
        GameRun run = GameRun.launch();
        List<Integer> shown = new ArrayList<>();
        run.waitFor(() -> {
            // Each poll records the splash's loadNumber value until the scene state becomes 1, the
            // menu, so the list holds the progress as seen over time.
            shown.add(GameRun.<Integer>field(GameRun.field(scenes().splashScreen, "loadNumber"), "value"));
            return scenes().state == 1;
        });
        assertNotNull(MessageHandler.getInstance());
        assertNotNull(DgBmob.getInstance());
        // The launcher's adManager is what CandyGame hands out as its platform, so game-side calls
        // such as onLevelWon reach it.
        assertSame(run.launcher.adManager, CandyGame.getPlatform());
        // The manifest's label is app_name.
        assertEquals(R$string.app_name, run.launcher.getApplicationInfo().labelRes);
        assertEquals("Candy", run.launcher.getApplicationInfo().loadLabel(run.launcher.getPackageManager()));
        // The splash counted the load's progress up before the menu (a cold start may see only
        // its last value).
        int last = shown.get(shown.size() - 1);
        // For a recorded list such as [37, 80, 100], the last value is between 1 and 100 and no
        // value is smaller than the one before it.
        assertTrue(last > 0 && last <= 100);
        for (int i = 1; i < shown.size(); i++) {
            assertTrue(shown.get(i - 1) <= shown.get(i));
        }
    }

    @Test
    public void progressIsSavedOnPauseAndReadAtTheNextStart() {
        GameRun run = GameRun.toMenu();
        GameRun.onGame(() -> {
            GameStore.addCoins(120);
            GameStore.addStars(30);
            GameStore.addFruit(2, 4);
            GameStore.setCount(5, 3);
        });
        run.controller.pause();
        // Pausing must already have written the JSON under GAME_BASE_DATA; the default "" applies
        // only when nothing was written.
        String saved = run.launcher.getSharedPreferences("dwintergamecandy", 0).getString("GAME_BASE_DATA", "");
        assertEquals(120, new Json().fromJson(GameData.class, saved).coins);

        GameRun.stop();
        // A fresh run after stop must restore the values written on pause; the expected list is
        // coins, stars, fruit 2 and the count of level 5, in that order.
        GameRun.toMenu();
        assertEquals(Arrays.asList(120, 30, 4, 3), GameRun.onGame(() -> Arrays.asList(
                GameStore.getCoins(), GameStore.getStars(), GameStore.getFruit(2), GameStore.getCount(5))));
    }

    @Test
    public void theInfoPanelClosesTheAdsAndFinishes() {
        adRow(true, "app-1");
        GameRun run = GameRun.toMenu();
        // The info panel's place does nothing while the panel is hidden.
        run.tap(174, 342);
        assertFalse(run.launcher.isFinishing());
        // Only after this tap does the same point finish the activity, so this tap is what brings
        // the panel up.
        run.tap(35, 41);
        run.tap(174, 342);
        assertTrue(run.launcher.isFinishing());
        // initPopAd comes from the launch with an open row, and close from the panel's finish.
        assertEquals(Arrays.asList("initPopAd", "close"), AppConnect.requests);
    }

    @Test
    public void theBackKeyGoesToTheGameAndTheActivityStays() {
        GameRun run = GameRun.toMenu();
        // onKeyDown returns true because the launcher consumes the back key instead of finishing.
        assertTrue(run.launcher.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        GameRun.idleMain();
        assertFalse(run.launcher.isFinishing());
        assertEquals(1, (int) GameRun.onGame(() -> scenes().state));
    }

    @Test
    public void anOpenRowForTheChannelStartsTheAds() {
        adRow(true, "app-1");
        GameRun run = GameRun.launch();
        GameRun.idleMain();
        assertTrue(run.launcher.adManager.adReady);
        AppConnect service = AppConnect.getInstance(run.launcher);
        // The app id comes from the row's appid and the channel from the manifest.
        assertEquals(Arrays.asList("app-1", "official"), Arrays.asList(service.appId, service.channel));
        assertEquals(Arrays.asList("initPopAd"), AppConnect.requests);
    }

    @Test
    public void withoutAnOpenRowAdsStayOffAndEventsAreIgnored() {
        // null stores no row at all and false stores a closed row; both cases must give no ad
        // requests and no coins from the 40 points.
        for (Boolean open : new Boolean[]{null, false}) {
            GameRun.clearServices();
            if (open != null) {
                adRow(open, "app-1");
            }
            GameRun run = GameRun.toMenu();
            AppConnect.setPoints(40);
            run.controller.pause().resume();
            run.launcher.adManager.onLevelWon();
            run.launcher.adManager.openPage();
            AdManager.closeAd();
            GameRun.idleMain();
            assertFalse(run.launcher.adManager.adReady);
            assertEquals(0, AppConnect.requests.size());
            assertEquals(0, (int) GameRun.onGame(GameStore::getCoins));
        }
        // An open row with no app id starts the service with the native library's (null here).
        GameRun.clearServices();
        adRow(true, "");
        // An instance created with app id "before" lets the check below show that the launch
        // replaced the id instead of keeping an earlier one.
        AppConnect.getInstance("before", "", null);
        GameRun.launch();
        GameRun.idleMain();
        assertTrue(AdManager.getInstance().adReady);
        assertNull(AppConnect.getInstance(null).appId);
    }

    @Test
    public void aWonLevelAndThePlusAndAppButtonsAskForAds() throws Exception {
        adRow(true, "app-1");
        GameRun run = GameRun.toMenu();
        // The call the win path makes.
        GameRun.onGame(() -> CandyGame.getPlatform().onLevelWon());
        // Together with the app button tap below, these taps add the two showOffers requests,
        // after the showPopAd from the win.
        run.tap(240, 214);
        run.tap(270, 767);
        // The app button sits on the HUD's first panel.
        GameRun.onGame(() -> scenes().hudOverlay.getRoot().getChild(1).setVisible(true));
        run.tap(240, 502);
        assertEquals(Arrays.asList("initPopAd", "showPopAd", "showOffers", "showOffers"), AppConnect.requests);

        MessageHandler handler = MessageHandler.getInstance();
        // Message 2 carries text for a short toast and message 3 for a long one; idleMain lets the
        // handler run before the toast is read.
        handler.sendMessage(handler.obtainMessage(2, "short"));
        GameRun.idleMain();
        assertEquals("short", ShadowToast.getTextOfLatestToast());
        handler.sendMessage(handler.obtainMessage(3, "long"));
        GameRun.idleMain();
        assertEquals("long", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void adPointsBecomeCoinsOnResume() throws Exception {
        adRow(true, "app-1");
        GameRun run = GameRun.toMenu();
        int[] callbacks = {0};
        GameRun.onGame(() -> {
            Callback refresh = scenes().callback;
            // Wrapping the scene's callback counts each refresh while still calling the original,
            // so the HUD updates as before.
            scenes().callback = () -> {
                callbacks[0]++;
                refresh.invoke();
            };
        });
        AppConnect.setPoints(30);
        run.controller.pause().resume();
        // The points were spent: a second resume adds nothing.
        run.controller.pause().resume();
        assertEquals(30, (int) GameRun.onGame(GameStore::getCoins));
        // Both resumes call back, even the second one that finds no points to add.
        assertEquals(2, callbacks[0]);
        Object coinLabel = GameRun.<Object[]>field(GameRun.onGame(() -> scenes().hudOverlay), "scoreLabels")[0];
        // The HUD's first score label holds the coin value shown to the player.
        assertEquals(30, (int) GameRun.field(coinLabel, "value"));
    }

    @Test
    public void theChannelIsTheManifestsOrNone() {
        Context app = RuntimeEnvironment.getApplication();
        PackageManager manager = app.getPackageManager();
        assertEquals("official", ChannelUtil.getChannel(manager, app.getPackageName()));
        // A package the manager does not know yields "NONE".
        assertEquals("NONE", ChannelUtil.getChannel(manager, "no.such.app"));
        for (Bundle metaData : new Bundle[]{null, new Bundle()}) {
            PackageInfo info = new PackageInfo();
            info.packageName = "other.app";
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = "other.app";
            info.applicationInfo.metaData = metaData;
            shadowOf(manager).installPackage(info);
            // A package with null metaData yields "NONE", while an empty Bundle, which has no
            // channel entry, yields null.
            assertEquals(metaData == null ? "NONE" : null, ChannelUtil.getChannel(manager, "other.app"));
        }
    }
}
