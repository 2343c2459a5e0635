/*
 * Forwards the integer events that MessageHandler delivers to the ad SDK, but only once AdManager
 * has set adReady: 4 shows a pop-up ad, 5 shows the offers page and 6 closes the connection.
 */
package com.elvavio.candy.android;

import android.content.Context;

import com.elvavio.ad.AppConnect;

final class AdEventListener implements EventListener {
    private final Context context;
    final AdManager manager;

    AdEventListener(AdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onEvent(int event) {
        // Events that arrive before initAds sets adReady are dropped, not queued, and any other
        // code is ignored.
        if (this.manager.adReady) {
            if (event == 4) {
                AppConnect.getInstance(this.context).showPopAd(this.context);
            } else if (event == 5) {
                AppConnect.getInstance(this.context).showOffers(this.context);
            } else if (event == 6) {
                AppConnect.getInstance(this.context).close();
            }
        }

    }
}
