/*
 * Form fields for a score POST: the token, the score, the host app version, the nonce as key, the
 * ping date, and a hash computed by LobiJni.sign.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.jni.LobiJni;
import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.model.Configuration;

import java.util.HashMap;

final class ScoreSubmitParams extends HashMap<String, String> {
	final ScoreSubmitCallback parent;
	final Account account;
	final String date;

	ScoreSubmitParams(ScoreSubmitCallback parent, Account account, String date) {
		this.parent = parent;
		this.account = account;
		this.date = date;

		this.put("token", account.token);
		// The long score is sent as decimal text, e.g. 1500 becomes "1500".
		this.put("score", String.valueOf(parent.parent.parent.parent.score));
		this.put("version", Configuration.getHostApplicationVersion());
		this.put("key", parent.nonce);
		this.put("date", date);
		// sign takes token, rankingId, score, date, version and nonce in this order. Its inputs
		// are the same values posted as fields, so changing where one field comes from must be
		// done in both places.
		this.put("hash", LobiJni.sign(account.token,
				parent.parent.parent.parent.rankingId,
				String.valueOf(parent.parent.parent.parent.score),
				date, Configuration.getHostApplicationVersion(), parent.nonce));
	}
}
