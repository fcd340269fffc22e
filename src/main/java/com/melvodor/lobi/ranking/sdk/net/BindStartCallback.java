/*
 * Starts a binding once the token check has finished. An error goes back to the task's callback.
 * On success it loads the account, the install info and the current configuration at that moment,
 * builds the bind parameters on top of the common ones, and sends them to "1/bind/start".
 * BindStartResponseCallback carries the reply back.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.model.Configuration;
import com.melvodor.lobi.ranking.sdk.model.InstallInfo;
import com.melvodor.lobi.ranking.sdk.net.API.Callback;

import java.util.Map;

import org.json.JSONObject;

final class BindStartCallback implements Callback {

    final BindStartTask parent;

    BindStartCallback(final BindStartTask task)
    {
        this.parent = task;
    }

    @Override
    public final void onResult(final int error, final JSONObject data)
    {
        if (error != 0)
        {
            this.parent.callback.onResult(error, data);
        }
        else
        {
            final Account session = Account.load();
            final InstallInfo deviceInfo = InstallInfo.getInstance();
            // All three are read after the check rather than when the task was built, so they
            // reflect state as of the result.
            final Configuration configuration = Configuration.currentConfiguration();
            final Map<String, String> query = API.commonParams();
            query.putAll(new BindStartParams(this, session, configuration, deviceInfo));

            API.sendRequest(1, String.format("https://%s/%s", "api.service.example", 1 + "/bind/start"), query, new BindStartResponseCallback(this));
        }
    }

}
