/*
 * Runs DgBmob against the Bmob tables after the launcher has started. It covers four things: the
 * server date stored as "ServerTime" in the "dwintergamecandy" preferences, with "ShareToday"
 * reset when that date changes; the app's share URL read from its DgApp row; the rank list and the
 * saving of the player's best score; and ad rows looked up by channel. Each test clears the tables
 * first and stops the game thread afterwards.
 */
package com.elvavio.bmob;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.util.Log;

import com.elvavio.GameRun;
import com.elvavio.candy.android.AdManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DgBmobTest {
    private GameRun run;
    private SharedPreferences prefs;

    @Before
    public void clear() {
        // Empty tables and zero points, so rows left by an earlier test cannot change the server's
        // answers.
        GameRun.clearServices();
    }

    @After
    public void stop() {
        GameRun.stop();
    }

    /** Starts the launcher, which builds the app's DgBmob, and lets the server answer. */
    private void start() {
        run = GameRun.launch();
        // Server answers are posted to the main looper, so they only land once the looper has run.
        GameRun.idleMain();
        prefs = run.launcher.getSharedPreferences("dwintergamecandy", 0);
    }

    private static DgUser user(String name, String iemi, int score) {
        DgUser user = new DgUser();
        user.setName(name);
        user.setIemi(iemi);
        user.setScore1(score);
        return user;
    }

    @Test
    public void aNewServerDateReplacesTheStoredOneAndClearsShareToday() {
        start();
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // Launch already fetched the date. Fetching it again on the same day leaves "ShareToday"
        // untouched.
        assertEquals(today, prefs.getString("ServerTime", ""));
        prefs.edit().putInt("ShareToday", 1).commit();
        DgBmob.getInstance().getServerTime();
        GameRun.idleMain();
        assertEquals(1, prefs.getInt("ShareToday", -1));

        // An older stored date makes the next answer count as a new day.
        prefs.edit().putString("ServerTime", "20000101").commit();
        DgBmob.getInstance().getServerTime();
        GameRun.idleMain();
        assertEquals(today, prefs.getString("ServerTime", ""));
        assertEquals(0, prefs.getInt("ShareToday", -1));
    }

    @Test
    public void theAppsPackageOnTheServerStoresItsShareUrl() {
        start();
        assertNull(prefs.getString("ShareUrl", null));
        // No DgApp row exists yet for the package, so no URL is stored and at least one error is
        // logged under tag "DW".
        assertTrue(ShadowLog.getLogsForTag("DW").stream().anyMatch(log -> log.type == Log.ERROR));

        GameRun.store(GameRun.row(GameRun.row(new DgApp(), "pkg", run.launcher.getPackageName()), "url", "http://localhost/share"));
        DgBmob.getInstance().queryApp(run.launcher.getPackageName());
        GameRun.idleMain();
        assertEquals("http://localhost/share", prefs.getString("ShareUrl", null));
    }

    @Test
    public void aQuerySavesTheNewPlayerAndBuildsTheRankList() {
        start();
        // Stores 105 players, p0 to p104, with scores 0 to 1040 in steps of 10.
        for (int i = 0; i < 105; i++) {
            GameRun.store(user("p" + i, "d" + i, i * 10));
        }
        prefs.edit().putString("nickname", "Ann").commit();
        DgBmob bmob = new DgBmob(run.launcher, "device-1");
        List<Integer> ends = new ArrayList<>();
        bmob.setSearchListener(ends::add);
        // Ann joins with 555, making 106 players. The list keeps the top 100, so the six lowest (0
        // to 50) drop out, p104 leads with 1040, and every kept score is above zero and no higher
        // than the one before it.
        bmob.query(555);
        GameRun.idleMain();

        // The listener hears exactly one end, with status 0 for an answered query.
        assertEquals(Arrays.asList(0), ends);
        // The new player's object id is saved as "objID", which lets later queries recognise the
        // same player.
        assertEquals(bmob.user.getObjectId(), AdManager.getInstance().getString("objID", ""));
        assertEquals(100, bmob.rankList.size());
        assertEquals(new BasicNameValuePair("p104", "1040"), bmob.rankList.get(0));
        assertTrue(bmob.rankList.contains(new BasicNameValuePair("Ann", "555")));
        for (int i = 1; i < 100; i++) {
            int score = Integer.parseInt(bmob.rankList.get(i).getValue());
            assertTrue(score > 0 && score <= Integer.parseInt(bmob.rankList.get(i - 1).getValue()));
        }
    }

    @Test
    public void aKnownPlayerKeepsTheBetterScore() {
        start();
        prefs.edit().putString("nickname", "Ann").commit();
        // Without a device id no player is saved.
        DgBmob.getInstance().query(100);
        GameRun.idleMain();
        // "objID" stays empty, so nothing was saved.
        assertEquals("", prefs.getString("objID", ""));

        DgBmob bmob = new DgBmob(run.launcher, "device-1");
        bmob.setSearchListener(status -> { });
        // The first query saves 500. A later 300 leaves 500, and 800 replaces it, so the list
        // always shows the higher of the stored and new scores.
        queryShows(bmob, 500, "500");
        // Known by the stored objID.
        queryShows(bmob, 300, "500");
        queryShows(bmob, 800, "800");
        // Known by the device id.
        prefs.edit().putString("objID", "").commit();
        queryShows(bmob, 600, "800");
        queryShows(bmob, 900, "900");
    }

    private static void queryShows(DgBmob bmob, int score, String shown) {
        bmob.query(score);
        GameRun.idleMain();
        // Only Ann's row exists in the cleared tables, so the list holds her alone.
        assertEquals(Arrays.asList(new BasicNameValuePair("Ann", shown)), bmob.rankList);
    }

    @Test
    public void anEmptyChannelAsksForTheTestRows() {
        start();
        // An ad row named "WP" on channel "test" with app id "test-app".
        DgAdCandy row = GameRun.row(GameRun.row(new DgAdCandy(), "name", "WP"), "channel", "test");
        GameRun.store(GameRun.row(row, "appid", "test-app"));
        List<Integer> ends = new ArrayList<>();
        // An empty channel makes the query read the "test" rows, so the stored row becomes the one
        // returned for "WP".
        DgBmob.getInstance().queryAd("", ends::add);
        GameRun.idleMain();
        assertEquals(Arrays.asList(0), ends);
        assertEquals("test-app", DgBmob.getInstance().getAdCandy("WP").getAppid());
    }
}
