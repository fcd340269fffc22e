/*
 * Back button of the SNS login screen. It delegates to the activity's goBackIfHasHistory, which
 * decides what happens.
 */
package com.melvodor.lobi.rec.ui;

import android.view.View;

final class SnsLoginBackClickListener implements View.OnClickListener {

    SnsLoginBackClickListener(RecSNSLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.goBackIfHasHistory();
    }

    final RecSNSLoginActivity activity;
}
