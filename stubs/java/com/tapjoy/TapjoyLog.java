/*
 * Stands in for the Tapjoy SDK's log (com.tapjoy.TapjoyLog): writes to the Android log.
 */
package com.tapjoy;

import android.util.Log;

import standin.Record;

public class TapjoyLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        Record.add(TapjoyConnect.NAME, "log " + msg);
    }
}
