/*
 * Final step of score submission: walks four parent links back to ScoreSubmitTask and forwards the
 * status and body to its callback.
 */
package com.melvodor.lobi.ranking.sdk.net;

import org.json.JSONObject;

final class ScoreSubmitHandler extends API.ResponseHandler {
	final ScoreSubmitCallback parent;

	ScoreSubmitHandler(ScoreSubmitCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onResult(int status, JSONObject result) {
		parent.parent.parent.parent.callback.onResult(status, result);
	}
}
