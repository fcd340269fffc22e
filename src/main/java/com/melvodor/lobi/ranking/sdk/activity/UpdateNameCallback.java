/*
 * Handles the reply to a user-name update started by UserNameClickListener. Code 0 means success
 * and posts LoadNameUpdatedScriptRunnable to the UI thread; any other code posts a failure toast
 * through ShowMessageRunnable.
 */
package com.melvodor.lobi.ranking.sdk.activity;

import com.melvodor.lobi.ranking.sdk.net.API;

import java.util.Locale;

import org.json.JSONObject;

final class UpdateNameCallback implements API.Callback {
    final UserNameClickListener listener;

    UpdateNameCallback(UserNameClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(int code, JSONObject data) {
        // Cleared first, so neither branch leaves the progress indicator showing.
        listener.activity.hideIndicator();

        if (code != 0) {
            final boolean isJapanese = Locale.JAPAN.equals(Locale.getDefault());

            final String errorMessage = isJapanese ? "\u5931\u6557\u3057\u307e\u3057\u305f" : "update failed";

            listener.activity.runOnUiThread(new ShowMessageRunnable(this, errorMessage));
        } else {
            listener.activity.runOnUiThread(new LoadNameUpdatedScriptRunnable(this));
        }
    }
}
