/*
 * Entry point for reporting an ad click. run goes on only when API.hasAccount accepts the
 * callback; it then starts the token check with an AdClickCallback that carries the ad id onward.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.net.API.Callback;

public final class AdClickTask implements Runnable {

    final Callback callback;
    final String adId;

    public AdClickTask(final Callback callback, final String adId)
    {
        this.callback = callback;
        this.adId = adId;
    }

    @Override
    public final void run()
    {
        if (API.hasAccount(this.callback))
        {
            TaskRunner.requestAccessTokenIfExpired(new AdClickCallback(this));
        }
    }

}
