/*
 * Holds the signed-in account and rebuilds it from the key-value store, where each field is a key
 * under the "kKLRDBAccountKey1" group. load returns null unless uid, token and name are all
 * non-empty; description may be empty.
 */
package com.melvodor.lobi.ranking.sdk.model;

import com.melvodor.lobi.ranking.sdk.cache.KeyValueStore;

public final class Account {
    public String uid;

    public String token;

    public String name;

    public String description;

    /**
     * Milliseconds since the epoch; InstallInfo.isAccountExpired compares it with the current
     * time.
     */
    public long lastRefreshedDate;

    public Account(String uid, String token, String name, String description, long lastRefreshedDate) {
        this.uid = uid;
        this.token = token;
        this.name = name;
        this.description = description;
        this.lastRefreshedDate = lastRefreshedDate;
    }

    public static final Account load() {
        final String uid = KeyValueStore.getValueByKeys("kKLRDBAccountKey1", "uid");
        final String token = KeyValueStore.getValueByKeys("kKLRDBAccountKey1", "token");
        final String name = KeyValueStore.getValueByKeys("kKLRDBAccountKey1", "name");
        final String desc = KeyValueStore.getValueByKeys("kKLRDBAccountKey1", "description");

        if (uid.length() == 0 || token.length() == 0 || name.length() == 0) {
            return null;

        } else {
            final String lastRefreshDate = KeyValueStore.getValueByKeys("kKLRDBAccountKey1", "lastRefreshedDate");
            final long current;
            if (lastRefreshDate.length() == 0) {
                // A missing stored date becomes the current time, so InstallInfo.isAccountExpired,
                // which loads afresh on each call, never sees such an account as expired.
                current = System.currentTimeMillis();
            } else {
                // A stored value that is not a decimal long makes parseLong throw
                // NumberFormatException.
                current = Long.parseLong(lastRefreshDate);
            }

            return new Account(uid, token, name, desc, current);
        }
    }
}
