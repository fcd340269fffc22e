/*
 * Persists the account returned by a login response and relays the response to the waiting
 * request. saveAccount clears the stored record when the stored uid equals the new uid. It then
 * writes uid, token, name, description and the current time under one store key. onResult forwards
 * status and body unchanged to pendingRequest's callback, and onStart and onError do nothing here.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.cache.KeyValueStore;
import com.melvodor.lobi.ranking.sdk.model.Account;

import org.json.JSONObject;

final class AccountLoginCallback implements API.ApiListener {
	final PendingRequest pendingRequest;

	AccountLoginCallback(PendingRequest pending) {
		this.pendingRequest = pending;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onError(int status) {
	}

	@Override
	public final void saveAccount(JSONObject result) {

		// optString yields an empty string for a missing uid, so the equals call never receives a
		// null.
		String newUid = result.optString("uid");
		Account loadedAccount = Account.load();
		if (loadedAccount != null && newUid.equals(loadedAccount.uid)) {

			KeyValueStore.deleteValueByKeys("kKLRDBAccountKey1", "uid");
			KeyValueStore.deleteValueByKeys("kKLRDBAccountKey1", "token");
			KeyValueStore.deleteValueByKeys("kKLRDBAccountKey1", "name");
			KeyValueStore.deleteValueByKeys("kKLRDBAccountKey1", "description");
			KeyValueStore.deleteValueByKeys("kKLRDBAccountKey1",
					"lastRefreshedDate");

			// Also blanks the in-memory copy, so any later reads of this object see no old token.
			loadedAccount.uid = null;
			loadedAccount.token = null;
			loadedAccount.name = null;
			loadedAccount.description = null;
			loadedAccount.lastRefreshedDate = 0;
		}

		String uid = result.optString("uid");
		String token = result.optString("token");
		String name = result.optString("name");
		String desc = result.optString("description");
		// The refresh time is taken from the local clock in milliseconds, not from the response.
		long ts = System.currentTimeMillis();

		Account newAccount = new Account(uid, token, name, desc, ts);

		KeyValueStore.putValueByKeys("kKLRDBAccountKey1", "uid", newAccount.uid);
		KeyValueStore.putValueByKeys("kKLRDBAccountKey1", "token",
				newAccount.token);
		KeyValueStore.putValueByKeys("kKLRDBAccountKey1", "name",
				newAccount.name);
		KeyValueStore.putValueByKeys("kKLRDBAccountKey1", "description",
				newAccount.description);
		// The timestamp is stored as text, e.g. 1234 becomes "1234".
		KeyValueStore.putValueByKeys("kKLRDBAccountKey1", "lastRefreshedDate",
				String.valueOf(newAccount.lastRefreshedDate));
	}

	@Override
	public final void onResult(int status, JSONObject result) {
		pendingRequest.callback.onResult(status, result);
	}
}
