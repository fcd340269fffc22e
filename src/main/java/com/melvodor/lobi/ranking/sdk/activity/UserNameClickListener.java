/*
 * Dialog button handler that sends the text typed in the name field to API.updateUserName. It
 * shows the progress indicator until UpdateNameCallback clears it.
 */
package com.melvodor.lobi.ranking.sdk.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.melvodor.lobi.ranking.sdk.net.API;

final class UserNameClickListener implements DialogInterface.OnClickListener {
    final RankingActivity activity;

    final EditText nameInput;

    final String script;

    UserNameClickListener(final RankingActivity activity, EditText nameInput, String script) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.script = script;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Sent as typed; an empty field is not rejected here.
        final String userName = nameInput.getText().toString();
        activity.showIndicator();
        API.updateUserName(userName,
                           new UpdateNameCallback(this));
    }
}
