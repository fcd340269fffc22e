/*
 * Shows a short toast when the bind reply reports success but carries no bind token; the message
 * comes from BindCallback and the Context from its activity.
 */
package com.melvodor.lobi.ranking.sdk.activity;

import android.widget.Toast;

final class BindTokenErrorToastRunnable implements Runnable {
    final String message;

    final BindCallback callback;

    BindTokenErrorToastRunnable(BindCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.activity, message, Toast.LENGTH_SHORT).show();
    }
}
