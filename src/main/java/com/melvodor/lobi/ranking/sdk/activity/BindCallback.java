/*
 * Handles the server reply to a bind request. On success it hands the bind token and the
 * configured client id to whichever app handles the nakamap-sso scheme, then closes the ranking
 * screen. On any failure it only shows a short toast. Toasts are posted through runOnUiThread
 * using the two Runnable classes that read this callback's activity, because Android only shows a
 * Toast from the UI thread.
 */
package com.melvodor.lobi.ranking.sdk.activity;

import android.content.Intent;
import android.net.Uri;

import com.melvodor.lobi.ranking.sdk.model.Configuration;
import com.melvodor.lobi.ranking.sdk.net.API;

import java.util.Locale;

import org.json.JSONObject;

final class BindCallback implements API.Callback {
    /**
     * Read by the toast runnables to get their Context.
     */
    final RankingActivity activity;

    BindCallback(RankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int code, JSONObject data) {
        // Runs before the branch, so the progress indicator is cleared on success and on both
        // failure paths.
        activity.hideIndicator();

        if (code != 0) {
            final boolean isJapanese = Locale.JAPAN.equals(Locale.getDefault());

            final String errorMessage = isJapanese ? "\u5931\u6557\u3057\u307e\u3057\u305f" : "bind failed";

            activity.runOnUiThread(new BindErrorToastRunnable(this, errorMessage));

        } else {
            final String bindToken = data.optString("bind_token");

            if (bindToken == null || bindToken.length() == 0) {
                final boolean isJapanese = Locale.JAPAN.equals(Locale.getDefault());
                final String errorMessage = isJapanese ? "\u5931\u6557\u3057\u307e\u3057\u305f" : "update failed";
                activity.runOnUiThread(new BindTokenErrorToastRunnable(this, errorMessage));

            } else {
                final String url = String.format("nakamap-sso://bind?bind_token=%s&client_id=%s",
                                                 bindToken, Configuration.currentConfiguration().getCliendId());

                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
