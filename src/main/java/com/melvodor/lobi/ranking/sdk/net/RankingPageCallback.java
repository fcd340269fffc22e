/*
 * Runs after the token check for one page of a ranking. A nonzero status goes to the task's
 * callback. Status 0 sends a GET for the given ranking with token, range, origin, cursor and limit
 * in the query string.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.Account;

import java.util.Map;

import org.json.JSONObject;

final class RankingPageCallback implements API.Callback {
	final RankingPageTask parentRequest;

	RankingPageCallback(RankingPageTask parent) {
		this.parentRequest = parent;
	}

	@Override
	public final void onResult(int status, JSONObject result) {
		if (status != 0) {
			parentRequest.callback.onResult(status, result);
		} else {
			final Account acc = Account.load();
			final Map<String, String> params = API.commonParams();
			params.putAll(new RankingPageParams(this, acc));

			final String fmt = "https://%s/%s";
			final String listUrl = "1/ranking/%s"; // %s = rankingId

			// Formats twice: the inner call fills the host and leaves the %s of the path, and the
			// outer call fills rankingId. For example, id "7" gives .../1/ranking/7 followed by
			// "?" and the query.
			String url = String.format(String.format(fmt,
					"thanks-ranking.lobi.co", listUrl), parentRequest.rankingId)
					+ "?" + QueryUtils.buildQuery(params);

			// 0: GET
			API.sendRequest(0, url, params,
					new RankingPageHandler(this));
		}
	}
}
