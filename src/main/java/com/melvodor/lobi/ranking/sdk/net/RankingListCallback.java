/*
 * Runs after the token check for a ranking list. A nonzero status is forwarded to the task's
 * callback. Status 0 sends a GET to the rankings path on the ranking host, with the merged
 * parameters encoded into the query string.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.Account;

import java.util.Map;

import org.json.JSONObject;

final class RankingListCallback implements API.Callback {
	final RankingListTask parentRequest;

	RankingListCallback(RankingListTask parent) {
		this.parentRequest = parent;
	}

	@Override
	public final void onResult(int status, JSONObject result) {
		if (status != 0) {
			parentRequest.callback.onResult(status, result);
		} else {
			final Account acc = Account.load();
			final Map<String, String> params = API.commonParams();
			params.putAll(new RankingListParams(this, acc));

			final String fmt = "https://%s/%s";
			final String listUrl = "1/rankings";

			// The same map is both encoded into the URL and passed to sendRequest.
			String url = String
					.format(fmt, "thanks-ranking.lobi.co", listUrl)
					+ "?"
					+ QueryUtils.buildQuery(params);

			// 0: GET
			API.sendRequest(0, url, params,
					new RankingListHandler(this));
		}
	}
}
