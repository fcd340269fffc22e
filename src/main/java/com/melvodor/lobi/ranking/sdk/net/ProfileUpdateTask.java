/*
 * Starts a profile name update: with an account present it triggers the access-token check, and
 * ProfileUpdateCallback sends the request once that check reports back.
 */
package com.melvodor.lobi.ranking.sdk.net;

final class ProfileUpdateTask implements Runnable {
	final API.Callback callback;
	final String name;

	ProfileUpdateTask(API.Callback callback, String name) {
		this.callback = callback;
		this.name = name;
	}

	@Override
	public final void run() {
		if (API.hasAccount(callback)) {
			TaskRunner.requestAccessTokenIfExpired(new ProfileUpdateCallback(this));
		}
	}
}
