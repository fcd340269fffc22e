/*
 * Stands in for a Tapjoy SDK event (com.tapjoy.TJEvent), such as the direct-play event: sending it
 * completes on the main looper, with no content to show.
 */
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.Record;

public class TJEvent {
    private final String mName;
    private final TJEventCallback mCallback;
    private boolean mPreload = false;

    public TJEvent(Context context, String name, TJEventCallback callback) {
        mName = name;
        mCallback = callback;
    }

    public void enablePreload(boolean enable) {
        mPreload = enable;
    }

    public void send() {
        Record.add(TapjoyConnect.NAME, "send event " + mName + (mPreload ? " (preload)" : ""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                mCallback.sendEventCompleted(TJEvent.this, false);
            }
        });
    }
}
