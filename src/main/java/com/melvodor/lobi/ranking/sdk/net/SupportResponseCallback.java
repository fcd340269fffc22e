/*
 * Reply handler for the support lookup. It passes the code and data unchanged to the
 * SupportRequestTask's callback.
 */
package com.melvodor.lobi.ranking.sdk.net;

import org.json.JSONObject;

import com.melvodor.lobi.ranking.sdk.net.API.ResponseHandler;

final class SupportResponseCallback extends ResponseHandler {

    final SupportRequestTask parent;

    SupportResponseCallback(final SupportRequestTask task)
    {
        super();
        this.parent = task;
    }

    @Override
    public final void onResult(final int error, final JSONObject data)
    {
        this.parent.callback.onResult(error, data);
    }

}
