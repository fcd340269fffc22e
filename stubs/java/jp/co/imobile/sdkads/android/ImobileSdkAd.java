/*
 * Stands in for the i-mobile ad SDK (jp.co.imobile.sdkads.android.ImobileSdkAd): keeps the
 * full-screen spots registered and started; showing an ad shows nothing, it is only recorded.
 */
package jp.co.imobile.sdkads.android;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

import standin.Record;

public class ImobileSdkAd {
    private static final String NAME = "i-mobile";
    private static final Set<String> sRegistered = new HashSet<String>();
    private static final Set<String> sStarted = new HashSet<String>();

    public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
        sRegistered.add(spotId);
        Record.add(NAME, "registerSpotFullScreen " + publisherId + " " + mediaId + " " + spotId);
    }

    public static void start(String spotId) {
        boolean registered = sRegistered.contains(spotId);
        if (registered) sStarted.add(spotId);
        Record.add(NAME, "start " + spotId + (registered ? "" : ": not registered"));
    }

    public static void showAd(Activity activity, String spotId) {
        Record.add(NAME, "showAd " + spotId + (sStarted.contains(spotId) ? "" : ": not started"));
    }

    public static void activityDestory() {
        sRegistered.clear();
        sStarted.clear();
        Record.add(NAME, "activityDestory");
    }
}
