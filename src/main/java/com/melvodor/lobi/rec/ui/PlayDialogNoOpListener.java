/*
 * Dialog button handler for the play activity whose click does nothing, so pressing the button
 * only closes the dialog.
 */
package com.melvodor.lobi.rec.ui;

import android.content.DialogInterface;

final class PlayDialogNoOpListener implements DialogInterface.OnClickListener {

    PlayDialogNoOpListener(RecPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // do nothing
    }

    final RecPlayActivity activity;
}
