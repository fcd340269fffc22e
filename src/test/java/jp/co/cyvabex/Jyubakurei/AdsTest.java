/*
 * Calls AdsViewHandler's static entry points as the game does, after start() from Game. It checks
 * the ad frames' visibility and layout, the ad and analytics calls logged in Record, and the
 * dialogs shown. After each group of calls, idle() runs the main looper before anything is
 * checked.
 */
package jp.co.cyvabex.Jyubakurei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.concurrent.TimeUnit;

import jp.co.cyvabex.Jyubakurei.cocos2dxInterface.AdsViewHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.Record;

/** The game's calls into AdsViewHandler. */
public class AdsTest extends Game {
    /**
     * Shown means VISIBLE and hidden means GONE, not INVISIBLE.
     */
    static void shown(View v, boolean shown) {
        assertEquals(shown ? View.VISIBLE : View.GONE, v.getVisibility());
    }

    @Test
    public void bannerIconsWallsAndAnalytics() {
        GhostRush g = start();
        Record.clear();
        View banner = g.findViewById(R.id.bottom_banner_frame);
        View left = g.findViewById(R.id.center_left_bottom_frame);
        View right = g.findViewById(R.id.center_right_bottom_frame);
        AdsViewHandler.showBottomView();
        idle();
        shown(banner, true);
        RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        int width = g.getResources().getDisplayMetrics().widthPixels;
        int height = g.getResources().getDisplayMetrics().heightPixels;
        // The banner is centred horizontally within 2 pixels: equal margins on both sides plus its
        // width fill the screen width.
        assertEquals(width, 2 * at.leftMargin + at.width, 2);
        // The banner also ends at the bottom of the screen, within 1 pixel.
        assertEquals(height, at.topMargin + at.height, 1);
        AdsViewHandler.hideBottomView();
        // With the banner hidden, icon count 2 shows both side frames; count 1 below leaves only
        // the left one.
        AdsViewHandler.showImobileIcon(2);
        idle();
        shown(banner, false);
        shown(left, true);
        shown(right, true);
        AdsViewHandler.hideImobileIcon(2);
        AdsViewHandler.showImobileIcon(1);
        idle();
        shown(left, true);
        shown(right, false);
        AdsViewHandler.crossRoadWallShow();
        AdsViewHandler.crossRoadPopShow();
        AdsViewHandler.showGameFeat();
        AdsViewHandler.showIMobileInterstitial();
        AdsViewHandler.startGAView("タイトル");
        AdsViewHandler.startGAEvent("play", "tap", "start");
        idle();
        // The expected lines follow the order of the calls above. Entries ending in a line break
        // match only where a log line ends there.
        has("Adfurikun: startRotateAd 52f3a0b8bb323c7c25000004", "CrossRoad: showWall 1043", "CrossRoad: showInterstitial 1043",
            "GameFeat: activateGF true true true", "GameFeat: show\n", "i-mobile: showAd 262115\n",
            "Google Analytics: send {&cd=タイトル, &t=appview}",
            "Google Analytics: send {&cd=タイトル, &ea=tap, &ec=play, &el=start, &t=event}");
        // Offline, the wall call shows the no-network dialog instead.
        offline();
        AdsViewHandler.crossRoadWallShow();
        idle();
        dialogSays(R.string.net_not_connected_msg);
    }

    @Test
    public void aidDialogAfterThreeSecondsEveryOtherTime() {
        start();
        Record.clear();
        AdsViewHandler.showAidText();
        idle();
        // 2900 ms after the call no dialog is shown yet; the next 100 ms reaches the three-second
        // delay.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(ad).isCancelable());
        ad.findViewById(android.R.id.closeButton).performClick();
        // A second request is blocked: after three more seconds the count of shown dialogs is
        // still one.
        AdsViewHandler.showAidText();
        idle();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        has("AID: startPreloading jp.co.cyvabex.Jyubakurei PLAIN_TEXT", "AID: showDialog ON_DEMAND attempt 1",
            "AID: showDialog ON_DEMAND attempt 2: blocked");
    }
}
