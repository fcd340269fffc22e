/*
 * Response handler for the nonce request that passes the result code and JSON data unchanged to
 * the callback held by its request.
 */
package com.melvodor.lobi.ranking.sdk.net;

import org.json.JSONObject;

final class NonceResultHandler extends API.ResponseHandler {
	final NonceRequest request;

	NonceResultHandler(NonceRequest request) {
		this.request = request;
	}

	@Override
	public final void onResult(int resultCode, JSONObject data) {
		this.request.callback.onResult(resultCode, data);
	}

}
