/*
 * Sends the device, renderer and engine description to the "1/recsdk/support" path. Unlike the
 * other tasks, it checks no account and no token, so run builds the common and device parameters
 * at once and puts them into the URL.
 */
package com.melvodor.lobi.ranking.sdk.net;

import java.util.Map;

import com.melvodor.lobi.ranking.sdk.net.API.Callback;
import com.melvodor.lobi.rec.recorder.engine.GameEngine;

public final class SupportRequestTask implements Runnable {

    final String renderer;
    final GameEngine.Type engineType;
    final Callback callback;

    public SupportRequestTask(final String renderer, final GameEngine.Type engineType, final Callback callback)
    {
        this.renderer = renderer;
        this.engineType = engineType;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        final Map query = API.commonParams();
        query.putAll(new SupportParams(this));

        final String urlWithQueries = String.format("https://%s/%s", "api.service.example", 1 + "/recsdk/support") + "?" + QueryUtils.buildQuery(query);
        // Request kind 0 goes with the query string; SupportResponseCallback hands the reply back
        // to this task's callback.
        API.sendRequest(0, urlWithQueries, query, new SupportResponseCallback(this));
    }

}
