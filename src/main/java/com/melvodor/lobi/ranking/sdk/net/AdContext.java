/*
 * Conversion counterpart of the ad click callback, created by AdConversionTask. After the token
 * check it forwards any error to the task's callback. Otherwise it merges the common parameters,
 * AdInitParams and the ad platform parameters, and sends them to the "1/ad/tracking/conversion"
 * path.
 */
package com.melvodor.lobi.ranking.sdk.net;

import java.util.Map;

import org.json.JSONObject;

import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.model.InstallInfo;
import com.melvodor.lobi.ranking.sdk.net.API.Callback;

final class AdContext implements Callback {

    final AdConversionTask parent;

    AdContext(final AdConversionTask task)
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
            query.putAll(new AdInitParams(this, session, deviceInfo));
            TaskRunner.addAdPlatformParams(query);

            // The reply is handled by AdInitCallback, which is built with this object as its link
            // back to the task and its callback.
            API.sendRequest(1, String.format("https://%s/%s", "api.service.example", 1 + "/ad/tracking/conversion"), query, new AdInitCallback(this));
        }
    }

}
