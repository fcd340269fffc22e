/*
 * Gives one button two roles. It steps back through the activity's page history when there is any;
 * otherwise it drops the popup menu down under the clicked view.
 */
package com.melvodor.lobi.rec.ui;

import android.view.View;

final class BackOrMenuClickListener implements View.OnClickListener {

    BackOrMenuClickListener(RecPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.canGoBack()) {
            activity.goBack();
        } else {
            activity.mPopupMenu.showAsDropDown(v);
        }
    }

    final RecPlayActivity activity;
}
