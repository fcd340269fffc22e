/*
 * Shows the generic failure text as a short toast on the activity held by UploadResultCallback.
 * That callback posts it to the UI thread after a failed upload.
 */
package com.melvodor.lobi.rec.ui;

import android.widget.Toast;

import com.melvodor.lobi.ranking.sdk.R;

final class PlayFailedToastTask implements Runnable {

    PlayFailedToastTask(UploadResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        String message = owner.activity.getString(R.string.lobirec_failed);
        Toast.makeText(owner.activity, message, Toast.LENGTH_SHORT).show();
    }

    final UploadResultCallback owner;
}
