/*
 * Stands in for the Tapjoy SDK's connection (com.tapjoy.TapjoyConnect). Connecting always succeeds
 * (the notifier hears it on the main looper). A full-screen ad asked for is answered on the main
 * looper; showing it opens TapjoyFullScreenAdActivity, a plain screen with no ad, and closing that
 * screen reaches the view notifier. Tap points stay 0. No network.
 */
package com.tapjoy;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

import standin.Record;

public class TapjoyConnect {
    static final String NAME = "Tapjoy";
    static final int FULL_SCREEN_AD_VIEW = 1;
    private static final int NO_AD_ERROR = 1;

    /** Whether there is a full-screen ad to give; a test takes it away to see the failure. */
    public static boolean sFullScreenAdAvailable = true;

    private static TapjoyConnect sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TapjoyViewNotifier mViewNotifier;

    private TapjoyConnect(Context context) {
        mContext = context.getApplicationContext();
    }

    public static boolean requestTapjoyConnect(Context context, String appId, String secretKey,
            Hashtable<String, Object> flags, final TapjoyConnectNotifier notifier) {
        Record.add(NAME, "requestTapjoyConnect " + appId + " " + flags);
        sInstance = new TapjoyConnect(context);
        sInstance.mHandler.post(new Runnable() {
            public void run() {
                Record.add(NAME, "connected");
                notifier.connectSuccess();
            }
        });
        return true;
    }

    /** Null until requestTapjoyConnect. */
    public static TapjoyConnect getTapjoyConnectInstance() {
        return sInstance;
    }

    public void enableDisplayAdAutoRefresh(boolean enable) {
        Record.add(NAME, "enableDisplayAdAutoRefresh " + enable);
    }

    public void appResume() {
        Record.add(NAME, "appResume");
    }

    public void appPause() {
        Record.add(NAME, "appPause");
    }

    public void getFullScreenAd(final TapjoyFullScreenAdNotifier notifier) {
        Record.add(NAME, "getFullScreenAd" + (sFullScreenAdAvailable ? "" : ": no ad"));
        mHandler.post(new Runnable() {
            public void run() {
                if (sFullScreenAdAvailable) {
                    notifier.getFullScreenAdResponse();
                } else {
                    notifier.getFullScreenAdResponseFailed(NO_AD_ERROR);
                }
            }
        });
    }

    public void showFullScreenAd() {
        Record.add(NAME, "showFullScreenAd");
        mContext.startActivity(new Intent(mContext, TapjoyFullScreenAdActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // TapjoyFullScreenAdActivity opened / closed
    void viewOpened() {
        if (mViewNotifier != null) {
            mViewNotifier.viewWillOpen(FULL_SCREEN_AD_VIEW);
            mViewNotifier.viewDidOpen(FULL_SCREEN_AD_VIEW);
        }
    }

    void viewClosed() {
        Record.add(NAME, "full-screen ad closed");
        if (mViewNotifier != null) {
            mViewNotifier.viewWillClose(FULL_SCREEN_AD_VIEW);
            mViewNotifier.viewDidClose(FULL_SCREEN_AD_VIEW);
        }
    }

    public void getTapPoints(TapjoyNotifier notifier) {
        Record.add(NAME, "getTapPoints");
        // no points are earned here (see setEarnedPointsNotifier)
        notifier.getUpdatePoints("Tap Points", 0);
    }

    // no points are earned and no videos play here: these notifiers are never called
    public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
        Record.add(NAME, "setEarnedPointsNotifier");
    }

    public void setTapjoyViewNotifier(TapjoyViewNotifier notifier) {
        mViewNotifier = notifier;
    }

    public void setVideoNotifier(TapjoyVideoNotifier notifier) {
        Record.add(NAME, "setVideoNotifier");
    }
}
