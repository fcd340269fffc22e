/*
 * Completes the name change. The indicator is hidden first; then a non-zero code posts an error
 * toast and a zero code posts ChangeNameReloadTask. Both go through runOnUiThread, so the views
 * are touched on the UI thread.
 */
package com.melvodor.lobi.rec.ui;


import com.melvodor.lobi.ranking.sdk.R;
import com.melvodor.lobi.ranking.sdk.net.API;

import org.json.JSONObject;

final class ChangeNameResultCallback implements API.Callback {

    ChangeNameResultCallback(ChangeNameClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int resultCode, JSONObject json) {
        owner.activity.hideIndicator();
        if (resultCode != 0) {
            // The text is looked up here and passed in, so the toast task only displays it.
            String message = owner.activity.getString(R.string.lobirec_failed);
            owner.activity.runOnUiThread(new ChangeNameErrorToastTask(this, message));
        } else {
            owner.activity.runOnUiThread(new ChangeNameReloadTask(this));
        }
    }

    final ChangeNameClickListener owner;
}
