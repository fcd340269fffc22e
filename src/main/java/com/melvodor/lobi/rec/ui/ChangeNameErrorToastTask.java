/*
 * Shows the given failure message as a short toast. ChangeNameResultCallback posts it to the UI
 * thread when the name update fails.
 */
package com.melvodor.lobi.rec.ui;

import android.widget.Toast;

final class ChangeNameErrorToastTask implements Runnable {

    ChangeNameErrorToastTask(ChangeNameResultCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        // The activity is reached through the owner chain: callback, then click listener.
        Toast.makeText(owner.owner.activity, message, Toast.LENGTH_SHORT).show();
    }

    final ChangeNameResultCallback owner;
    final String message;
}
