/*
 * Stands in for the Konect push notification SDK (com.unicon_ltd.konect.sdk.KonectNotificationsAPI).
 * No push server: it keeps the callback it is given, and an intent that comes from one of its
 * notifications (extra "konect_scene", with "konect_command") is told to the callback as a launch.
 */
package com.unicon_ltd.konect.sdk;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import standin.Record;

public class KonectNotificationsAPI {
    private static final String NAME = "Konect";
    public static final String EXTRA_SCENE = "konect_scene";
    public static final String EXTRA_COMMAND = "konect_command";

    private static IKonectNotificationsCallback sCallback;
    private static boolean sSetUp = false;

    public static void initialize(Context context, IKonectNotificationsCallback callback) {
        sCallback = callback;
        Record.add(NAME, "initialize " + context.getPackageName());
    }

    public static void setupNotifications() {
        sSetUp = true;
        Record.add(NAME, "setupNotifications");
    }

    public static void processIntent(Intent intent) {
        String scene = intent.getStringExtra(EXTRA_SCENE);
        Record.add(NAME, "processIntent " + intent.getAction() + (scene == null ? "" : " scene " + scene));
        if (scene != null && sSetUp && sCallback != null) {
            sCallback.onLaunchFromNotification(scene, intent.getStringExtra(EXTRA_COMMAND), new JSONObject());
        }
    }
}
