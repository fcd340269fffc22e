/*
 * Entry point for an icon upload. When an account exists it asks for a fresh access token if
 * needed, and IconUploadCallback continues with the upload; otherwise nothing further starts here.
 */
package com.melvodor.lobi.ranking.sdk.net;

import java.io.File;

final class IconUploadTask implements Runnable {
	final API.Callback callback;
	final File file;

	IconUploadTask(API.Callback callback, File file) {
		this.callback = callback;
		this.file = file;
	}

	@Override
	public final void run() {
		if (API.hasAccount(callback)) {
			TaskRunner.requestAccessTokenIfExpired(new IconUploadCallback(this));
		}
	}
}
