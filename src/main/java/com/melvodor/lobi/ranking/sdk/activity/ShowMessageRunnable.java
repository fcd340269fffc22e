/*
 * Shows a short toast with the message UpdateNameCallback gives it, reaching the Context through
 * the callback's listener and its activity.
 */
package com.melvodor.lobi.ranking.sdk.activity;

import android.widget.Toast;

final class ShowMessageRunnable implements Runnable {
    final String message;

    final UpdateNameCallback callback;

    ShowMessageRunnable(UpdateNameCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.listener.activity, message, Toast.LENGTH_SHORT).show();
    }
}
