/*
 * Parameter map that opens a binding. It holds the session token, the client id from the current
 * configuration, the platform name "android" and the SDK version.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.model.Configuration;
import com.melvodor.lobi.ranking.sdk.model.InstallInfo;

import java.util.HashMap;

final class BindStartParams extends HashMap<String, String> {

    final BindStartCallback parent;
    final Account session;
    final Configuration configuration;
    final InstallInfo deviceInfo;

    BindStartParams(final BindStartCallback task, final Account session,
            final Configuration nkmconfig, final InstallInfo nkmdeviceinfo)
    {
        this.parent = task;
        this.session = session;
        this.configuration = nkmconfig;
        this.deviceInfo = nkmdeviceinfo;

        // The session and the configuration are both dereferenced during construction, so neither
        // may be null.
        super.put("token", this.session.token);
        super.put("client_id", this.configuration.getCliendId());
        super.put("platform", "android");
        super.put("version", InstallInfo.getSdkVersion());
    }

}
