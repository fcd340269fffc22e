/*
 * Runnable posted by showIndicator that creates and shows a cancelable loading dialog and stores
 * it in mProgress; if a dialog already exists it does nothing, so repeated calls don't stack
 * dialogs.
 */
package com.melvodor.lobi.ranking.sdk.activity;

import android.app.ProgressDialog;

//////////////////////////////////////////////////////////////////////
//
//　インジケータの表示
//
//////////////////////////////////////////////////////////////////////
final class ShowProgressTask implements Runnable {
	final RankingActivity activity;
	
	ShowProgressTask(RankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.mProgress == null) {
			this.activity.mProgress = new ProgressDialog(this.activity);
			this.activity.mProgress.setMessage("loading...");
			this.activity.mProgress.setCancelable(true);
			this.activity.mProgress.show();
		} 
	}

}
