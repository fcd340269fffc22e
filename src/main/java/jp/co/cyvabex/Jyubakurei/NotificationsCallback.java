/*
 * Receives launch-from-notification and ad events from the notification SDK and only logs a fixed
 * message for each. Scene, command, parameters, the success flag and the close method are all
 * ignored.
 */
package jp.co.cyvabex.Jyubakurei;

import android.util.Log;

import com.unicon_ltd.konect.sdk.IKonectNotificationsCallback;

import org.json.JSONObject;

public class NotificationsCallback implements IKonectNotificationsCallback {

	@Override
	public void onLaunchFromNotification(String scene, String command, JSONObject parameters) {
		//プッシュ通知から起動した際に呼ばれます
		Log.d("KonectNotificationCallback", "プッシュ通知から起動しました");
	}

	@Override
	public void onCompleteAdRequest(String scene, boolean success) {
		//ここで広告リクエストの成否を受け取る事が出来ます
		Log.d("KonectNotificationCallback", "ここで広告リクエストの成否を受け取る事が出来ます");
	}


	@Override
	public void onCloseAd(String scene, String way) {
		//ユーザーが広告を閉じた際に送られるイベントです
		//どの方法(way)で閉じられたか等を受け取ることが出来ます
		Log.d("KonectNotificationCallback", "ここで広告が閉じたイベントを受け取る事が出来ます");
	}

	@Override
	public void onShowAd(String scene) {
		//広告が表示された際に送られるイベントです
		Log.d("KonectNotificationCallback", "ここで広告が開いたイベントを受け取る事が出来ます");
	}

}
