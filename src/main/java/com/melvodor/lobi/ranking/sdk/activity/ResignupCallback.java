package com.melvodor.lobi.ranking.sdk.activity;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import com.melvodor.lobi.ranking.sdk.net.API;

import org.json.JSONObject;

final class ResignupCallback implements API.Callback {
    ResignupCallback(RankingWebViewClient client) { }
    @Override
    public void onResult(int resultCode, JSONObject json) { throw new UnsupportedOperationException("skeleton"); }
}
