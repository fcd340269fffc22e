/*
 * Runnable that loads its URL into the lobi_rec_play_content WebView of the PlayPageLoadCallback's
 * activity; as with any WebView call, it belongs on the UI thread.
 */
package com.melvodor.lobi.rec.ui;

import android.webkit.WebView;

import com.melvodor.lobi.ranking.sdk.R;

final class PlayPageLoadUrlTask implements Runnable {

    PlayPageLoadUrlTask(PlayPageLoadCallback owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void run() {
        final WebView webView = (WebView) owner.activity.findViewById(R.id.lobi_rec_play_content);
        webView.loadUrl(url);
    }

    final PlayPageLoadCallback owner;
    final String url;
}
