package com.melvodor.lobi.ranking.sdk.model;

import android.util.Log;

import com.melvodor.lobi.ranking.sdk.net.API;

import org.json.JSONObject;

/**
 * The reply to the ad click that the ranking page reports ("clicked"). The user sees nothing of it;
 * a click the server did not take is only logged.
 */
final class AdClickCallback implements API.Callback {
    @Override
    public final void onResult(int resultCode, JSONObject json) {
        if (resultCode != 0) {
            Log.w("nakamap-sdk", "ad click not sent: " + resultCode + " " + json);
        }
    }
}
