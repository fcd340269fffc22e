/*
 * Runnable posted after a successful icon upload that loads the saved gallery script into the
 * WebView once and then clears it, so it is not replayed.
 */
package com.melvodor.lobi.ranking.sdk.activity;

final class ReloadPendingUrlTask implements Runnable {
	final UserIconUploadCallback owner;
	
	ReloadPendingUrlTask(UserIconUploadCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		if (owner.activity.mRequestGalleryJsArgs != null) {
			owner.activity.mWebView.loadUrl(owner.activity.mRequestGalleryJsArgs);
			owner.activity.mRequestGalleryJsArgs = null;
		}
	}
}
