/*
 * Stores a refreshed access token. On error 0 it writes the "access_token" value and the refresh
 * time under the account key in the key-value store. In every case it then passes the code and
 * data on to the wrapped callback.
 */
package com.melvodor.lobi.ranking.sdk.net;

import org.json.JSONObject;

import com.melvodor.lobi.ranking.sdk.cache.KeyValueStore;
import com.melvodor.lobi.ranking.sdk.net.API.Callback;
import com.melvodor.lobi.ranking.sdk.net.API.ResponseHandler;

final class RefreshTokenCallback extends ResponseHandler {

    final Callback callback;

    RefreshTokenCallback(final Callback callback)
    {
        super();
        this.callback = callback;
    }

    @Override
    public final void onResult(final int error, final JSONObject data)
    {
        final String token;
        if (error == 0)
        {
            token = data.optString("access_token");

            if (token != null)
            {
                KeyValueStore.putValueByKeys("kKLRDBAccountKey1", "token", token);
                // The refresh time is stored as the System.currentTimeMillis() value in decimal
                // string form.
                KeyValueStore.putValueByKeys("kKLRDBAccountKey1", "lastRefreshedDate", String.valueOf(System.currentTimeMillis()));
            }
        }

        // Forwarding comes after the writes, so the callback runs with the new token already
        // stored.
        this.callback.onResult(error, data);
    }

}
