/*
 * Passes the page response, status and body unchanged, to the callback given when the
 * RankingPageTask was built.
 */
package com.melvodor.lobi.ranking.sdk.net;

import org.json.JSONObject;

final class RankingPageHandler extends API.ResponseHandler {
	final RankingPageCallback parent;

	RankingPageHandler(RankingPageCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onResult(int status, JSONObject result) {
		parent.parentRequest.callback.onResult(status, result);
	}
}
