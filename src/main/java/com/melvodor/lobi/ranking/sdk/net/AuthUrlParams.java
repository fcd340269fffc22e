/*
 * Parameter map for the sign-in URL. It holds the session token and the service name that was
 * given to AuthUrlTask.
 */
package com.melvodor.lobi.ranking.sdk.net;

import java.util.HashMap;

import com.melvodor.lobi.ranking.sdk.model.Account;

final class AuthUrlParams extends HashMap<String, String> {

    final AuthUrlCallback parent;
    final Account session;

    AuthUrlParams(final AuthUrlCallback task, final Account account)
    {
        this.parent = task;
        this.session = account;
        super.put("token", this.session.token);
        super.put("service", this.parent.parent.service);
    }

}
