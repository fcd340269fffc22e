/*
 * Keeps a per-installation id in the key-value store and answers account-expiry and bind-state
 * questions. The single instance is built at class load. The first run generates a random UUID and
 * saves it, and later runs reuse the stored one.
 */
package com.melvodor.lobi.ranking.sdk.model;

import com.melvodor.lobi.ranking.sdk.cache.KeyValueStore;

import java.util.UUID;

public final class InstallInfo {
    private static InstallInfo instance = new InstallInfo();

    private String installId;

    private InstallInfo() {
        String uuid = KeyValueStore.getValueByKeys("kKLRDBPropertyKey1", "install_id");

        if (uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();

            KeyValueStore.putValueByKeys("kKLRDBPropertyKey1", "install_id", uuid);
        }

        installId = uuid;
    }

    public static final InstallInfo getInstance() {
        return instance;
    }

    public static String getSdkVersion() {
        return "5.0.3";
    }

    public static boolean isAccountExpired() {
        // With no stored uid, token or name, the account is null and is never reported as expired.
        Account account = Account.load();

        // expires one day after the last refresh
        return account != null && System.currentTimeMillis() > account.lastRefreshedDate + 86400000L;
    }

    public static boolean isBound() {
        String bound = KeyValueStore.getValueByKeys("kKLRDBPropertyKey1", "bound");

        // Any non-empty stored value counts as bound, including the text false.
        return !bound.equals("");
    }

    public final String getInstallId() {
        return installId;
    }
}
