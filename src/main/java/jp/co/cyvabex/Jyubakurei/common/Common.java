package jp.co.cyvabex.Jyubakurei.common;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import android.app.Activity;
import android.content.Context;

public class Common {
    public static boolean isRunBackGround = false;
    public static long startTime = 0;
    public static boolean internetAvailable(Context context) { throw new UnsupportedOperationException("skeleton"); }
    public static void showNetIsNotConnectedDialog(Activity activity) { throw new UnsupportedOperationException("skeleton"); }
    public static void cancelNotification(Activity activity) { throw new UnsupportedOperationException("skeleton"); }
    public static void writeJsonFile(Activity activity, String json) { throw new UnsupportedOperationException("skeleton"); }
    public static String getUserDefaultFilePath(Activity activity) { throw new UnsupportedOperationException("skeleton"); }
    public static void createAlarm(Activity activity, long delayMsec, int distance) { throw new UnsupportedOperationException("skeleton"); }
    public static void backToForeGround(Activity activity) { throw new UnsupportedOperationException("skeleton"); }
    public static void createNotification(Context context, String title, String text) { throw new UnsupportedOperationException("skeleton"); }
}
