/*
 * Handles the reply to the signup made after the page was closed for an expired token by building
 * a fresh SignupCallback on the client's activity for each reply, so it is handled just as a first
 * signup's.
 */
package com.melvodor.lobi.ranking.sdk.activity;

import com.melvodor.lobi.ranking.sdk.net.API;

import org.json.JSONObject;

//////////////////////////////////////////////////////////////////////
//
//　トークン期限切れで閉じられた後の再サインアップのコールバック
//
//////////////////////////////////////////////////////////////////////
final class ResignupCallback implements API.Callback {
	final RankingWebViewClient client;

	ResignupCallback(RankingWebViewClient client) {
		this.client = client;
	}

    @Override
    public final void onResult(int statusCode, JSONObject response) {
        //サインアップ後と同じく、成功すれば新しいトークンでページを読み直す
        new SignupCallback(this.client.activity).onResult(statusCode, response);
    }
}
