/*
 * Fetches the "1/me" resource after the token check. An error is relayed to the task's callback.
 * On success the common parameters and the token are encoded into the URL, and MeResponseCallback
 * returns the reply.
 */
package com.melvodor.lobi.ranking.sdk.net;

import java.util.Map;

import org.json.JSONObject;

import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.net.API.Callback;

final class MeCallback implements Callback {

    final MeTask parent;

    MeCallback(final MeTask task)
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
            final Map query = API.commonParams();
            query.putAll(new MeParams(this, session));

            // Request kind 0 is used here with the parameters in the URL, as in the support
            // lookup; the same map is still passed to sendRequest.
            final String url = String.format("https://%s/%s", "api.service.example", 1 + "/me") + "?" + QueryUtils.buildQuery(query);
            API.sendRequest(0, url, query, new MeResponseCallback(this));
        }
    }
}
