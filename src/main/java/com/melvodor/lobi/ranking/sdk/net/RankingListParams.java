/*
 * Query fields for the ranking list: the token, the range's value as type, and uid only when the
 * task has one. A null uid therefore leaves the key out rather than sending it.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.Account;

import java.util.HashMap;

final class RankingListParams extends HashMap<String, String> {
	final RankingListCallback parent;
	final Account account;

	RankingListParams(RankingListCallback parent, Account account) {
		this.parent = parent;
		this.account = account;

		this.put("token", account.token);
		this.put("type", parent.parentRequest.range.getValue());
		if (parent.parentRequest.uid != null) {
			this.put("uid", parent.parentRequest.uid);
		}
	}
}
