/*
 * Reply handler for the "1/me" request. It passes the code and data unchanged to the callback held
 * by MeTask.
 */
package com.melvodor.lobi.ranking.sdk.net;

import org.json.JSONObject;

import com.melvodor.lobi.ranking.sdk.net.API.ResponseHandler;

final class MeResponseCallback extends ResponseHandler {

    final MeCallback parent;

    MeResponseCallback(final MeCallback task)
    {
        super();
        this.parent = task;
    }

    @Override
    public final void onResult(final int error, final JSONObject data)
    {
        this.parent.parent.callback.onResult(error, data);
    }

}
