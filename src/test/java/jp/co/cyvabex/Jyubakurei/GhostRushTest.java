/*
 * Tests the game activity's jobs, mostly by reading Record's log through has(). These are the
 * splash delay, the startup calls into the engine and the ad and analytics code, full-screen ads,
 * in-app billing and the distance notifications. Some tests change static flags of the billing and
 * ad classes and restore them in finally, since those flags outlive the test. Billing needs the
 * store package registered first through installPlayStore(); without it, the purchase path reports
 * billing as unsupported.
 */
package jp.co.cyvabex.Jyubakurei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.android.vending.billing.PlayStoreBilling;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyFullScreenAdActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.co.cyvabex.Jyubakurei.cocos2dxInterface.Cocos2dxHandler;
import jp.co.cyvabex.Jyubakurei.cocos2dxInterface.PushReceiver;
import jp.co.cyvabex.Jyubakurei.cocos2dxInterface.PushReceiver2;
import jp.co.cyvabex.Jyubakurei.cocos2dxInterface.PushReceiver3;
import jp.co.cyvabex.Jyubakurei.common.Common;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.Record;

public class GhostRushTest extends Game {
    @Test
    public void splashOpensTheGameAfterThreeSeconds() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Nothing starts before the three-second delay; the next 100 ms reaches it.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(GhostRush.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gameOpensWithEngineAdsAndTapjoy() {
        Record.clear();
        GhostRush g = start();
        assertTrue(g.findViewById(R.id.bottom_banner_frame) != null);
        // These lines must appear in this order from creating and resuming the game.
        has("cocos2d-x engine: EGL config 5,6,5,0,16,8", "Tapjoy: requestTapjoyConnect",
            "Google Analytics: activityStart GhostRush", "CrossRoad: sendConversion", "i-mobile: registerSpotFullScreen",
            "i-mobile: start", "Tapjoy: appResume", "Konect: processIntent",
            "Tapjoy: connected", "Tapjoy: send event direct_play (preload)");
        // Pausing and then destroying the game logs the pause call and the destroy call, in that
        // order.
        game.pause().destroy();
        has("Tapjoy: appPause", "i-mobile: activityDestory");
    }

    @Test
    public void tapjoyAdShownThenClosedReachesTheGame() {
        start();
        Record.clear();
        GhostRush.showTapJoyAds();
        idle();
        // The ad screen the game started is opened and closed, and closing it reaches the game as
        // tapJoyClose.
        open(TapjoyFullScreenAdActivity.class).findViewById(android.R.id.closeButton).performClick();
        idle();
        has("Tapjoy: getFullScreenAd", "Tapjoy: showFullScreenAd", "Tapjoy: full-screen ad closed", "Tapjoy: getTapPoints",
            "native game: tapJoyClose");
    }

    @Test
    public void tapjoyFailureShowsOneDialogAndOfflineTheNetDialog() {
        start();
        // This flag is static, so it is reset in finally to leave the ad available for other
        // tests.
        TapjoyConnect.sFullScreenAdAvailable = false;
        try {
            GhostRush.showTapJoyAds();
            // Two calls while no ad is available still show a single dialog.
            GhostRush.showTapJoyAds();
            idle();
            assertEquals(1, ShadowDialog.getShownDialogs().size());
            dialogSays(R.string.ad_tapjoy_fail_msg);
        } finally {
            TapjoyConnect.sFullScreenAdAvailable = true;
        }
        offline();
        GhostRush.showTapJoyAds();
        idle();
        dialogSays(R.string.net_not_connected_msg);
    }

    static void installPlayStore(Context c) {
        // Registers the store package the game looks for before binding to billing.
        // purchaseWithoutBillingOrOfflineEndsUnbought skips this and gets the unsupported dialog.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(c.getPackageManager()).installPackage(store);
    }

    @Test
    public void billingSetUpAsksInventoryAndPricesAndDisposes() {
        installPlayStore(app);
        Record.clear();
        start();
        // Setup binds, checks support for in-app items, asks prices for the item list and reads
        // the owned purchases, of which there are none here.
        has("Play billing: bind", "Play billing: isBillingSupported 3 inapp",
            "Play billing: getSkuDetails [jp.co.cyvabex.jyubakurei.item01, ", "item_all]",
            "Play billing: getPurchases inapp: 0 owned");
        game.pause().destroy();
        has("Play billing: unbind");
    }

    @Test
    public void purchaseUnpaidFailsAndPaidIsConsumed() {
        installPlayStore(app);
        start();
        Record.clear();
        // Item number 3 buys item03. Unpaid, it puts response code 1 in the error dialog, and the
        // game is told 0 for not bought.
        GhostRush.AndroidIAP(3);
        idle();
        assertEquals("Error purchasing.Response:1.Purchase canceled.", dialog());
        // While sPaid is set, purchases succeed. Item 8 maps to item_all, whose token is consumed
        // before the game is told 1.
        PlayStoreBilling.sPaid = true;
        try {
            GhostRush.AndroidIAP(8);
            idle();
        } finally {
            PlayStoreBilling.sPaid = false;
        }
        has("Play billing: buy jp.co.cyvabex.jyubakurei.item03: unpaid", "native game: purchasedOrNot 0 3",
            "Play billing: buy jp.co.cyvabex.jyubakurei.item_all: paid, token-", "Play billing: consumePurchase token-",
            "native game: purchasedOrNot 1 8");
    }

    @Test
    public void purchaseWithoutBillingOrOfflineEndsUnbought() {
        start();
        Record.clear();
        GhostRush.AndroidIAP(1);
        idle();
        // Without the store package, billing is unsupported; offline, the net dialog comes
        // instead. Each time the game is told 0 for its item.
        dialogSays(R.string.billing_not_support_msg);
        offline();
        GhostRush.AndroidIAP(2);
        idle();
        dialogSays(R.string.net_not_connected_msg);
        has("native game: purchasedOrNot 0 1", "native game: purchasedOrNot 0 2");
    }

    @Test
    public void notificationAlarmByDistanceThenOpensTheGameAndIsCancelled() throws Exception {
        start();
        // Each call takes a delay in ms and a distance, and the three alarms go to three different
        // receivers.
        Cocos2dxHandler.showNotifacation(60000, 150);
        Cocos2dxHandler.showNotifacation(90000, 50);
        Cocos2dxHandler.showNotifacation(120000, 5);
        idle();
        assertTrue(Common.isRunBackGround);
        // The stored pushMessage holds the text from the last call, the one for distance 5.
        assertEquals("あと5メートル！ ジュバクレイ接近中.....!!",
                PreferenceManager.getDefaultSharedPreferences(app).getString("pushMessage", null));
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        List<ScheduledAlarm> all = alarms.getScheduledAlarms();
        assertEquals(3, all.size());
        Class<?>[] receivers = { PushReceiver.class, PushReceiver2.class, PushReceiver3.class };
        for (int i = 0; i < 3; i++) {
            // Delays of 60000, 90000 and 120000 ms, allowing 2 s for the elapsed-realtime clock
            // moving while the test runs.
            assertEquals(60000 + 30000 * i, all.get(i).triggerAtTime - SystemClock.elapsedRealtime(), 2000);
            assertEquals(receivers[i].getName(), shadowOf(all.get(i).operation).getSavedIntent().getComponent().getClassName());
        }
        // Firing the second alarm posts the notification for distance 50, so each alarm carries
        // its own distance rather than the stored message.
        all.get(1).operation.send();
        idle();
        ShadowNotificationManager notes = shadowOf(app.getSystemService(NotificationManager.class));
        Notification note = notes.getAllNotifications().get(0);
        assertEquals("ジュバクレイ", note.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("あと50メートル！ ジュバクレイ接近中.....!!", note.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification starts GhostRush.
        note.contentIntent.send();
        idle();
        assertEquals(GhostRush.class.getName(), started().getComponent().getClassName());
        // Cancelling removes all three alarms and the posted notification.
        Cocos2dxHandler.cancelNotification();
        idle();
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(0, notes.size());
    }
}
