/*
 * Drives Cocos2dxHandler's static calls inside a started game and checks what each one leads to:
 * the activity started, the dialog shown, the callbacks recorded into the native game, or the
 * shared background flag in Common. Each test calls start() first and follows every handler call
 * with idle() before checking its outcome. Tests that cover going offline call offline() after the
 * online checks, so one test covers both paths.
 */
package jp.co.cyvabex.Jyubakurei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.melvodor.lobi.ranking.sdk.activity.RankingActivity;

import jp.co.cyvabex.Jyubakurei.cocos2dxInterface.Cocos2dxHandler;
import jp.co.cyvabex.Jyubakurei.common.Common;
import jp.co.cyvabex.Jyubakurei.common.Define;
import jp.co.cyvabex.lib.twitter.TwitterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Record;

/** The game's calls into Cocos2dxHandler (the screens it opens, the network and the fore/background). */
public class HandlerTest extends Game {
    @Test
    public void rankingScreenOpensOnTheRankingListOrOfflineTheDialog() {
        start();
        Cocos2dxHandler.lobiGetRanking();
        idle();
        Intent ranking = started();
        assertEquals(RankingActivity.class.getName(), ranking.getComponent().getClassName());
        // The fallback -1 makes a missing EXTRA_PAGE fail the assertion instead of matching by
        // chance.
        assertEquals(RankingActivity.PAGE_RANKING_LIST, ranking.getIntExtra(RankingActivity.EXTRA_PAGE, -1));
        offline();
        Cocos2dxHandler.lobiGetRanking();
        idle();
        dialogSays(R.string.net_not_connected_msg);
    }

    @Test
    public void twitterShareCallsBackTheGameByType() {
        start();
        // Clearing the record means the entries checked below come only from the two shares.
        Record.clear();
        Cocos2dxHandler.shareTwitter("1200m走った", 1);
        idle();
        // Clicking button1 on the opened share screen is what the expected record ties to the
        // game's success callback.
        open(TwitterActivity.class).findViewById(android.R.id.button1).performClick();
        idle();
        Cocos2dxHandler.shareTwitter("復活", 2);
        idle();
        open(TwitterActivity.class).findViewById(android.R.id.button1).performClick();
        idle();
        // Type 1 leads to twitterSuccessOption and type 2 to twitterSuccessRelive, each after its
        // own share screen entry.
        has("Twitter: share screen: 1200m走った", "native game: twitterSuccessOption",
            "Twitter: share screen: 復活", "native game: twitterSuccessRelive");
        offline();
        Cocos2dxHandler.shareTwitter("x", 1);
        idle();
        dialogSays(R.string.net_not_connected_msg);
    }

    @Test
    public void shiBuSanLoadsItsPageOpensPlayStoreAndGoesBack() {
        start();
        Cocos2dxHandler.showShiBuSan();
        idle();
        ShiBuSanActivity page = open(ShiBuSanActivity.class);
        WebView web = page.findViewById(R.id.web_view_ads);
        assertEquals(Define.SHIBISAN_URL, shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.btn_play_store).performClick();
        // The Play Store button's intent is taken from the activity's started intents; the store
        // link is expected as an ACTION_VIEW with the Play Store URL as its data.
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Define.PLAY_STORE_URL, store.getDataString());
        page.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());
        // A fresh activity is needed because the first one is already finishing, so the back key
        // is checked on its own.
        page = Robolectric.setupActivity(ShiBuSanActivity.class);
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void networkAlertAndForeAndBackground() {
        start();
        Cocos2dxHandler.alertShow();
        idle();
        dialogSays(R.string.net_not_connected_msg);
        // The alert was shown while still connected, so alertShow is expected to show it
        // regardless of the network state.
        assertTrue(Cocos2dxHandler.connectedToNetwork());
        // The static flag is reset first, so the true read below comes from runOnBackGround and
        // not from an earlier test.
        Common.isRunBackGround = false;
        Cocos2dxHandler.runOnBackGround();
        idle();
        assertTrue(Common.isRunBackGround);
        Cocos2dxHandler.runOnForeGround();
        idle();
        assertFalse(Common.isRunBackGround);
        // Returning to the foreground is expected to start GhostRush.
        assertEquals(GhostRush.class.getName(), started().getComponent().getClassName());
        offline();
        assertFalse(Cocos2dxHandler.connectedToNetwork());
    }
}
