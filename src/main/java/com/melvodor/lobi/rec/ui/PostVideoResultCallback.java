package com.melvodor.lobi.rec.ui;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import com.melvodor.lobi.ranking.sdk.net.API;

import org.json.JSONObject;

final class PostVideoResultCallback implements API.Callback {
    PostVideoResultCallback(PostVideoTask owner) { }
    @Override
    public void onResult(int resultCode, JSONObject json) { throw new UnsupportedOperationException("skeleton"); }
}
