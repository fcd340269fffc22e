/*
 * Entry point for reporting an ad conversion. run continues only when API.hasAccount accepts the
 * callback; it then starts the token check with an AdContext that carries this task's ad id.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.net.API.Callback;

public final class AdConversionTask implements Runnable {

    final Callback callback;
    final String adId;

    public AdConversionTask(final Callback callback, final String adId)
    {
        this.callback = callback;
        this.adId = adId;
    }

    @Override
    public final void run()
    {
        if (API.hasAccount(this.callback))
        {
            TaskRunner.requestAccessTokenIfExpired(new AdContext(this));
        }
    }

}
