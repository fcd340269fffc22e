/*
 * Entry point for starting a binding. run continues only when API.hasAccount accepts the callback,
 * then begins the token check with a BindStartCallback.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.net.API.Callback;

public final class BindStartTask implements Runnable {

    final Callback callback;

    public BindStartTask(final Callback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        if (API.hasAccount(this.callback))
        {
            TaskRunner.requestAccessTokenIfExpired(new BindStartCallback(this));
        }
    }

}
