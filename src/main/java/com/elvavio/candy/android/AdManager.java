/*
 * Links the game to the ad SDK and to saved settings. Construction publishes the singleton, opens
 * private preferences, starts the ad query and registers an AdEventListener with MessageHandler;
 * the query's SearchEndListener later sets adCandy and calls initAds. Game-facing calls such as
 * onLevelWon, openPage and closeAd only post event codes 4, 5 and 6 to MessageHandler, which hands
 * them to that listener on its own thread. resume asks for the point balance, and getUpdatePoints
 * turns that balance into coins.
 */
package com.elvavio.candy.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.elvavio.ad.AppConnect;
import com.elvavio.ad.UpdatePointsListener;
import com.elvavio.bmob.DgAdCandy;
import com.elvavio.bmob.DgBmob;
import com.elvavio.candy.CandyGame;
import com.elvavio.candy.board.GameStore;
import com.elvavio.lib.Preferences;

public final class AdManager implements UpdatePointsListener, Preferences {
    /**
     * Holds the most recently constructed manager; getInstance returns null until the first
     * construction.
     */
    private static AdManager instance;
    DgAdCandy adCandy;
    private Context context;
    private String appKey;
    private SharedPreferences prefs;
    /**
     * Set only by initAds and never reset to false; AdEventListener reads it before acting on any
     * event.
     */
    boolean adReady;

    public AdManager(Context context, String appKey) {
        instance = this;
        this.context = context;
        this.appKey = appKey;
        this.prefs = context.getSharedPreferences("dwintergamecandy", Context.MODE_PRIVATE);
        // SearchEndListener assigns adCandy and calls initAds when this query ends, so ad setup
        // waits for the query result.
        DgBmob.getInstance().queryAd(AndroidLauncher.getInstance().getChannel(), new SearchEndListener(this));
        // MessageHandler.getInstance is dereferenced here, so the handler must be created before
        // any AdManager.
        MessageHandler.getInstance().setListener(new AdEventListener(this, context));
    }

    public static AdManager getInstance() {
        return instance;
    }

    public static void closeAd() {
        MessageHandler.getInstance().sendEvent(6);
    }

    /**
     * Writing 0 makes a cleared key read the same as a missing one, because getInt also defaults
     * to 0; commit writes the change synchronously.
     */
    public final void clearInt(String key) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt(key, 0);
        editor.commit();
    }

    @Override
    public final void setString(String key, String value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    @Override
    public final int getInt(String key) {
        return this.prefs.getInt(key, 0);
    }

    @Override
    public final String getString(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    public final void initAds() {
        // adReady comes only from an open ad record, so a failed query that leaves a default
        // record keeps ads off unless isOpen says otherwise.
        if (this.adCandy != null && this.adCandy.isOpen()) {
            this.adReady = true;
        }

        if (this.adReady) {
            // Fall back to the app id from the native library when none was configured.
            if(adCandy.getAppid()==null ||(adCandy.getAppid()!=null&&adCandy.getAppid().equals(""))){
                adCandy.setAppid(AndroidLauncher.getValue(1));
            }
            // The three-argument setup call runs before initPopAd, which relies on the
            // single-argument lookup of the same connection.
            AppConnect.getInstance(adCandy.getAppid(), AndroidLauncher.getInstance().getChannel(), this.context);
            AppConnect.getInstance(this.context).initPopAd(this.context);
        }

    }

    @Override
    public final boolean onLevelWon() {
        // Returns true as soon as the event is queued; the pop-up appears later, when
        // MessageHandler passes code 4 to AdEventListener.
        MessageHandler.getInstance().sendEvent(4);
        return true;
    }

    @Override
    public final String getState() {
        return this.appKey;
    }

    /**
     * Exits the app through the launcher.
     */
    @Override
    public final void exit() {
        AndroidLauncher.getInstance().Exit();
    }

    @Override
    public final void openPage() {
        MessageHandler.getInstance().sendEvent(5);
    }

    @Override
    public final void resume() {
        if (this.adCandy != null && this.adCandy.isOpen()) {
            // The result arrives later in getUpdatePoints on success or in getUpdatePointsFailed
            // on error.
            AppConnect.getInstance(this.context).getPoints(this);
        }

    }

    @Override
    public final void getUpdatePoints(String currency, int points) {
        // The whole reported balance is spent and credited, e.g. a balance of 30 spends 30 points
        // and adds 30 coins.
        AppConnect.getInstance(this.context).spendPoints(points);
        GameStore.addCoins(points);

        // Any exception from refreshing the scene is swallowed, so the coins stay credited even if
        // the callback fails.
        try {
            if (CandyGame.getInstance().sceneController != null && CandyGame.getInstance().sceneController.callback != null) {
                CandyGame.getInstance().sceneController.callback.invoke();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public final void getUpdatePointsFailed(String error) {
        Log.e("DW", "DW getUpdatePointsFailed:" + error);
    }
}
