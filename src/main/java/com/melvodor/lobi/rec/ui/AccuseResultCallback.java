/*
 * Receives the outcome of the report request. It hides the busy indicator in every case and, for
 * any non-zero result code, posts a toast with the generic failure text.
 */
package com.melvodor.lobi.rec.ui;

import com.melvodor.lobi.ranking.sdk.R;
import com.melvodor.lobi.ranking.sdk.net.API;

import org.json.JSONObject;

final class AccuseResultCallback implements API.Callback {

    AccuseResultCallback(AccuseOkClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int resultCode, JSONObject json) {
        // Hidden before the code is checked, so the indicator goes away on success and on failure
        // alike.
        owner.owner.activity.hideIndicator();
        // A zero code shows nothing further, and the JSON body is never read.
        if (resultCode != 0) {
            String message = owner.owner.activity.getString(R.string.lobirec_failed);
            owner.owner.activity.runOnUiThread(new AccuseErrorToastTask(this, message));
        }
    }

    final AccuseOkClickListener owner;
}
