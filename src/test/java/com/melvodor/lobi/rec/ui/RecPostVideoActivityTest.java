/*
 * Drives the video post screen against the API server that RecUiTest starts. open() writes a
 * 100-byte temporary movie, gives it a 3000 ms duration in the media player shadow, asks
 * LobiRecUnity to open the screen and builds the activity from the intent that was started. Tests
 * then type into the title and description fields, press the action bar button through post(), and
 * read the toast, the finishing state and the request and UnityPlayer lines logged in Record.
 * settle() follows each step that sends a request, so the results are in place before anything is
 * checked.
 */
package com.melvodor.lobi.rec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvodor.lobi.ranking.sdk.R;
import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.net.API;
import com.melvodor.lobi.rec.unity.LobiRecUnity;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.Record;

public class RecPostVideoActivityTest extends RecUiTest {
    static ActivityController<RecPostVideoActivity> open() throws Exception {
        settle();
        File movie = File.createTempFile("movie", ".mp4");
        Files.write(movie.toPath(), new byte[100]);
        // The 3000 ms given here is what the post log later reports as duration=3.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(movie.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The third argument, 1200, reaches the post as score=1200 and the fourth as
        // category=stage1. The call only starts an activity, so its intent is taken back from the
        // application shadow.
        LobiRecUnity.openPostVideoActivity(Uri.fromFile(movie).toString(), "My run", 1200, "stage1");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() runs create, start and resume; the settle() below then waits for the requests
        // the screen makes.
        ActivityController<RecPostVideoActivity> controller = Robolectric.buildActivity(RecPostVideoActivity.class, intent).setup();
        settle();
        return controller;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Posts; the toast it leads to. */
    static String post(RecPostVideoActivity a) throws Exception {
        a.findViewById(R.id.lobi_action_bar_button_image).performClick();
        settle();
        // This is the latest toast of any kind, so a press that shows no new toast returns the
        // previous text.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void countersLengthsPostAndDismissing() throws Exception {
        LobiRecUnity.registerDismissingPostVideoViewNotification("Rec", "OnDismiss");
        ActivityController<RecPostVideoActivity> controller = open();
        RecPostVideoActivity a = controller.get();
        // The counter shows length/limit: "My run" is 6 of 40 characters.
        assertEquals("6/40", text(a, R.id.title_header_count));
        // 41 NUL characters turned into 't' make a title one past the limit of 40. The counter
        // shows it, and posting is refused with a toast.
        a.mTitleEditText.editText.setText(new String(new char[41]).replace('\0', 't'));
        assertEquals("41/40", text(a, R.id.title_header_count));
        assertEquals(a.getString(R.string.lobirec_too_long_title), post(a));
        a.mTitleEditText.editText.setText("My run");
        // Likewise, 141 characters go one past the description's limit of 140.
        a.mDescriptionEditText.editText.setText(new String(new char[141]).replace('\0', 'd'));
        assertEquals("141/140", text(a, R.id.description_header_count));
        assertEquals(a.getString(R.string.lobirec_too_long_description), post(a));
        a.mDescriptionEditText.editText.setText("Stage one");
        // Cleared so that the log holds only this post's request lines.
        Record.clear();
        assertEquals(a.getString(R.string.lobirec_posted_successfully), post(a));
        String log = Record.lines().toString();
        // file_size=100 comes from the bytes written in open(), and facebook=0 from no share
        // button being switched on. "-> 200" is the server's status for the post.
        assertTrue(log, log.contains("category=stage1, description=Stage one, duration=3, facebook=0, file_size=100")
            && log.contains("score=1200") && log.contains("title=My run") && log.contains("-> 200"));
        assertTrue(a.isFinishing());
        // The dismiss message registered above is not sent when the screen starts finishing, only
        // once it is destroyed.
        assertFalse(Record.lines().contains("UnityPlayer: Rec.OnDismiss()"));
        controller.pause().stop().destroy();
        assertTrue(Record.lines().contains("UnityPlayer: Rec.OnDismiss()"));
    }

    @Test
    public void shareButtonsToggleWithPermissionElseOpenTheLogin() throws Exception {
        RecPostVideoActivity a = open().get();
        String[] services = {"twitter", "facebook", "youtube"};
        // Each row holds the share button, its status image, then the drawables expected after the
        // first click (on) and the second click (off).
        int[][] views = {
            {R.id.share_web_twitter, R.id.share_web_twitter_status, R.drawable.lobi_icn_twitter_on, R.drawable.lobi_icn_twitter_off},
            {R.id.share_web_facebook, R.id.share_web_facebook_status, R.drawable.lobi_icn_facebook_on, R.drawable.lobi_icn_facebook_off},
            {R.id.share_web_youtube, R.id.share_web_youtube_status, R.drawable.lobi_icn_youtube_on, R.drawable.lobi_icn_youtube_off}};
        // the server's me reply grants nothing: each button opens the login for its service
        ShadowActivity.IntentForResult login = null;
        for (int i = 0; i < 3; i++) {
            a.findViewById(views[i][0]).performClick();
            login = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(services[i], login.intent.getStringExtra(RecSNSLoginActivity.EXTRA_SERVICE));
        }
        // the login pages log in to all three; back from the login, me is read again and each button toggles its icon
        for (String service : services) {
            // Calling the auth page directly for each service with the account's token grants that
            // service on the server, as a finished login would.
            new URL(System.getProperty(API.BASE_URL_PROPERTY) + "/1/auths/pre?service=" + service + "&token="
                + Account.load().token).openStream().close();
        }
        // Only the last login (youtube) is answered. Its RESULT_OK makes the screen read me again,
        // now with all three services granted.
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, null);
        settle();
        for (int[] v : views) {
            ImageView status = a.findViewById(v[1]);
            // The first click switches a service on and the second switches it off again, checked
            // by the resource the status drawable was made from.
            for (int icon : new int[] {v[2], v[3]}) {
                a.findViewById(v[0]).performClick();
                assertEquals(icon, shadowOf(status.getDrawable()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void failureAllowsAnotherTryAndDuplicateCloses() throws Exception {
        RecPostVideoActivity a = open().get();
        // Without a stored account the post request fails. The screen stays open with mTryPost
        // cleared, so another press posts again.
        dropAccount();
        assertEquals(a.getString(R.string.lobirec_failed), post(a));
        assertFalse(a.mTryPost || a.isFinishing());
        // Signs up a new account under the base name "Bo"; the callback is ignored.
        API.signupWithBaseName("Bo", (code, json) -> { });
        assertEquals(a.getString(R.string.lobirec_posted_successfully), post(a));
        // the same video again: the server holds it already
        a = open().get();
        assertEquals(a.getString(R.string.lobirec_duplicated_video), post(a));
        assertTrue(a.isFinishing());
    }
}
