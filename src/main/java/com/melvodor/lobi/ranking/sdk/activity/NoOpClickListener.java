/*
 * Dialog button listener whose click does nothing beyond the dialog's own handling of the pressed
 * button.
 */
package com.melvodor.lobi.ranking.sdk.activity;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    final RankingActivity activity;

    NoOpClickListener(RankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Do nothing;
    }
}
