package jp.co.imobile.sdkads.android;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import android.app.Activity;

public class ImobileSdkAd {
    public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) { throw new UnsupportedOperationException("skeleton"); }
    public static void start(String spotId) { throw new UnsupportedOperationException("skeleton"); }
    public static void showAd(Activity activity, String spotId) { throw new UnsupportedOperationException("skeleton"); }
    public static void activityDestory() { throw new UnsupportedOperationException("skeleton"); }
}
