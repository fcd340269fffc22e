/*
 * Runs after the token check for an icon upload. A nonzero status passes straight to the task's
 * callback. Status 0 merges the common parameters with the token and sends the task's file as a
 * multipart POST, and IconUploadHandler delivers the reply.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.Account;

import java.util.Map;

import org.json.JSONObject;

final class IconUploadCallback implements API.Callback {
	final IconUploadTask parentRequest;

	IconUploadCallback(IconUploadTask parent) {
		this.parentRequest = parent;
	}

	@Override
	public final void onResult(int status, JSONObject result) {
		if (status != 0) {
			parentRequest.callback.onResult(status, result);
		} else {
			// The account is loaded at send time, after the token check, rather than when the task
			// was created.
			final Account acc = Account.load();
			final Map<String, String> params = API.commonParams();
			params.putAll(new IconUploadParams(this, acc));
			final IconUploadFiles files = new IconUploadFiles(this);

			final String fmt = "https://%s/%s";
			final String iconUrl = "1/me/icon";
			// Fills the host into the format, giving the path 1/me/icon on that host.
			final String url = String.format(fmt, "thanks.lobi.co",
					iconUrl);

			// 1: POST
			API.sendRequest(1, url, params, files,
					new IconUploadHandler(this));
		}
	}
}
