/*
 * Relays the ping response's result code and JSON data, unchanged, to the callback stored on the
 * originating PingRequest.
 */
package com.melvodor.lobi.ranking.sdk.net;

import org.json.JSONObject;

final class PingResultHandler extends API.ResponseHandler {
	final PingRequest request;

	PingResultHandler(PingRequest request) {
		this.request = request;
	}

	@Override
	public final void onResult(int resultCode, JSONObject data) {
		request.callback.onResult(resultCode, data);
	}
}
