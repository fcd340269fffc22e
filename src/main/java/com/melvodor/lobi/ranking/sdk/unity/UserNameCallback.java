package com.melvodor.lobi.ranking.sdk.unity;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import com.melvodor.lobi.ranking.sdk.net.API;

import org.json.JSONObject;

final class UserNameCallback implements API.Callback {
    UserNameCallback(String messageId, String gameObject, String methodName) { }
    @Override
    public void onResult(int statusCode, JSONObject result) { throw new UnsupportedOperationException("skeleton"); }
}
