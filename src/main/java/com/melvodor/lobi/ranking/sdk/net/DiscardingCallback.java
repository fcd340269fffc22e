/*
 * Callback whose onResult ignores both the result code and the JSON data; the ResponseHandler
 * given to the constructor is only stored.
 */
package com.melvodor.lobi.ranking.sdk.net;

import org.json.JSONObject;

final class DiscardingCallback implements API.Callback {
	final API.ResponseHandler handler;

	DiscardingCallback(API.ResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onResult(int result, JSONObject data) {
		return;
	}
}
