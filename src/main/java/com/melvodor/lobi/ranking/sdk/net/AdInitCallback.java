/*
 * Handles the reply to an ad request: HTTP errors outside 5xx remove the waiting ad from local
 * storage, and results go to the parent request's callback.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.cache.KeyValueStore;

import org.json.JSONObject;

final class AdInitCallback extends API.ResponseHandler {
	final AdContext adContext;

	AdInitCallback(AdContext ctx) {
		this.adContext = ctx;
	}

	@Override
	public final void onHttpError(int status) {
		// Integer division keeps the hundreds digit, so 503/100 is 5 and keeps the ad while
		// 404/100 is 4 and deletes it; adId must parse as a decimal int or Integer.parseInt
		// throws.
		if (status / 100 == 5) {
			// do nothing
		} else {
			// errors other than 5xx drop the waiting ad
			KeyValueStore.deleteWaitingAd(Integer
					.parseInt(adContext.parent.adId));
		}
	}

	@Override
	public final void onResult(int status, JSONObject result) {
		adContext.parent.callback.onResult(status, result);
	}
}
