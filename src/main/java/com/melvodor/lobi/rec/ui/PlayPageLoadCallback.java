/*
 * Turns a finished API call into a page load. On a non-zero code it shows the activity's error
 * alert. On success it appends the saved account's token as a query string to the base URL and
 * posts a task that loads the result on the UI thread.
 */
package com.melvodor.lobi.rec.ui;

import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.net.API;
import com.melvodor.lobi.ranking.sdk.net.QueryUtils;

import org.json.JSONObject;

final class PlayPageLoadCallback implements API.Callback {

    PlayPageLoadCallback(RecPlayActivity activity, String baseUrl) {
        this.activity = activity;
        this.baseUrl = baseUrl;
    }

    @Override
    public final void onResult(int resultCode, JSONObject json) {
        // Returning here means no URL is built after a failed call.
        if (resultCode != 0) {
            RecPlayActivity.showErrorAlert(activity);
            return;
        }

        Account account = Account.load();
        String query = QueryUtils.buildQuery(new AuthParamsMap(this, account));
        // A "?" is always added, so the base URL is expected to carry no query of its own.
        String url = baseUrl + "?" + query;

        activity.runOnUiThread(new PlayPageLoadUrlTask(this, url));
    }

    final RecPlayActivity activity;
    final String baseUrl;
}
