/*
 * Popup menu entry that loads the page stored under "profile" in RecPlayActivity.URLs. It then
 * dismisses the popup so the menu no longer covers the page.
 */
package com.melvodor.lobi.rec.ui;

import android.view.View;

final class ProfileMenuClickListener implements View.OnClickListener {

    ProfileMenuClickListener(RecPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadRequest(RecPlayActivity.URLs.get("profile"));
        activity.mPopupMenu.dismiss();
    }

    final RecPlayActivity activity;
}
