/*
 * Runnable that sends only the common parameters, with no account token, to the 1/ping endpoint
 * and relays the result to its callback via PingResultHandler.
 */
package com.melvodor.lobi.ranking.sdk.net;

import java.util.Map;

/**
 * 1/ping へのリクエスト。
 */
final class PingRequest implements Runnable {
	final API.Callback callback;

	PingRequest(API.Callback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		final Map<String, String> params = API.commonParams();
		API.sendRequest(0,
				String.format("https://%s/%s", "leaderboard.example", "1/ping"),
				params,
				new PingResultHandler(this));
	}
}
