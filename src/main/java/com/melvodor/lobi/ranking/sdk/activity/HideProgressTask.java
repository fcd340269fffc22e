/*
 * Runnable posted to the UI thread by hideIndicator that dismisses the activity's progress dialog
 * if it is showing and always clears the shared mProgress field.
 */
package com.melvodor.lobi.ranking.sdk.activity;

//////////////////////////////////////////////////////////////////////
//
//　インジケータの非表示
//
//////////////////////////////////////////////////////////////////////
final class HideProgressTask implements Runnable {
	final RankingActivity activity;
	
	HideProgressTask(RankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.mProgress != null && this.activity.mProgress.isShowing()) {
			this.activity.mProgress.dismiss();
		}
		this.activity.mProgress = null;
	}

}
