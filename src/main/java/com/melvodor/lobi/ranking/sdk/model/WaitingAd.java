/*
 * An immutable record of one waiting ad, identified by adId.
 */
package com.melvodor.lobi.ranking.sdk.model;

/**
 * インストール待ちの広告。KeyValueStore の ad_waiting_app_table の 1 行。
 */
public final class WaitingAd {
    public final int adId;

    public WaitingAd(int adId, String packageName, String clientId, long date) {
        this.adId = adId;
    }
}
