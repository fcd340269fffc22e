/*
 * Runnable that reloads the lobi_rec_play_content WebView of the activity it reaches through its
 * ChangeNameResultCallback owner's owner.
 */
package com.melvodor.lobi.rec.ui;

import android.webkit.WebView;

import com.melvodor.lobi.ranking.sdk.R;

final class ChangeNameReloadTask implements Runnable {

    ChangeNameReloadTask(ChangeNameResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        WebView webView = (WebView) owner.owner.activity.findViewById(R.id.lobi_rec_play_content);
        webView.reload();
    }

    final ChangeNameResultCallback owner;
}
