/*
 * Extra form fields for the icon upload, holding only the account token. It is merged over the
 * common parameters, so it replaces any token key there.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.model.Account;

import java.util.HashMap;

final class IconUploadParams extends HashMap<String, String> {
	final IconUploadCallback parent;
	final Account account;

	IconUploadParams(IconUploadCallback parent, Account account) {
		this.parent = parent;
		this.account = account;

		this.put("token", account.token);
	}
}
