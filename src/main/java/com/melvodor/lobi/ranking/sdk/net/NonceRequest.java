/*
 * Runnable that posts the stored account's token with the common parameters to the 1/nonce
 * endpoint and forwards the server's answer to the caller's callback through NonceResultHandler.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.Account;

import java.util.Map;

/**
 * 1/nonce へのリクエスト。
 */
final class NonceRequest implements Runnable {
	final API.Callback callback;

	NonceRequest(API.Callback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		final Account account = Account.load();
		final Map<String, String> params = API.commonParams();
		// TokenParams reads account.token, so Account.load must return a non-null account here;
		// putAll lets the token replace any same-named common key.
		params.putAll(new TokenParams(this, account));

		API.sendRequest(0,
				String.format("https://%s/%s", "leaderboard.example", "1/nonce"),
				params,
				new NonceResultHandler(this));
	}

}
