/*
 * Parameter map for a token refresh. It holds grant_type "refresh_token" and a refresh_token value
 * taken from the given account's token field.
 */
package com.melvodor.lobi.ranking.sdk.net;

import java.util.HashMap;

import com.melvodor.lobi.ranking.sdk.model.Account;

final class RefreshTokenParams extends HashMap<String, String> {

    final Account session;

    RefreshTokenParams(final Account account)
    {
        this.session = account;
        super.put("refresh_token", this.session.token);
        super.put("grant_type", "refresh_token");
    }

}
