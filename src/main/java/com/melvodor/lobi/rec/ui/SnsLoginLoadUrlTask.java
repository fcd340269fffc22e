/*
 * Loads the URL received by SnsLoginResultCallback into that callback's WebView. It is posted
 * through the WebView, so it runs on the UI thread.
 */
package com.melvodor.lobi.rec.ui;

final class SnsLoginLoadUrlTask implements Runnable {

    SnsLoginLoadUrlTask(SnsLoginResultCallback owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void run() {
        owner.webView.loadUrl(url);
    }

    final SnsLoginResultCallback owner;
    final String url;
}
