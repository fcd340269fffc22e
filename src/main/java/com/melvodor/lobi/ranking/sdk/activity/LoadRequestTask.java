/*
 * Runnable that runs loadRequest on the UI thread; signupIfNecessary posts it when a stored
 * account token already exists.
 */
package com.melvodor.lobi.ranking.sdk.activity;

//////////////////////////////////////////////////////////////////////
//
//　ロード処理
//
//////////////////////////////////////////////////////////////////////
final class LoadRequestTask implements Runnable {
	final RankingActivity activity;
	
	LoadRequestTask(RankingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		this.activity.loadRequest();
	}
}
