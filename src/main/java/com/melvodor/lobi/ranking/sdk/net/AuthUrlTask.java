/*
 * Entry point for getting a sign-in URL for a service. run goes on only when API.hasAccount
 * accepts the callback, then starts the token check with an AuthUrlCallback.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.net.API.Callback;

public final class AuthUrlTask implements Runnable {

    final Callback callback;
    final String service;

    public AuthUrlTask(final Callback callback, final String service)
    {
        this.callback = callback;
        this.service = service;
    }

    @Override
    public final void run()
    {
        if (API.hasAccount(this.callback))
        {
            TaskRunner.requestAccessTokenIfExpired(new AuthUrlCallback(this));
        }
    }

}
