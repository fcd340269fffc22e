/*
 * Starts score submission: with an account present it runs the token check. ScoreNonceCallback,
 * ScorePingCallback and ScoreSubmitCallback then each fetch one value in turn before the score is
 * posted.
 */
package com.melvodor.lobi.ranking.sdk.net;

final class ScoreSubmitTask implements Runnable {
	final API.Callback callback;
	final long score;
	final String rankingId;

	ScoreSubmitTask(API.Callback callback, long score, String rankingId) {
		this.callback = callback;
		this.score = score;
		this.rankingId = rankingId;
	}

	@Override
	public final void run() {
		if (API.hasAccount(callback)) {
			TaskRunner.requestAccessTokenIfExpired(new ScoreNonceCallback(this));
		}
	}
}
