/*
 * Parameter map for the ad click request. It holds the session token, the task's ad id, the fixed
 * platform "android" and the SDK version.
 */
package com.melvodor.lobi.ranking.sdk.net;

import java.util.HashMap;

import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.model.InstallInfo;

final class AdClickParams extends HashMap<String, String> {

    final AdClickCallback parent;
    final Account session;
    final InstallInfo deviceInfo;

    AdClickParams(final AdClickCallback task, final Account account, final InstallInfo deviceinfo)
    {
        this.parent = task;
        this.session = account;
        this.deviceInfo = deviceinfo;
        // The session is dereferenced at construction, so the account given must not be null.
        super.put("token", this.session.token);
        super.put("ad_id", this.parent.parent.adId);
        super.put("platform", "android");
        super.put("version", InstallInfo.getSdkVersion());
    }

}
