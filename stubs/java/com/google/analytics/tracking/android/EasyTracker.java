package com.google.analytics.tracking.android;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class EasyTracker {
    public static EasyTracker getInstance(Context context) { throw new UnsupportedOperationException("skeleton"); }
    public void activityStart(Activity activity) { throw new UnsupportedOperationException("skeleton"); }
    public void set(String key, String value) { throw new UnsupportedOperationException("skeleton"); }
    public void send(Map<String, String> params) { throw new UnsupportedOperationException("skeleton"); }
}
