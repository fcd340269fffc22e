/*
 * A string map preloaded with the account token under "token". PlayPageLoadCallback uses it as the
 * query parameters of the page URL.
 */
package com.melvodor.lobi.rec.ui;

import com.melvodor.lobi.ranking.sdk.model.Account;

import java.util.HashMap;

@SuppressWarnings("serial")
final class AuthParamsMap extends HashMap<String, String> {

    AuthParamsMap(PlayPageLoadCallback owner, Account account) {
        this.owner = owner;
        this.account = account;
        // Only this one entry is added, so the query holds just the token.
        put("token", account.token);
    }

    final PlayPageLoadCallback owner;
    final Account account;
}
