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
        if (statusCode != 0) {
            //失敗
        	RankingActivity.showErrorAlert(this.client.activity);
        } else {
            //成功したので新しいトークンでページを読み直す
            this.client.activity.runOnUiThread(new LoadRequestTask(this.client.activity));
        }
    }
}
