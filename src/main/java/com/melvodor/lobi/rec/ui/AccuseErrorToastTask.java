/*
 * Shows a short toast with a given message. AccuseResultCallback posts it to the UI thread when
 * the report request fails.
 */
package com.melvodor.lobi.rec.ui;

import android.widget.Toast;

final class AccuseErrorToastTask implements Runnable {

    AccuseErrorToastTask(AccuseResultCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        // The activity is reached through the owner chain: callback, then OK listener, then dialog
        // task.
        Toast.makeText(owner.owner.owner.activity, message, Toast.LENGTH_SHORT).show();
    }

    final AccuseResultCallback owner;
    final String message;
}
