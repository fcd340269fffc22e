/*
 * API callback for the signup started by signupIfNecessary. A status of 0 counts as success and
 * loads the page through ReloadAfterSignupTask on the UI thread; any other status raises the error
 * dialog.
 */
package com.melvodor.lobi.ranking.sdk.activity;

import com.melvodor.lobi.ranking.sdk.net.API;

import org.json.JSONObject;

//////////////////////////////////////////////////////////////////////
//
//　ユーザ登録後のコールバック処理
//
//////////////////////////////////////////////////////////////////////
final class SignupCallback implements API.Callback {
	final RankingActivity activity;

	SignupCallback(RankingActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onResult(int statusCode, JSONObject response) {
        if (statusCode != 0) {
            //失敗
        	RankingActivity.showErrorAlert(this.activity);
        } else {
            //成功
            this.activity.runOnUiThread(new ReloadAfterSignupTask(this));
        }
    }
}
