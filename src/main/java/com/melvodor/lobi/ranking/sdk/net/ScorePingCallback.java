/*
 * Third step of score submission: takes the "nonce" field from a successful nonce reply and
 * requests a ping, handing the nonce on. Any nonzero status ends the chain at the task's callback.
 */
package com.melvodor.lobi.ranking.sdk.net;

import org.json.JSONObject;

final class ScorePingCallback implements API.Callback {
	final ScoreNonceCallback parent;

	ScorePingCallback(ScoreNonceCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onResult(int status, JSONObject result) {
		if (status != 0) {
			parent.parent.callback.onResult(status, result);
		} else {
			// optString gives an empty string if the field is absent, and that empty value is
			// passed on as the nonce.
			final String nonce = result.optString("nonce");
			API.getPing(new ScoreSubmitCallback(this, nonce));
		}
	}
}
