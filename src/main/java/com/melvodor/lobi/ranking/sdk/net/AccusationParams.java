/*
 * Builds the parameter map for the accusation request from the stored session token and the owning
 * task's video id and reason.
 */
package com.melvodor.lobi.ranking.sdk.net;

import java.util.HashMap;

import com.melvodor.lobi.ranking.sdk.model.Account;

final class AccusationParams extends HashMap<String, String> {

    final AccusationCallback parent;
    final Account session;

    AccusationParams(final AccusationCallback task, final Account account)
    {
        this.parent = task;
        this.session = account;
        // The account is read at once, so a null session fails here.
        super.put("token", this.session.token);
        super.put("video", this.parent.parent.videoId);
        super.put("reason", this.parent.parent.reason);
    }

}
