/*
 * Runs after the token check for a profile update. A nonzero status goes straight to the task's
 * callback. Status 0 posts the common parameters plus the token and new name to the profile path,
 * and ProfileUpdateHandler delivers the reply.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.Account;

import java.util.Map;

import org.json.JSONObject;

final class ProfileUpdateCallback implements API.Callback {
	final ProfileUpdateTask parentRequest;

	ProfileUpdateCallback(ProfileUpdateTask parent) {
		this.parentRequest = parent;
	}

	@Override
	public final void onResult(int status, JSONObject result) {
		if (status != 0) {
			parentRequest.callback.onResult(status, result);
		} else {
			// The account is loaded at send time, so the token read is the one present after the
			// check that just finished.
			final Account acc = Account.load();
			final Map<String, String> params = API.commonParams();
			params.putAll(new ProfileUpdateParams(this, acc));

			final String fmt = "https://%s/%s";
			final String profileUrl = "1/me/profile";
			// Gives the path 1/me/profile on the host; unlike the icon upload, no files go with
			// this POST.
			final String url = String.format(fmt, "thanks.lobi.co",
					profileUrl);

			// 1: POST
			API.sendRequest(1, url, params,
					new ProfileUpdateHandler(this));
		}
	}
}
