/*
 * Handles the confirm button of the change-name dialog. It reads the entered name, shows the busy
 * indicator and calls API.updateUserName, whose result goes to ChangeNameResultCallback.
 */
package com.melvodor.lobi.rec.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.melvodor.lobi.ranking.sdk.net.API;

final class ChangeNameClickListener implements DialogInterface.OnClickListener {

    ChangeNameClickListener(RecPlayActivity activity, EditText inputText) {
        this.activity = activity;
        this.inputText = inputText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Taken exactly as typed, with no trimming and no check for empty text.
        String name = inputText.getText().toString();
        activity.showIndicator();
        API.updateUserName(name, new ChangeNameResultCallback(this));
    }

    final RecPlayActivity activity;
    final EditText inputText;
}
