/*
 * Handles the cancel button of the report dialog built by AccuseDialogTask. Clicking it sends no
 * request, and the dialog simply closes.
 */
package com.melvodor.lobi.rec.ui;

import android.content.DialogInterface;

final class AccuseCancelClickListener implements DialogInterface.OnClickListener {

    AccuseCancelClickListener(AccuseDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // do nothing
    }

    final AccuseDialogTask owner;
}
