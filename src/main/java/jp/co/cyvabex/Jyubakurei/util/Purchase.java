/*
 * Parses one purchase JSON at construction and keeps the raw text for toString. productId is
 * required, so its absence throws JSONException, which IabHelper turns into BAD_RESPONSE;
 * purchaseToken and developerPayload are optional and become an empty string when missing.
 */
package jp.co.cyvabex.Jyubakurei.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一件の購入（課金サービスが返すJSONから）
 */
public class Purchase {
    private final String mOriginalJson;
    private final String mSku;
    private final String mToken;
    private final String mDeveloperPayload;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        mOriginalJson = jsonPurchaseInfo;
        mSku = json.getString("productId");
        mToken = json.optString("purchaseToken");
        mDeveloperPayload = json.optString("developerPayload");
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    @Override
    public String toString() {
        return "Purchase: " + mOriginalJson;
    }
}
