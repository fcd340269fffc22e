/*
 * Loads the script held by callback's listener into that listener's activity WebView; both are
 * read when run, not at construction.
 */
package com.melvodor.lobi.ranking.sdk.activity;

final class LoadNameUpdatedScriptRunnable implements Runnable {
    final UpdateNameCallback callback;

    LoadNameUpdatedScriptRunnable(UpdateNameCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.listener.activity.mWebView.loadUrl(callback.listener.script);
    }
}
