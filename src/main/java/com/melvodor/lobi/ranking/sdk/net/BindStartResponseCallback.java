/*
 * Reply handler for the bind start. It passes the code and data unchanged to the callback held by
 * the BindStartTask.
 */
package com.melvodor.lobi.ranking.sdk.net;

import org.json.JSONObject;

import com.melvodor.lobi.ranking.sdk.net.API.ResponseHandler;

final class BindStartResponseCallback extends ResponseHandler {

    final BindStartCallback parent;

    BindStartResponseCallback(final BindStartCallback callback)
    {
        super();
        this.parent = callback;
    }

    @Override
    public final void onResult(final int error, final JSONObject data)
    {
        this.parent.parent.callback.onResult(error, data);
    }

}
