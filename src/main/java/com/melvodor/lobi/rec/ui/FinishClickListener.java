/*
 * Closes the play activity when the bound view is clicked, with no confirmation step.
 */
package com.melvodor.lobi.rec.ui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    FinishClickListener(RecPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    final RecPlayActivity activity;
}
