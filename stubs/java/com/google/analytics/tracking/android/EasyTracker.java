/*
 * Stands in for Google Analytics v3's EasyTracker (com.google.analytics.tracking.android): one
 * tracker that keeps the fields set on it; each hit sent is recorded with those fields and its own.
 * Nothing is sent anywhere.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import standin.Record;

public class EasyTracker {
    static final String NAME = "Google Analytics";
    private static EasyTracker sInstance;

    private final Map<String, String> mFields = new TreeMap<String, String>();

    private EasyTracker() {
    }

    public static synchronized EasyTracker getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EasyTracker();
        }
        return sInstance;
    }

    public void activityStart(Activity activity) {
        Record.add(NAME, "activityStart " + activity.getClass().getSimpleName());
    }

    public void set(String key, String value) {
        mFields.put(key, value);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<String, String>(mFields);
        hit.putAll(params);
        Record.add(NAME, "send " + hit);
    }
}
