/*
 * Robolectric tests drive the ranking screen against RankingServer, started once for the class,
 * with API.BASE_URL_PROPERTY pointed at it. The helpers coordinate the SDK's executor with the
 * main looper. settle alternates waiting on the executor and idling the looper; holdWorker parks
 * the executor on a latch and releaseWorker lets it run without idling the looper, so a test can
 * see which thread delivers a result. open builds the activity, settles and records the page URL,
 * and send replays a bridge URL as if from that page. Tests share stored account and key-value
 * state, so several settle or drop the account first.
 */
package com.melvodor.lobi.ranking.sdk.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.melvodor.lobi.ranking.sdk.cache.KeyValueStore;
import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.model.Configuration;
import com.melvodor.lobi.ranking.sdk.net.API;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.RankingServer;
import standin.Record;

@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {
    /**
     * Base URL of the server, kept so a test that points the SDK elsewhere can restore it.
     */
    public static String SERVER;
    RankingActivity activity;
    WebView web;
    String page;

    @BeforeClass
    public static void startServer() {
        SERVER = RankingServer.start(0).baseUrl();
        // Set before any activity is built, so the SDK's requests reach this server.
        System.setProperty(API.BASE_URL_PROPERTY, SERVER);
    }

    /** Lets the SDK's worker and the main looper run until both are quiet. */
    public static void settle() throws Exception {
        // Several rounds because work can bounce between threads: a worker task may post to the
        // main looper, whose callback may submit more worker work, and each round lets one hop
        // each way finish.
        for (int i = 0; i < 4; i++) {
            API.sExecutor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Keeps the SDK's worker waiting until the latch is counted down. */
    public static CountDownLatch holdWorker() {
        final CountDownLatch hold = new CountDownLatch(1);
        // The blocking task occupies the worker, so tasks submitted after it wait until the latch
        // is counted down.
        API.sExecutor.submit(() -> { hold.await(); return null; });
        return hold;
    }

    /** Lets the held worker run its queue, without running the main looper. */
    public static void releaseWorker(CountDownLatch hold) throws Exception {
        hold.countDown();
        // Empty tasks give follow-up work queued by the released tasks time to run; the main
        // looper is not idled, so posted UI callbacks stay pending.
        for (int i = 0; i < 3; i++) API.sExecutor.submit(() -> { }).get();
    }

    static void dropAccount() throws Exception {
        settle();
        // Removing the stored account token makes the next screen open go through signup.
        KeyValueStore.deleteValueByKeys("kKLRDBAccountKey1", "token");
    }

    RankingActivity open(Intent intent) throws Exception {
        // setup() moves the activity through create, start and resume, so the page load or the
        // signup begins here.
        activity = Robolectric.buildActivity(RankingActivity.class, intent).setup().get();
        web = activity.mWebView;
        settle();
        // Stays null when nothing was loaded, as after a failed signup.
        page = shadowOf(web).getLastLoadedUrl();
        return activity;
    }

    RankingActivity open() throws Exception {
        settle();
        return open(new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class));
    }

    /** Hands a message to the screen as its page (the last loaded ranking page) would. */
    boolean send(String message) {
        // Makes the message appear to come from the ranking page; messages from other pages are
        // ignored, as the end of pageMessagesAct checks.
        shadowOf(web).pushEntryToHistory(page);
        // The bridge scheme carries a command and query parameters; the return value says whether
        // the client claimed the URL.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "nakamapbridge://" + message);
    }

    String loaded() {
        return shadowOf(web).getLastLoadedUrl();
    }

    Uri started() {
        // Robolectric removes each started activity as it is read, so successive calls return them
        // in the order they were started.
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    public static boolean recorded(String what) {
        for (String line : Record.lines()) {
            if (line.contains(what)) return true;
        }
        return false;
    }

    @Test
    public void signsUpWhenNeededThenLoadsTheRankingPage() throws Exception {
        dropAccount();
        // Cleared after dropping the account so only requests made by this open are seen.
        Record.clear();
        open(new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class)
                .putExtra(RankingActivity.EXTRA_TYPE, RankingActivity.TYPE_WEEK)
                .putExtra(RankingActivity.EXTRA_PAGE, RankingActivity.PAGE_AD_RECOMMEND));
        // Without an account, opening the screen first posts a signup.
        assertTrue(recorded("POST /1/signup"));
        Uri url = Uri.parse(page);
        assertEquals("ranking.example", url.getHost());
        assertEquals("/ranking/", url.getPath());
        // The new account's token rides in the page URL.
        assertEquals(Account.load().token, url.getQueryParameter("token"));
        // TYPE_WEEK maps to ranking_type=week and PAGE_AD_RECOMMEND to path=/recommends.
        assertEquals("week", url.getQueryParameter("ranking_type"));
        assertEquals("/recommends", url.getQueryParameter("path"));
        // These parameters only need to be present; their values are not checked.
        for (String key : new String[] {"version", "platform", "lang", "install_id", "host_version", "bound"}) {
            assertNotNull(key, url.getQueryParameter(key));
        }

        // with an account the page loads at once, without signing up; the ad platform, when set, too
        Record.clear();
        // Set just for this build and reset right after, so only this load can carry it.
        Configuration.currentConfiguration().setAdPlatform("adnet", "a-7");
        activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
        Configuration.currentConfiguration().setAdPlatform(null, null);
        // Read before any settle, showing that with an account the page loads during setup itself.
        url = Uri.parse(shadowOf(activity.mWebView).getLastLoadedUrl());
        // With no extras the type defaults to all and no path is sent.
        assertEquals("all", url.getQueryParameter("ranking_type"));
        assertNull(url.getQueryParameter("path"));
        assertEquals("adnet a-7", url.getQueryParameter("ad_platform") + " " + url.getQueryParameter("ad_platform_id"));
        settle();
        // Still no signup after settling, so the stored account was reused.
        assertFalse(recorded("/1/signup"));
    }

    @Test
    public void aFailedSignupOrPageShowsTheErrorWhoseOkFinishes() throws Exception {
        dropAccount();
        // An address where the connection fails makes signup fail; the finally restores the server
        // so later tests reach it.
        System.setProperty(API.BASE_URL_PROPERTY, "http://127.0.0.1:1");
        try {
            open();
        } finally {
            System.setProperty(API.BASE_URL_PROPERTY, SERVER);
        }
        // Signup failed, so no page was loaded.
        assertNull(page);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Connection error", shadowOf(dialog).getMessage());
        // The error dialog's negative button finishes the activity once the looper runs.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        settle();
        // The following open settles first, so this signup completes and the activity is built
        // with an account.
        API.signupWithBaseName("x", (code, json) -> { });
        open();
        // A load error on the page itself raises a fresh error dialog, not the earlier one.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "no host", page);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Connection error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void pageMessagesAct() throws Exception {
        open();
        String token = Account.load().token;
        // Bridge URLs are claimed by the client, so the call returns true.
        assertTrue(send("storage_set?key=k&value=v"));
        send("storage_retrive?referrer=r");
        // Replies are javascript: URLs loaded into the same WebView, calling the named callback
        // suffixed with @ and the referrer, here with every stored pair as JSON.
        assertEquals("javascript:helper.bridge.call(\"storage_update@r\", {\"k\" : \"v\"})", loaded());
        // The ads list arrives URL-encoded; each entry is answered with is_installed, true for
        // this app's own package and false for an unknown one.
        send("check_installed?referrer=c&ads=" + Uri.encode(
                "[{\"ad_id\":\"1\",\"package\":\"jp.co.cyvabex.Jyubakurei\"},{\"ad_id\":\"2\",\"package\":\"no.such\"}]"));
        assertEquals("javascript:helper.bridge.call(\"check_installed@c\", "
                + "[{\"ad_id\":\"1\",\"is_installed\":true},{\"ad_id\":\"2\",\"is_installed\":false}])", loaded());

        send("install?ad_id=5&package=no.such&link_url=/ads/5");
        // A relative link_url is resolved against the ranking host with the account token
        // appended, and the ad is remembered as waiting for that package.
        assertEquals("https://ranking.example/ads/5?token=" + token, started().toString());
        assertEquals(5, KeyValueStore.getWaitingAds("no.such").get(0).adId);
        send("install_or_launch?package=no.such&link_url=" + Uri.encode("market://details?id=no.such"));
        // The package is not installed, so the given market link is opened.
        assertEquals("market://details?id=no.such", started().toString());
        send("open_url?url=" + Uri.encode("https://example.org/a"));
        assertEquals("https://example.org/a", started().toString());
        Record.clear();
        send("clicked?ad_id=5");
        // The click report goes out on the worker, so the log is read only after settling.
        settle();
        assertTrue(recorded("POST /1/ad/tracking/click {ad_id=5"));
        send("copy?text=hello");
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clip.getPrimaryClip().getItemAt(0).getText());

        // the same message from any other page does nothing
        web.loadUrl("https://other.example/");
        // From another page the bridge URL is still claimed, but the storage write does not
        // happen.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "nakamapbridge://storage_set?key=f&value=1"));
        assertFalse(KeyValueStore.getValuesByKey1("kKLRDBJavaScriptStorageKey1").containsKey("f"));
    }

    @Test
    public void profileIconAndNameAreUpdatedThenThePageIsTold() throws Exception {
        open();
        send("update_profile_icon?referrer=p");
        // Asking for an icon starts a picker for a result with ACTION_GET_CONTENT.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        File icon = File.createTempFile("icon", ".png");
        // A 321-byte file so the upload can be matched by its size in the log.
        java.nio.file.Files.write(icon.toPath(), new byte[321]);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(host.Gallery.pick(icon)));
        settle();
        // The upload reached the server with all 321 bytes and got status 200.
        assertTrue(recorded("icon:321 bytes -> 200"));
        assertEquals("javascript:helper.bridge.call(\"updated_profile@p\")", loaded());

        // An empty name first, then a real one, each through the same dialog flow.
        for (String name : new String[] {"", "Kai"}) {
            send("update_profile_name?referrer=n&title=Name");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText(name);
            // With the worker held, the click only queues the request; releasing it runs the
            // request while UI callbacks stay pending.
            CountDownLatch hold = holdWorker();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            releaseWorker(hold);
            // the page is told on the UI thread, not on the API's worker
            assertEquals("javascript:helper.bridge.call(\"updated_profile@p\")", loaded());
            settle();
        }
        // The failed update is shown as a toast, and the real name reached the server.
        assertEquals("update failed", ShadowToast.getTextOfLatestToast());
        assertTrue(recorded("name=Kai"));
        // After settling, the page is told with the second referrer.
        assertEquals("javascript:helper.bridge.call(\"updated_profile@n\")", loaded());
    }

    @Test
    public void bindAndClose() throws Exception {
        open();
        send("bind");
        // Without the package installed, bind opens its store page.
        assertEquals("market://details?id=com.melvodor.nakamap", started().toString());
        PackageInfo nakamap = new PackageInfo();
        nakamap.packageName = "com.melvodor.nakamap";
        // Installing a package by that name in Robolectric's package manager makes bind take the
        // single-sign-on route instead.
        shadowOf(activity.getPackageManager()).installPackage(nakamap);
        send("bind");
        settle();
        Uri sso = started();
        assertEquals("nakamap-sso", sso.getScheme());
        assertEquals("3f6c1a0e9b2d4875a1c0", sso.getQueryParameter("client_id"));
        // A bind token is generated for the handoff, and starting it finishes the screen.
        assertFalse(sso.getQueryParameter("bind_token").isEmpty());
        assertTrue(activity.isFinishing());

        open();
        String old = Account.load().token;
        // With token_expired the screen stays open, gets a new token and reloads the page with it;
        // a plain close finishes.
        send("close?token_expired=true");
        settle();
        assertFalse(activity.isFinishing());
        assertNotEquals(old, Account.load().token);
        assertEquals(Account.load().token, Uri.parse(loaded()).getQueryParameter("token"));
        send("close");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bindFinishedMarksTheInstallBoundAndAnErrorIsToasted() throws Exception {
        // The stored bound flag is removed first, so the page's bound value reflects only what the
        // callbacks set.
        KeyValueStore.deleteValueByKeys("kKLRDBPropertyKey1", "bound");
        // An error callback toasts its error text and leaves bound=false in the page URL.
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("nakamapapp-3f6c1a0e9b2d4875a1c0://bind?error=denied")));
        assertEquals("denied", ShadowToast.getTextOfLatestToast());
        assertEquals("false", Uri.parse(page).getQueryParameter("bound"));
        // The finished callback marks the install as bound, seen as bound=true in the reloaded
        // page.
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("nakamapapp-3f6c1a0e9b2d4875a1c0://bind/finished")));
        assertEquals("true", Uri.parse(page).getQueryParameter("bound"));
    }
}
