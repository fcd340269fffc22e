/*
 * Sends an ad click once the token check has finished. An error goes to the task's callback as is.
 * On success it merges the common parameters, the click parameters and the ad platform parameters,
 * then sends them to the "1/ad/tracking/click" path.
 */
package com.melvodor.lobi.ranking.sdk.net;

import java.util.Map;

import org.json.JSONObject;

import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.model.InstallInfo;
import com.melvodor.lobi.ranking.sdk.net.API.Callback;

final class AdClickCallback implements Callback {

    final AdClickTask parent;

    AdClickCallback(final AdClickTask task)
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
            final Map<String, String> query = API.commonParams();
            // Through putAll, any click parameter replaces a common parameter that has the same
            // key.
            query.putAll(new AdClickParams(this, session, deviceInfo));
            // The platform parameters are added last, after the click fields are already in the
            // map.
            TaskRunner.addAdPlatformParams(query);

            API.sendRequest(1, String.format("https://%s/%s", "api.service.example", 1 + "/ad/tracking/click"), query, new AdClickResponseCallback(this));
        }
    }

}
