/*
 * Last link of the profile update chain; forwards the status and response body untouched to the
 * callback given to ProfileUpdateTask.
 */
package com.melvodor.lobi.ranking.sdk.net;

import org.json.JSONObject;

final class ProfileUpdateHandler extends API.ResponseHandler {
	final ProfileUpdateCallback parent;

	ProfileUpdateHandler(ProfileUpdateCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onResult(int status, JSONObject result) {
		parent.parentRequest.callback.onResult(status, result);
	}
}
