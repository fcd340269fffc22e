package com.melvodor.lobi.ranking.sdk.net;

import java.util.Map;

/**
 * The signup with a base name, run on API.sExecutor. AccountLoginCallback saves the account the
 * server makes and hands the reply on to callback.
 */
final class PendingRequest implements Runnable {
	final String baseName;
	API.Callback callback;

	PendingRequest(String baseName, API.Callback callback) {
		this.baseName = baseName;
		this.callback = callback;
	}

	@Override
	public final void run() {
		final Map<String, String> params = API.commonParams();
		params.put("base_name", baseName);
		API.sendRequest(1,
				String.format("https://%s/%s", "api.service.example", "1/signup"),
				params,
				new AccountLoginCallback(this));
	}
}
