/*
 * Form fields for the profile update: the account token and the name stored on the task. Both
 * override same-named keys when merged into the common parameters.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.Account;

import java.util.HashMap;

final class ProfileUpdateParams extends HashMap<String, String> {
	final ProfileUpdateCallback parent;
	final Account account;

	ProfileUpdateParams(ProfileUpdateCallback parent, Account account) {
		this.parent = parent;
		this.account = account;

		this.put("token", account.token);
		this.put("name", parent.parentRequest.name);
	}
}
