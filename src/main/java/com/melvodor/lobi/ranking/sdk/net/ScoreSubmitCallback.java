/*
 * Fourth step of score submission. It reads "date" from a successful ping reply, builds the signed
 * score parameters and POSTs them to the score path of the task's ranking. ScoreSubmitHandler
 * delivers the reply, and a nonzero status instead goes to the task's callback.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.Account;

import java.util.Map;

import org.json.JSONObject;

final class ScoreSubmitCallback implements API.Callback {
	final ScorePingCallback parent;
	final String nonce;

	ScoreSubmitCallback(ScorePingCallback parent, String nonce) {
		this.parent = parent;
		this.nonce = nonce;
	}

	@Override
	public final void onResult(int status, JSONObject result) {
		if (status != 0) {
			// parent is the ping callback, its parent is the nonce callback, and that one's parent
			// is the task holding the callback, score and ranking id.
			parent.parent.parent.callback.onResult(status, result);
		} else {
			final String date = result.optString("date");
			// build request params
			final Account acc = Account.load();
			final Map<String, String> params = API.commonParams();
			params.putAll(new ScoreSubmitParams(this, acc, date));

			// request to ranking server
			final String fmt = "https://%s/%s";
			final String scoreUrl = "1/ranking/%s/score";
			// The inner format fills the host and the outer fills the ranking id, e.g. id "7"
			// gives .../1/ranking/7/score.
			final String url = String.format(String.format(fmt,
					"thanks-ranking.lobi.co", scoreUrl),
					parent.parent.parent.rankingId);

			// 1: POST
			API.sendRequest(1, url, params,
					new ScoreSubmitHandler(this));
		}
	}
}
