/*
 * Last link of the ad click chain. It hands the server's code and data unchanged to the callback
 * held by the AdClickTask.
 */
package com.melvodor.lobi.ranking.sdk.net;

import org.json.JSONObject;

import com.melvodor.lobi.ranking.sdk.net.API.ResponseHandler;

final class AdClickResponseCallback extends ResponseHandler {

    final AdClickCallback parent;

    AdClickResponseCallback(final AdClickCallback task)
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
