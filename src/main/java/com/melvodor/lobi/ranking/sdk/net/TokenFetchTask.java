/*
 * Executor job that runs TaskRunner.requestAccessToken with its stored callback on the executor's
 * thread.
 */
package com.melvodor.lobi.ranking.sdk.net;

final class TokenFetchTask implements Runnable {
	final API.Callback callback;

	TokenFetchTask(API.Callback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		TaskRunner.requestAccessToken(this.callback);
	}
}
