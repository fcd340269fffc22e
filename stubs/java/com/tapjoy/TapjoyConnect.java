package com.tapjoy;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import android.content.Context;

import java.util.Hashtable;

public class TapjoyConnect {
    public static boolean requestTapjoyConnect(Context context, String appId, String secretKey, Hashtable<String, Object> flags, TapjoyConnectNotifier notifier) { throw new UnsupportedOperationException("skeleton"); }
    public static TapjoyConnect getTapjoyConnectInstance() { throw new UnsupportedOperationException("skeleton"); }
    public void enableDisplayAdAutoRefresh(boolean enable) { throw new UnsupportedOperationException("skeleton"); }
    public void appResume() { throw new UnsupportedOperationException("skeleton"); }
    public void appPause() { throw new UnsupportedOperationException("skeleton"); }
    public void getFullScreenAd(TapjoyFullScreenAdNotifier notifier) { throw new UnsupportedOperationException("skeleton"); }
    public void showFullScreenAd() { throw new UnsupportedOperationException("skeleton"); }
    public void getTapPoints(TapjoyNotifier notifier) { throw new UnsupportedOperationException("skeleton"); }
    public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) { throw new UnsupportedOperationException("skeleton"); }
    public void setTapjoyViewNotifier(TapjoyViewNotifier notifier) { throw new UnsupportedOperationException("skeleton"); }
    public void setVideoNotifier(TapjoyVideoNotifier notifier) { throw new UnsupportedOperationException("skeleton"); }
}
