package com.melvodor.lobi.ranking.sdk.model;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import com.melvodor.lobi.ranking.sdk.net.API;

import org.json.JSONObject;

final class AdClickCallback implements API.Callback {
    @Override
    public void onResult(int resultCode, JSONObject json) { throw new UnsupportedOperationException("skeleton"); }
}
