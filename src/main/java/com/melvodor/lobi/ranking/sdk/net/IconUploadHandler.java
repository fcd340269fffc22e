/*
 * Final step of the icon upload: passes the server's status and body unchanged to the callback
 * supplied with the original task.
 */
package com.melvodor.lobi.ranking.sdk.net;

import org.json.JSONObject;

final class IconUploadHandler extends API.ResponseHandler {
	final IconUploadCallback parent;

	IconUploadHandler(IconUploadCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onResult(int status, JSONObject result) {
		parent.parentRequest.callback.onResult(status, result);
	}
}
