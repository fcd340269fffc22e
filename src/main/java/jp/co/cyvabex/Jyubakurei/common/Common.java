/*
 * Static helpers shared across the game's Java side. They check connectivity and show a notice
 * when offline, write the ranking JSON for the C++ side, and build the path to that side's
 * preference file. They also schedule and cancel push alarms and post the notification. Every push
 * helper gets its PendingIntent from pushIntent, so createAlarm and cancelNotification build
 * matching intents (same receiver class, action ACTION_PUSH, request code 0), which is what lets a
 * cancel remove an alarm set earlier. createNotification and cancelNotification share
 * NOTIFICATION_ID. isRunBackGround and startTime are public mutable statics; in this file only
 * backToForeGround writes one of them.
 */
package jp.co.cyvabex.Jyubakurei.common;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.cyvabex.Jyubakurei.GhostRush;
import jp.co.cyvabex.Jyubakurei.R;
import jp.co.cyvabex.Jyubakurei.cocos2dxInterface.PushReceiver;
import jp.co.cyvabex.Jyubakurei.cocos2dxInterface.PushReceiver2;
import jp.co.cyvabex.Jyubakurei.cocos2dxInterface.PushReceiver3;

/**
 * 各クラスで共通に使う処理
 */
public class Common {
    // ランキングのJSONファイル（C++側がアプリのfilesフォルダから読む）
    public static final String JSON_FILE_NAME = "lobi_ranking.json";
    // C++側（cocos2d-x）のUserDefaultファイル
    public static final String USER_DEFAULT_FILE = "shared_prefs/Cocos2dxPrefsFile.xml";
    // プッシュ通知のアラームのアクション（ACTION_MAIN以外で受信側が通知を出す）
    public static final String ACTION_PUSH = "jp.co.cyvabex.Jyubakurei.PUSH";
    /**
     * Channel id used on API 26 and above; the platform allows creating a channel with an existing
     * id again, so createNotification can register it on every call.
     */
    private static final String CHANNEL_ID = "push";
    /**
     * One fixed id, so a new notification replaces one still on screen and cancelNotification
     * needs no record of what was posted.
     */
    private static final int NOTIFICATION_ID = 1;
    /**
     * Every receiver createAlarm can pick; cancelNotification walks the whole list because it does
     * not know which distance scheduled the pending alarm.
     */
    private static final Class<?>[] PUSH_RECEIVERS = { PushReceiver.class, PushReceiver2.class, PushReceiver3.class };

    /**
     * Public flag; backToForeGround resets it to false after bringing the game forward.
     */
    public static boolean isRunBackGround = false;
    public static long startTime = 0;

    // ネットワークにつながっているか
    public static boolean internetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // first; a network that exists but is still connecting yields false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showNetIsNotConnectedDialog(Activity activity) {
        // A message-only dialog whose OK button has no listener, so tapping it just dismisses it.
        new AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.net_not_connected_msg))
            .setPositiveButton("OK", null)
            .create()
            .show();
    }

    // プッシュ通知のアラームと出ている通知を取り消す
    public static void cancelNotification(Activity activity) {
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        for (Class<?> receiver : PUSH_RECEIVERS) {
            // AlarmManager.cancel matches by an equal intent (component and action, extras
            // ignored), so rebuilding the same PendingIntent for each receiver removes whichever
            // alarm is pending; a receiver with none is a no-op.
            am.cancel(pushIntent(activity, receiver, ACTION_PUSH));
        }
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Also removes a notification that is already shown.
        nm.cancel(NOTIFICATION_ID);
    }

    public static void writeJsonFile(Activity activity, String json) {
        // Placed in getFilesDir because the C++ side reads the ranking from there; an existing
        // file is overwritten, not appended to.
        File file = new File(activity.getFilesDir(), JSON_FILE_NAME);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Encoded as UTF-8 explicitly so non-ASCII text does not depend on the device default
            // charset.
            out.write(json.getBytes("UTF-8"));
        } catch (IOException e) {
            // A write failure is only logged; the caller is not told.
            Log.e("Jyubakurei", "writeJsonFile: " + file, e);
        }
    }

    public static String getUserDefaultFilePath(Activity activity) {
        // Builds dataDir/shared_prefs/Cocos2dxPrefsFile.xml, the XML store behind the C++ side's
        // UserDefault; only the path is built, the file may not exist yet.
        return new File(activity.getApplicationInfo().dataDir, USER_DEFAULT_FILE).getPath();
    }

    // delayMsec後に、距離(150,50,5メートル)に合ったPushReceiverへアラームを出す
    public static void createAlarm(Activity activity, long delayMsec, int distance) {
        // Thresholds are checked from the largest down: 200 or 150 goes to PushReceiver, 149 or 50
        // to PushReceiver2, and 49, 5 or any negative value to PushReceiver3.
        Class<?> receiver = distance >= 150 ? PushReceiver.class : distance >= 50 ? PushReceiver2.class : PushReceiver3.class;
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts from boot including sleep and wakes the device, so a
        // delay of 3600000 fires about an hour later even if the wall clock changes; setting an
        // equal PendingIntent again replaces the pending alarm for that receiver.
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMsec, pushIntent(activity, receiver, ACTION_PUSH));
    }

    // ゲームを前面に戻す
    public static void backToForeGround(Activity activity) {
        Intent intent = new Intent(activity, GhostRush.class);
        // REORDER_TO_FRONT moves an existing GhostRush instance to the top of its task instead of
        // creating another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        isRunBackGround = false;
    }

    // 通知を出す。タップするとPushReceiverにACTION_MAINが届き、ゲームが開く
    public static void createNotification(Context context, String title, String text) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Notification channels exist from API 26, where the builder must name one, so the channel
        // is created first; older versions use the channel-less constructor.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.push_icon)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setContentIntent(pushIntent(context, PushReceiver.class, Intent.ACTION_MAIN));
        nm.notify(NOTIFICATION_ID, builder.build());
    }

    private static PendingIntent pushIntent(Context context, Class<?> receiver, String action) {
        Intent intent = new Intent(context, receiver).setAction(action);
        // Request code 0 everywhere, so intents differ only by receiver class and action.
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and refreshes its extras.
        // FLAG_IMMUTABLE keeps the receiving side from changing the intent, and newer platform
        // versions require an explicit mutability flag.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
