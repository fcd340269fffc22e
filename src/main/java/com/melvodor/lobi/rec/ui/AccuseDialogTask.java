/*
 * Builds and shows a dialog with a one-line text field where the user writes a comment for
 * reporting a video. The OK button hands this task and the field to AccuseOkClickListener, which
 * later reads activity and videoId back from it. The cancel button does nothing.
 */
package com.melvodor.lobi.rec.ui;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melvodor.lobi.ranking.sdk.R;

final class AccuseDialogTask implements Runnable {

    AccuseDialogTask(RecPlayActivity activity, String videoId) {
        this.activity = activity;
        this.videoId = videoId;
    }

    @Override
    public final void run() {
        // The field is created here and shared with the OK listener, which reads its text only
        // when the button is pressed.
        EditText inputText = new EditText(activity);
        inputText.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inputText.setMaxLines(1);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Cancelable, so the back key closes the dialog without a request, just like the cancel
        // button.
        builder.setCancelable(true);
        builder.setTitle(activity.getString(R.string.lobirec_accuse_title));
        builder.setView(inputText);
        builder.setPositiveButton(
            activity.getString(R.string.lobirec_accuse_ok),
            new AccuseOkClickListener(this, inputText));
        builder.setNegativeButton(
            activity.getString(R.string.lobirec_accuse_cancel),
            new AccuseCancelClickListener(this));
        builder.create().show();
    }

    /**
     * Read back through the listener chain: activity for the indicator and strings, videoId for
     * the request.
     */
    final RecPlayActivity activity;
    final String videoId;
}
