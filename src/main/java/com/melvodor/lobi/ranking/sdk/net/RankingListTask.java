/*
 * Holds a ranking list request: a callback, a range and an optional uid. When an account exists it
 * starts the access-token check, whose result RankingListCallback turns into the GET.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.Ranking;

final class RankingListTask implements Runnable {
	final API.Callback callback;
	final Ranking.Range range;
	final String uid;

	RankingListTask(API.Callback callback, Ranking.Range range, String uid) {
		this.callback = callback;
		this.range = range;
		this.uid = uid;
	}

	@Override
	public final void run() {
		if (API.hasAccount(callback)) {
			TaskRunner.requestAccessTokenIfExpired(new RankingListCallback(this));
		}
	}
}
