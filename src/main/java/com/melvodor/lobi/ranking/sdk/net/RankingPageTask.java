/*
 * Holds the arguments of one ranking page request: range, cursor origin, cursor position, page
 * size and ranking id. When an account exists it starts the token check that leads to
 * RankingPageCallback sending the GET.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.Ranking;

final class RankingPageTask implements Runnable {
	final API.Callback callback;
	final Ranking.Range range;
	final Ranking.CursorOrigin origin;
	/**
	 * Cursor and limit are plain ints sent as given; nothing in this chain checks their range.
	 */
	final int cursor;
	final int limit;
	final String rankingId;

	RankingPageTask(API.Callback callback, Ranking.Range range, Ranking.CursorOrigin origin,
			int cursor, int limit, String rankingId) {
		this.callback = callback;
		this.range = range;
		this.origin = origin;
		this.cursor = cursor;
		this.limit = limit;
		this.rankingId = rankingId;
	}

	@Override
	public final void run() {
		if (API.hasAccount(callback)) {
			TaskRunner.requestAccessTokenIfExpired(new RankingPageCallback(this));
		}
	}
}
