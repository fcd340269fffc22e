/*
 * Works like PushReceiver, but its notification text states 50 meters. An ACTION_MAIN broadcast
 * opens GhostRush in a new task, and any other action posts a notification through
 * Common.createNotification with a fixed title.
 */
package jp.co.cyvabex.Jyubakurei.cocos2dxInterface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import jp.co.cyvabex.Jyubakurei.GhostRush;
import jp.co.cyvabex.Jyubakurei.common.Common;

public class PushReceiver2 extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent pushIntent = null;
		String action = intent.getAction();

		if (action.equals(Intent.ACTION_MAIN)) {
			pushIntent = new Intent(context, GhostRush.class);
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			context.startActivity(pushIntent);
		} else {
			int resultcode = getResultCode(); // resultcode不使用
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(context);
			pref.getString("pushMessage", null);
			String contentText = "あと50メートル！ ジュバクレイ接近中.....!!";
			String contentTitle = "ジュバクレイ"; 

			Common.createNotification(context, contentTitle, contentText);
		}
	}
}
