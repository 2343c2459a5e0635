// Stand-in for the ad service SDK's points callback (com.elvavio.ad.UpdatePointsListener).
package com.elvavio.ad;

/**
 * Receives the user's points balance with the ad service, or why it could not be had.
 */
public interface UpdatePointsListener {
    void getUpdatePoints(String currency, int points);

    void getUpdatePointsFailed(String error);
}
