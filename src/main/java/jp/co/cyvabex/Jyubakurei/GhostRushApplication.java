/*
 * At process start, registers the push-notification callback and enables notifications. It then
 * gives the ranking SDK the context, client id and base name, taken from string resources. Finally
 * it starts a signup whose result is only logged.
 */
package jp.co.cyvabex.Jyubakurei;

import android.app.Application;
import android.util.Log;

import com.melvodor.lobi.ranking.sdk.NakamapRanking;
import com.melvodor.lobi.ranking.sdk.model.Configuration;
import com.melvodor.lobi.ranking.sdk.net.API;
import com.unicon_ltd.konect.sdk.IKonectNotificationsCallback;
import com.unicon_ltd.konect.sdk.KonectNotificationsAPI;

import org.json.JSONObject;

public class GhostRushApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		IKonectNotificationsCallback callback = new NotificationsCallback();
		KonectNotificationsAPI.initialize(this, callback);
		KonectNotificationsAPI.setupNotifications();

		// ランキングSDK初期化
		NakamapRanking.sharedInstance().setContext(this);
		Configuration.currentConfiguration().setCliendId(getResources().getString(R.string.lobi_cliend_id));
		Configuration.currentConfiguration().setAccountBaseName(getResources().getString(R.string.lobi_base_name));
		// Error code 0 counts as success and any other value as failure; the response body is
		// never read.
		API.signupWithBaseName(getResources().getString(R.string.lobi_base_name), new API.Callback() {
			@Override
			public void onResult(int errorCode, JSONObject response) {
				if (errorCode != 0) {
					Log.d("LobiRankingSDK", "signup fail");
				} else {
					Log.d("LobiRankingSDK", "signup success");
				}
			}
		});
	}
}
