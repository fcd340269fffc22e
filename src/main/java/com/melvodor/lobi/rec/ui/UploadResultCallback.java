/*
 * Finishes an upload started from the play screen. It hides the indicator and deletes the
 * temporary file when one was made. It then posts a failure toast for a non-zero code, or a
 * WebView reload for zero.
 */
package com.melvodor.lobi.rec.ui;

import com.melvodor.lobi.ranking.sdk.net.API;

import java.io.File;

import org.json.JSONObject;

final class UploadResultCallback implements API.Callback {

    UploadResultCallback(RecPlayActivity activity, boolean temporary, File tempFile) {
        this.activity = activity;
        this.temporary = temporary;
        this.tempFile = tempFile;
    }

    @Override
    public final void onResult(int resultCode, JSONObject json) {
        this.activity.hideIndicator();
        // Deleted before the result check, so the temp file is removed on success and on failure
        // alike.
        if (temporary) tempFile.delete();

        if (resultCode != 0) {
            this.activity.runOnUiThread(new PlayFailedToastTask(this));
        } else {
            this.activity.runOnUiThread(new ReloadWebViewTask(this));
        }
    }

    final RecPlayActivity activity;
    /**
     * When false, tempFile is never touched.
     */
    final boolean temporary;
    final File tempFile;
}
