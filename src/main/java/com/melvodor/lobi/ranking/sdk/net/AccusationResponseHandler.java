/*
 * Final link of the accusation chain: it passes the server's error code and data, unchanged, two
 * links up to the callback held by the original task.
 */
package com.melvodor.lobi.ranking.sdk.net;

import org.json.JSONObject;

import com.melvodor.lobi.ranking.sdk.net.API.ResponseHandler;

final class AccusationResponseHandler extends ResponseHandler {

    final AccusationCallback parent;

    AccusationResponseHandler(final AccusationCallback task)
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
