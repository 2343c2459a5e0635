// Stand-in for the ad service SDK (com.elvavio.ad.AppConnect): shows no ad and reaches no server;
// it records what the app asks for, and its points balance is 0 unless a test sets it.
package com.elvavio.ad;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppConnect {
    /** What the app asked the service for, in order: "initPopAd", "showPopAd", "showOffers", "close". */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private static final AppConnect instance = new AppConnect();
    private static int points = 0;
    /** The app id and channel the service was started with; null until it is started. */
    public String appId;
    public String channel;

    /**
     * Starts the service with the app id and channel.
     */
    public static AppConnect getInstance(String appId, String channel, Context context) {
        instance.appId = appId;
        instance.channel = channel;
        return instance;
    }

    public static AppConnect getInstance(Context context) {
        return instance;
    }

    /**
     * Sets the points balance the service reports.
     */
    public static void setPoints(int balance) {
        points = balance;
    }

    public void initPopAd(Context context) {
        requests.add("initPopAd");
    }

    public void showPopAd(Context context) {
        requests.add("showPopAd");
    }

    public void showOffers(Context context) {
        requests.add("showOffers");
    }

    public void close() {
        requests.add("close");
    }

    /**
     * Reports the points balance to the listener.
     */
    public void getPoints(UpdatePointsListener listener) {
        listener.getUpdatePoints("points", points);
    }

    /**
     * Takes the amount off the points balance.
     */
    public void spendPoints(int amount) {
        points -= amount;
    }

    /**
     * Returns the query string that names this app and channel and the given package URL.
     */
    public String getParamsUn(Context context, String packageUrl) {
        return "?app_id=" + appId + "&channel=" + channel + "&pkg=" + packageUrl;
    }
}
