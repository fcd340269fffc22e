/*
 * Holds the request parameters for an ad call, filled once in the constructor. They are the
 * account token, the parent's ad id, the SDK version, the install id and a fixed platform value;
 * acc and info must be non-null.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.model.InstallInfo;

import java.util.HashMap;

final class AdInitParams extends HashMap<String, String> {
	final AdContext adContext;
	final Account account;
	final InstallInfo deviceInfo;

	AdInitParams(AdContext ctx, Account acc, InstallInfo info) {
		this.adContext = ctx;
		this.account = acc;
		this.deviceInfo = info;

		this.put("token", acc.token);
		this.put("ad_id", ctx.parent.adId);
		this.put("platform", "android");
		this.put("version", InstallInfo.getSdkVersion());
		this.put("install_id", info.getInstallId());
	}
}
