/*
 * Second step of score submission: after a successful token check it requests a nonce for
 * ScorePingCallback. On any nonzero status it reports to the task's callback and stops.
 */
package com.melvodor.lobi.ranking.sdk.net;

import org.json.JSONObject;

final class ScoreNonceCallback implements API.Callback {
	final ScoreSubmitTask parent;

	ScoreNonceCallback(ScoreSubmitTask parent) {
		this.parent = parent;
	}

	@Override
	public final void onResult(int status, JSONObject result) {
		if (status != 0) {
			parent.callback.onResult(status, result);
		} else {
			API.getNonce(new ScorePingCallback(this));
		}
	}
}
