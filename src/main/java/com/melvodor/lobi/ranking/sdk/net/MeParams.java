/*
 * Parameter map for the "1/me" request. It holds only the session token, read from the account
 * given.
 */
package com.melvodor.lobi.ranking.sdk.net;

import java.util.HashMap;

import com.melvodor.lobi.ranking.sdk.model.Account;

final class MeParams extends HashMap<String, String> {

    final MeCallback parent;
    final Account session;

    MeParams(final MeCallback task, final Account account)
    {
        this.parent = task;
        this.session = account;
        super.put("token", this.session.token);
    }

}
