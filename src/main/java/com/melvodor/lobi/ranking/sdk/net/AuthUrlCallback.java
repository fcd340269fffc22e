/*
 * Produces a sign-in URL after the token check instead of calling the server. An error is relayed
 * with its data; otherwise the common parameters are merged with the token and service, and the
 * result is turned into a URL.
 */
package com.melvodor.lobi.ranking.sdk.net;

import java.util.Map;

import org.json.JSONObject;

import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.net.API.Callback;

final class AuthUrlCallback implements Callback {

    final AuthUrlTask parent;

    AuthUrlCallback(final AuthUrlTask task)
    {
        this.parent = task;
    }

    @Override
    public final void onResult(final int error, final JSONObject data)
    {
        if (error != 0)
        {
            this.parent.callback.onResult(error, data);
        }
        else
        {
            final Account session = Account.load();
            final Map<String, String> query = API.commonParams();
            query.putAll(new AuthUrlParams(this, session));

            // no request is sent; the caller receives the signed URL to open itself
            final Map<String, String> result = new AuthUrlResultParams(this, query);
            // On this branch the result is reported with error 0 and a JSON object whose single
            // key is "url".
            this.parent.callback.onResult(0, new JSONObject(result));
        }
    }

}
