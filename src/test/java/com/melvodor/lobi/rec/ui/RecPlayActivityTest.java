/*
 * Drives RecPlayActivity, a WebView screen opened through LobiRecUnity. open builds the activity
 * from the intent that call started. action hands a URL to the WebView client, then fills in and
 * confirms any dialog the URL opens. pickIcon answers the gallery request that the page's
 * change_icon action sends. The tests check page URLs carrying the token, the action bar and popup
 * menu, a token refresh delaying the first load, each lobirec action, sharing, the video player,
 * and the toasts and error dialog shown when requests fail.
 */
package com.melvodor.lobi.rec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.melvodor.lobi.ranking.sdk.R;
import com.melvodor.lobi.ranking.sdk.cache.KeyValueStore;
import com.melvodor.lobi.ranking.sdk.activity.RankingActivityTest;
import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.net.API;
import com.melvodor.lobi.rec.unity.LobiRecUnity;

import java.io.ByteArrayInputStream;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.Record;

public class RecPlayActivityTest extends RecUiTest {
    static RecPlayActivity open() throws Exception {
        settle();
        LobiRecUnity.openLobiPlayActivity();
        RecPlayActivity a = Robolectric.buildActivity(RecPlayActivity.class,
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        settle();
        return a;
    }

    /** Sends the page's action URL; a dialog it opens gets the text and OK. */
    static boolean action(RecPlayActivity a, String url, String text) throws Exception {
        // The return value tells whether the client handled the URL itself; false leaves the
        // WebView to load it.
        boolean handled = shadowOf(a.mWebView).getWebViewClient().shouldOverrideUrlLoading(a.mWebView, url);
        settle();
        if (text != null) {
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ((EditText) shadowOf(dialog).getView()).setText(text);
            // The API worker is held so that its request cannot finish before the reload count is
            // read.
            CountDownLatch hold = RankingActivityTest.holdWorker();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            int reloads = shadowOf(a.mWebView).getReloadInvocations();
            RankingActivityTest.releaseWorker(hold);
            // the page is reloaded on the UI thread, not on the API's worker
            assertEquals(reloads, shadowOf(a.mWebView).getReloadInvocations());
            settle();
        }
        return handled;
    }

    /** The page asks for a new icon, and the gallery gives the picture (none: a URI without content). */
    static void pickIcon(RecPlayActivity a, byte[] picture) throws Exception {
        assertTrue(action(a, "lobirec://change_icon", null));
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RecPlayActivity.REQUEST_GALLERY, gallery.requestCode);
        Uri uri = Uri.parse("content://media/images/" + picture.length);
        if (picture.length > 0) shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
        // Delivers the gallery's answer as if the user had picked that image.
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(uri));
        settle();
    }

    @Test
    public void startPageWithTokenAndActionBar() throws Exception {
        RecPlayActivity a = open();
        ShadowWebView web = shadowOf(a.mWebView);
        // Every page URL carries the saved token as its query.
        String token = "?token=" + Account.load().token;
        assertEquals("https://api.service.example/rec/play" + token, web.getLastLoadedUrl());
        // With no page history, back opens the popup menu; once canGoBack is true, back calls
        // goBack instead and the menu stays hidden.
        a.findViewById(R.id.lobi_action_bar_back_button).performClick();
        assertTrue(a.mPopupMenu.isShowing());
        a.mPopupMenu.getContentView().findViewById(R.id.lobi_rec_popup_profile).performClick();
        assertFalse(a.mPopupMenu.isShowing());
        assertEquals("https://api.service.example/rec/profile" + token, web.getLastLoadedUrl());
        web.setCanGoBack(true);
        a.findViewById(R.id.lobi_action_bar_back_button).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(a.mPopupMenu.isShowing());
        // The image button finishes the activity.
        a.findViewById(R.id.lobi_action_bar_button_image).performClick();
        assertTrue(a.isFinishing());

        // a day-old token is refreshed on the API's worker; the page then loads on the UI thread
        KeyValueStore.putValueByKeys("kKLRDBAccountKey1", "lastRefreshedDate", String.valueOf(System.currentTimeMillis() - 86400001L));
        LobiRecUnity.openLobiPlayActivity();
        // The worker is held during setup so the refresh cannot complete, and no URL is loaded
        // yet; after settle the play page loads with the refreshed token.
        CountDownLatch hold = RankingActivityTest.holdWorker();
        a = Robolectric.buildActivity(RecPlayActivity.class,
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RankingActivityTest.releaseWorker(hold);
        assertNull(shadowOf(a.mWebView).getLastLoadedUrl());
        settle();
        assertEquals("https://api.service.example/rec/play?token=" + Account.load().token, shadowOf(a.mWebView).getLastLoadedUrl());
    }

    @Test
    public void pageActions() throws Exception {
        RecPlayActivity a = open();
        Record.clear();
        assertTrue(action(a, "lobirec://accuse?videoId=v1", "spam"));
        assertTrue(action(a, "lobirec://change_name", "Runner"));
        pickIcon(a, new byte[] {1, 2, 3});
        String log = Record.lines().toString();
        // The logged accuse request carries the reason, the token and the video id, and the server
        // answered 200.
        assertTrue(log, log.contains("reason=spam, token=" + Account.load().token + ", video=v1} -> 200"));
        assertTrue(log, log.contains("profile {lang=en, name=Runner") && log.contains("icon:3 bytes -> 200"));
        assertEquals(2, shadowOf(a.mWebView).getReloadInvocations());
        // All three requests succeed, so no toast is shown.
        assertEquals(null, ShadowToast.getLatestToast());

        assertTrue(action(a, "lobirec://share?videoTitle=Run&videoURL=http%3A%2F%2Fv%2F1", null));
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The title and the percent-decoded video URL are joined by a space, inside the intent
        // passed as EXTRA_INTENT.
        assertEquals("Run http://v/1", share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(action(a, "https://v.example/1.m3u8", null));
        Intent player = shadowOf(a).getNextStartedActivity();
        assertEquals(RecVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://v.example/1.m3u8", player.getStringExtra(RecVideoPlayerActivity.EXTRA_URI));
        // An ordinary page URL is not handled, so the WebView loads it.
        assertFalse(action(a, "https://api.service.example/rec/list", null));
    }

    @Test
    public void failures() throws Exception {
        RecPlayActivity a = open();
        pickIcon(a, new byte[0]);
        // An image that cannot be read shows the cant_open_image toast and sends no request.
        assertEquals(a.getString(R.string.lobirec_cant_open_image), ShadowToast.getTextOfLatestToast());
        dropAccount();
        action(a, "lobirec://accuse?videoId=v1", "spam");
        action(a, "lobirec://change_name", "Runner");
        pickIcon(a, new byte[] {1});
        // Four toasts in all: the empty pick, then one for each of the three failed requests
        // without an account, the last one reading lobirec_failed; the page is never reloaded.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals(a.getString(R.string.lobirec_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(a.mWebView).getReloadInvocations());

        // no account and no server: the sign-up fails, and the error's OK closes the screen
        String base = System.getProperty(API.BASE_URL_PROPERTY);
        // Nothing listens on port 1, so the sign-up fails; the finally block restores the URL for
        // later tests.
        System.setProperty(API.BASE_URL_PROPERTY, "http://127.0.0.1:1");
        try {
            a = open();
        } finally {
            System.setProperty(API.BASE_URL_PROPERTY, base);
        }
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(a.getString(R.string.lobirec_connection_error), shadowOf(dialog).getMessage());
        // The dialog's negative button closes the screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(a.isFinishing());
    }
}
