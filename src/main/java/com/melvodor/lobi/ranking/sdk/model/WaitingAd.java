package com.melvodor.lobi.ranking.sdk.model;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

public final class WaitingAd {
    public final int adId;
    public WaitingAd(int adId, String packageName, String clientId, long date) { this.adId = adId; }
}
