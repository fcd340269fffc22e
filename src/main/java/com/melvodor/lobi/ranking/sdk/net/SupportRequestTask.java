package com.melvodor.lobi.ranking.sdk.net;

import java.util.Map;

import com.melvodor.lobi.ranking.sdk.net.API.Callback;
import com.melvodor.lobi.ranking.sdk.net.API.ResponseHandler;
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
        final Map params = new SupportParams(this);
        query.putAll(params);

        final String urlWithQueries = String.format("https://%s/%s", "api.service.example", 1 + "/recsdk/support") + "?" + QueryUtils.buildQuery(query);
        final ResponseHandler callback = new SupportResponseCallback(this);
        API.sendRequest(0, urlWithQueries, query, callback);
    }

}
