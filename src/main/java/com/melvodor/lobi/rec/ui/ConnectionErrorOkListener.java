/*
 * OK handler for the connection-error alert. It closes the dialog, then finishes the activity that
 * showed it.
 */
package com.melvodor.lobi.rec.ui;

import android.content.DialogInterface;

final class ConnectionErrorOkListener implements DialogInterface.OnClickListener {

    ConnectionErrorOkListener(ConnectionErrorDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The activity comes from the dialog task that built the alert.
        owner.activity.finish();
    }

    final ConnectionErrorDialogTask owner;
}
