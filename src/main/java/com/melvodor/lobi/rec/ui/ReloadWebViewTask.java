/*
 * Reloads the play screen's WebView after a successful upload. UploadResultCallback posts it
 * through runOnUiThread, so the WebView is touched on the UI thread.
 */
package com.melvodor.lobi.rec.ui;

import android.webkit.WebView;

import com.melvodor.lobi.ranking.sdk.R;

final class ReloadWebViewTask implements Runnable {

    ReloadWebViewTask(UploadResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Looked up by id on each run, and the cast expects that view to be a WebView.
        WebView webView = (WebView) owner.activity.findViewById(R.id.lobi_rec_play_content);
        webView.reload();
    }

    final UploadResultCallback owner;
}
