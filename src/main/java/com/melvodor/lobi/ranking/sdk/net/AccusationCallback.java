/*
 * Reports a video with a reason once the access token has been checked. An error is handed back to
 * the task's callback unchanged; otherwise the token, video and reason are sent with the common
 * parameters, and AccusationResponseHandler relays the reply.
 */
package com.melvodor.lobi.ranking.sdk.net;

import java.util.Map;

import org.json.JSONObject;

import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.net.API.Callback;

final class AccusationCallback implements Callback {

    final AccountCheckedTask parent;

    AccusationCallback(final AccountCheckedTask task)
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
            // The account is loaded here, after the token check, so the token read is whatever
            // Account holds at that point.
            final Account session = Account.load();
            final Map<String, String> query = API.commonParams();
            query.putAll(new AccusationParams(this, session));
            // The path formats as "1/accusations", because 1 + "/accusations" joins the int and
            // the string.
            API.sendRequest(1, String.format("https://%s/%s", "api.service.example", 1 + "/accusations"), query, new AccusationResponseHandler(this));
        }
    }

}
