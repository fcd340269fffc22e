/*
 * Forwards the ranking list response, status and body as received, to the callback stored in
 * RankingListTask.
 */
package com.melvodor.lobi.ranking.sdk.net;

import org.json.JSONObject;

final class RankingListHandler extends API.ResponseHandler {
	final RankingListCallback parent;

	RankingListHandler(RankingListCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onResult(int status, JSONObject result) {
		parent.parentRequest.callback.onResult(status, result);
	}
}
