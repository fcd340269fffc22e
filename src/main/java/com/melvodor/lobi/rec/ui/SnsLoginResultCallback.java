/*
 * Handles the result of the login-URL request. A non-zero code, or a missing or empty "url" field,
 * finishes the activity. A usable URL is posted to the WebView to load.
 */
package com.melvodor.lobi.rec.ui;

import android.text.TextUtils;
import android.webkit.WebView;

import com.melvodor.lobi.ranking.sdk.net.API;

import org.json.JSONObject;

final class SnsLoginResultCallback implements API.Callback {

    SnsLoginResultCallback(RecSNSLoginActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public final void onResult(int resultCode, JSONObject json) {
        if (resultCode != 0) {
            activity.finish();
        } else {
            // optString gives an empty string when the key is absent, so a missing field also ends
            // in finish() below.
            String url = json.optString("url");
            if (TextUtils.isEmpty(url)) {
                activity.finish();
            } else {
                // Posted rather than loaded directly, so the WebView is touched on its own thread.
                webView.post(new SnsLoginLoadUrlTask(this, url));
            }
        }
    }

    final RecSNSLoginActivity activity;
    final WebView webView;
}
