/*
 * API callback for the user icon upload started in onActivityResult. It hides the indicator and
 * deletes the file when it was a temporary cache copy. On status 0 it replays the pending gallery
 * script through ReloadPendingUrlTask; on any other status it shows a failure toast and drops that
 * script.
 */
package com.melvodor.lobi.ranking.sdk.activity;

import com.melvodor.lobi.ranking.sdk.net.API;

import java.io.File;

import org.json.JSONObject;

//////////////////////////////////////////////////////////////////////
//
//　ユーザアイコン変更後のコールバック
//
//////////////////////////////////////////////////////////////////////
final class UserIconUploadCallback implements API.Callback {
	final RankingActivity activity;
	final boolean temporary;
	final File file;
	
	UserIconUploadCallback(RankingActivity activity, boolean temporary, File file) {
		this.activity = activity;
		this.temporary = temporary;
		this.file = file;
	}

    @Override
    public final void onResult(int statusCode, JSONObject response) {
		this.activity.hideIndicator();
		if (this.temporary) {
			file.delete();
		}
		if (statusCode != 0) {
			//失敗
			this.activity.runOnUiThread(new ShowUploadFailureTask(this));
			this.activity.mRequestGalleryJsArgs = null;
		} else {
			//成功したのでmRequestGalleryJsArgsを参照する
			this.activity.runOnUiThread(new ReloadPendingUrlTask(this));
		}
    }
}
