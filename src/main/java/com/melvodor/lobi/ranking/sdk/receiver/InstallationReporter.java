/*
 * The reply to the conversion that PackageAddedReceiver sends for one waiting ad: it reports how the
 * conversion went. The waiting ad itself is dropped by AdInitCallback when the server refuses it.
 */
package com.melvodor.lobi.ranking.sdk.receiver;

import android.util.Log;

import com.melvodor.lobi.ranking.sdk.net.API;

import org.json.JSONObject;

final class InstallationReporter implements API.Callback {
    @Override
    public final void onResult(final int resultCode, final JSONObject json) {
        if (resultCode == 0) {
            Log.i("nakamap-sdk", "conversion sent: " + json);
        } else {
            Log.w("nakamap-sdk", "conversion not sent: " + resultCode + " " + json);
        }
    }
}
