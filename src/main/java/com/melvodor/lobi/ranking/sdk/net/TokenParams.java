/*
 * Request parameter map whose constructor adds one "token" entry from the given account, which
 * must be non-null; it also keeps the owning NonceRequest.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.Account;

import java.util.HashMap;

final class TokenParams extends HashMap<String, String> {
	final NonceRequest owner;
	final Account account;

	TokenParams(NonceRequest owner, Account account) {
		this.owner = owner;
		this.account = account;
		put("token", this.account.token);
	}
}
