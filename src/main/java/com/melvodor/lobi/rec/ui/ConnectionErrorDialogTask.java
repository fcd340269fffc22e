/*
 * Shows a connection-error alert that cannot be cancelled. Its single button, handled by
 * ConnectionErrorOkListener, dismisses the alert and finishes the activity.
 */
package com.melvodor.lobi.rec.ui;

import android.app.Activity;
import android.app.AlertDialog;

import com.melvodor.lobi.ranking.sdk.R;

final class ConnectionErrorDialogTask implements Runnable {

    ConnectionErrorDialogTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String message = activity.getString(R.string.lobirec_connection_error);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        // Without this, the back key could close the alert and leave the activity open.
        builder.setCancelable(false);
        // The OK label sits in the negative-button slot; only the listener decides what happens.
        builder.setNegativeButton(android.R.string.ok, new ConnectionErrorOkListener(this));
        builder.create().show();
    }

    final Activity activity;
}
