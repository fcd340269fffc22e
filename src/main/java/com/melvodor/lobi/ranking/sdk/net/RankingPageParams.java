/*
 * Query fields for a ranking page. Range and origin are sent as their getValue strings, and cursor
 * and limit as decimal text, e.g. cursor 20 and limit 10 become "20" and "10"; range and origin
 * must be non-null.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.Account;

import java.util.HashMap;

final class RankingPageParams extends HashMap<String, String> {
	final RankingPageCallback parent;
	final Account account;

	RankingPageParams(RankingPageCallback parent, Account account) {
		this.parent = parent;
		this.account = account;

		this.put("token", account.token);
		this.put("type", parent.parentRequest.range.getValue());
		this.put("origin", parent.parentRequest.origin.getValue());
		this.put("cursor", String.valueOf(parent.parentRequest.cursor));
		this.put("limit", String.valueOf(parent.parentRequest.limit));
	}
}
