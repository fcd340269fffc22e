/*
 * Handles a play-screen API result. Any non-zero code shows the activity's error alert, while zero
 * posts PlayResultSuccessTask to the UI thread; the JSON body is not read here.
 */
package com.melvodor.lobi.rec.ui;

import com.melvodor.lobi.ranking.sdk.net.API;

import org.json.JSONObject;

final class PlayResultCallback implements API.Callback {

    PlayResultCallback(RecPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int resultCode, JSONObject json) {
        if (resultCode != 0) {
            RecPlayActivity.showErrorAlert(activity);
        } else {
            activity.runOnUiThread(new PlayResultSuccessTask(this));
        }
    }

    final RecPlayActivity activity;
}
