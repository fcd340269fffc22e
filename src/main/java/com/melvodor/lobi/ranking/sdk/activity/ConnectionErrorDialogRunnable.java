/*
 * Shows a connection-error alert on the given activity, with the text chosen by whether the
 * default locale equals Locale.JAPAN. The dialog cannot be cancelled, so its only exit is the OK
 * button. That button's DismissAndFinishClickListener closes the dialog and finishes this
 * activity.
 */
package com.melvodor.lobi.ranking.sdk.activity;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Locale;

final class ConnectionErrorDialogRunnable implements Runnable {
    final Activity activity;

    ConnectionErrorDialogRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final boolean isJapanese = Locale.JAPAN.equals(Locale.getDefault());
        final String message = isJapanese ? "\u63a5\u7d9a\u306b\u5931\u6557\u3057\u307e\u3057\u305f" : "Connection error";

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setMessage(message);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setNegativeButton(android.R.string.ok, new DismissAndFinishClickListener(this));
        dialogBuilder.show();
    }
}
