/*
 * Stands in for the CrossRoad cross-promotion ad library (jp.co.cyvabex.crossroad.CrossRoad): the
 * conversion, the wall and the interstitial are recorded with the app id; nothing is sent or shown.
 */
package jp.co.cyvabex.crossroad;

import android.app.Activity;

import standin.Record;

public class CrossRoad {
    private final String mAppId;

    public CrossRoad(Activity activity, String appId) {
        mAppId = appId;
    }

    public void sendConversion(Activity activity) {
        Record.add("CrossRoad", "sendConversion " + mAppId);
    }

    public void showWall(Activity activity) {
        Record.add("CrossRoad", "showWall " + mAppId);
    }

    public void showInterstitial(Activity activity) {
        Record.add("CrossRoad", "showInterstitial " + mAppId);
    }
}
