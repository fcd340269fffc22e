/*
 * Handles the OK button of the connection-error dialog: it dismisses the dialog first, then
 * finishes the activity held by the owning ConnectionErrorDialogRunnable.
 */
package com.melvodor.lobi.ranking.sdk.activity;

import android.content.DialogInterface;

final class DismissAndFinishClickListener implements DialogInterface.OnClickListener {
    final ConnectionErrorDialogRunnable owner;

    DismissAndFinishClickListener(ConnectionErrorDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.finish();
    }
}
