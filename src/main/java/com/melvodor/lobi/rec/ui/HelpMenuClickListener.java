/*
 * Popup menu entry that loads the page stored under "help" in RecPlayActivity.URLs. It then
 * dismisses the popup so the menu no longer covers the page.
 */
package com.melvodor.lobi.rec.ui;

import android.view.View;

final class HelpMenuClickListener implements View.OnClickListener {

    HelpMenuClickListener(RecPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadRequest(RecPlayActivity.URLs.get("help"));
        activity.mPopupMenu.dismiss();
    }

    final RecPlayActivity activity;
}
