/*
 * Receives the end of the ad query that AdManager starts. Status 0 takes the stored "WP" ad record
 * and any other status a new default record; in both cases initAds runs afterwards.
 */
package com.elvavio.candy.android;

import com.elvavio.bmob.DgAdCandy;
import com.elvavio.bmob.DgBmob;
import com.elvavio.bmob.SearchListener;

final class SearchEndListener implements SearchListener {
    final AdManager manager;

    SearchEndListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void searchEnd(int status) {
        if (status == 0) {
            this.manager.adCandy = DgBmob.getInstance().getAdCandy("WP");
        } else {
            this.manager.adCandy = new DgAdCandy();
        }

        this.manager.initAds();
    }
}
