/*
 * The reply to the conversion that PackageAddedReceiver sends for one waiting ad. On success the
 * conversion is done and the ad no longer waits. On failure the ad is kept for a later try, except
 * that AdInitCallback has already dropped it when the server refused it (an HTTP error other than
 * 5xx).
 */
package com.melvodor.lobi.ranking.sdk.receiver;

import android.util.Log;

import com.melvodor.lobi.ranking.sdk.cache.KeyValueStore;
import com.melvodor.lobi.ranking.sdk.net.API;

import org.json.JSONObject;

final class InstallationReporter implements API.Callback {
    final int adId;

    InstallationReporter(final int adId) {
        this.adId = adId;
    }

    @Override
    public final void onResult(final int resultCode, final JSONObject json) {
        if (resultCode == 0) {
            KeyValueStore.deleteWaitingAd(adId);
        } else {
            Log.w("nakamap-sdk", "conversion of ad " + adId + " not sent: " + resultCode + " " + json);
        }
    }
}
