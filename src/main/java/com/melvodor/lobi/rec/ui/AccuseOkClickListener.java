/*
 * Handles the OK button of the report dialog. It reads the typed comment, shows the activity's
 * busy indicator and submits an AccountCheckedTask with the video id and comment to the shared API
 * executor. The result goes to AccuseResultCallback, which hides the indicator again.
 */
package com.melvodor.lobi.rec.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.melvodor.lobi.ranking.sdk.net.API;
import com.melvodor.lobi.ranking.sdk.net.AccountCheckedTask;

final class AccuseOkClickListener implements DialogInterface.OnClickListener {

    AccuseOkClickListener(AccuseDialogTask owner, EditText inputText) {
        this.owner = owner;
        this.inputText = inputText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Read at click time and sent as typed, so an empty field gives an empty comment.
        String comment = inputText.getText().toString();
        owner.activity.showIndicator();
        API.sExecutor.execute(new AccountCheckedTask(new AccuseResultCallback(this), owner.videoId, comment));
    }

    final AccuseDialogTask owner;
    final EditText inputText;
}
