/*
 * Runnable posted after a failed icon upload that shows a short toast, in Japanese when the
 * default locale equals Locale.JAPAN and in English otherwise.
 */
package com.melvodor.lobi.ranking.sdk.activity;

import android.widget.Toast;

import java.util.Locale;

final class ShowUploadFailureTask implements Runnable {
	final UserIconUploadCallback owner;
	
	ShowUploadFailureTask(UserIconUploadCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		String message = (Locale.JAPAN.equals(Locale.getDefault())
				? "失敗しました"
		        : "update failed");
		Toast.makeText(this.owner.activity, message, Toast.LENGTH_SHORT).show();
	}
}
