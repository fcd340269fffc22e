/*
 * Lets the player title, describe and post the movie whose file URI LobiRecUnity passes in, and
 * choose the services to share it to. The title and description show live counters that turn
 * orange past 40 and 140 characters, and post refuses to send while either is over. Which share
 * toggles may be switched comes from the server's me reply, read on create and again after each
 * return from RecSNSLoginActivity; a YouTube tap without permission opens that sign-in screen
 * instead. mTryPost blocks post while set, and PostVideoResultCallback clears it after a failure
 * so the post can be tried again.
 */
package com.melvodor.lobi.rec.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvodor.lobi.ranking.sdk.R;
import com.melvodor.lobi.ranking.sdk.net.API;
import com.melvodor.lobi.ranking.sdk.net.MeTask;
import com.melvodor.lobi.rec.ui.widget.UIEditText;
import com.melvodor.lobi.rec.unity.LobiRecUnity;

import java.io.File;

import org.json.JSONObject;

/**
 * Posts the recorded movie with a title and a description, shared to the services chosen.
 */
public class RecPostVideoActivity extends Activity implements View.OnClickListener {
    // the extras LobiRecUnity.openPostVideoActivity puts
    public static final String EXTRA_MOVIE_URI = "EXTRA_MOVIE_URI";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    /**
     * EXTRA_DURATION is read as a long into mPostScore, 0 when the extra is absent.
     */
    public static final String EXTRA_DURATION = "EXTRA_DURATION";
    public static final String EXTRA_TAG = "EXTRA_TAG";

    /**
     * Checked by post and shown by the counters; the fields themselves are not capped here, so
     * text can go past them.
     */
    static final int TITLE_MAX_LENGTH = 40;
    static final int DESCRIPTION_MAX_LENGTH = 140;
    /**
     * Request code for RecSNSLoginActivity; any result for it, even a cancel, re-reads the
     * permissions.
     */
    static final int REQUEST_SNS_LOGIN = 1;

    UIEditText mTitleEditText;
    UIEditText mDescriptionEditText;
    /**
     * True while a post is out, and post then does nothing; PostVideoResultCallback sets it back
     * to false after a failure.
     */
    boolean mTryPost;
    File mMovieFile;
    long mPostScore;
    String mPostCategory;
    boolean mShareWithFacebook, mShareWithTwitter, mShareWithYoutube;
    boolean mVideoUsingCamera, mVideoUsingMic;
    /**
     * Filled by PermissionCallback; all false until the me reply arrives, so an early YouTube tap
     * opens the sign-in screen.
     */
    boolean mHasPermissionWithFacebook, mHasPermissionWithTwitter, mHasPermissionWithYoutube;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lobi_rec_activity_post_video);

        Intent intent = getIntent();
        mMovieFile = new File(Uri.parse(intent.getStringExtra(EXTRA_MOVIE_URI)).getPath());
        mPostScore = intent.getLongExtra(EXTRA_DURATION, 0);
        mPostCategory = intent.getStringExtra(EXTRA_TAG);
        // the movie holds the mic's sound when the mic was on; no camera picture is recorded
        mVideoUsingMic = LobiRecUnity.getMicEnable();

        ((TextView) findViewById(R.id.lobi_action_bar_title)).setText(R.string.lobirec_share_this_video);
        // The back button, the post button and the YouTube row share this activity's onClick,
        // which tells them apart by id.
        findViewById(R.id.lobi_action_bar_back_button).setOnClickListener(this);
        ImageView postButton = (ImageView) findViewById(R.id.lobi_action_bar_button_image);
        postButton.setImageResource(R.drawable.lobi_icn_actionbar_accept);
        postButton.setOnClickListener(this);

        mTitleEditText = (UIEditText) findViewById(R.id.title);
        mTitleEditText.editText.setSingleLine(true);
        // The prefilled title may already be over 40 characters; its counter then shows orange.
        mTitleEditText.editText.setText(intent.getStringExtra(EXTRA_TITLE));
        mDescriptionEditText = (UIEditText) findViewById(R.id.description);
        mDescriptionEditText.editText.setMinLines(3);
        // One listener instance serves both fields.
        TextCounterChangeListener counter = new TextCounterChangeListener(this);
        mTitleEditText.setOnTextChangedListener(counter);
        mDescriptionEditText.setOnTextChangedListener(counter);
        // Needed because the title was set before the listener was added, so that change fired no
        // counter update.
        updateTextCounter();

        findViewById(R.id.share_web_twitter).setOnClickListener(new TwitterShareClickListener(this));
        findViewById(R.id.share_web_facebook).setOnClickListener(new FacebookShareClickListener(this));
        findViewById(R.id.share_web_youtube).setOnClickListener(this);
        // Until this read answers, all three permission flags stay false.
        readPermissions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the sign-in screen re-reads the permissions, as the account's links may
        // have changed.
        if (requestCode == REQUEST_SNS_LOGIN) readPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing tells a real close from a destroy for a configuration change, so Unity hears
        // of the dismissal only when the screen is gone for good.
        if (isFinishing()) LobiRecUnity.notifyDismissingPostVideoView();
    }

    @Override
    public void onClick(View v) {
        // Checked in this order; any other view reaching here is the YouTube row, the only other
        // view given this listener.
        if (v.getId() == R.id.lobi_action_bar_back_button) {
            finish();
        } else if (v.getId() == R.id.lobi_action_bar_button_image) {
            post();
        } else if (!mHasPermissionWithYoutube) {
            showSNSLogin("youtube");
        } else {
            // With permission, a tap only flips the flag and redraws the icon.
            mShareWithYoutube = !mShareWithYoutube;
            updateYoutubeShareButton();
        }
    }

    /** Refuses a title or a description over its length, else posts once. */
    void post() {
        if (mTryPost) return;
        // Lengths count characters: a 41-character title is refused with a toast and nothing is
        // sent, while exactly 40 passes.
        if (mTitleEditText.editText.length() > TITLE_MAX_LENGTH) {
            Toast.makeText(this, R.string.lobirec_too_long_title, Toast.LENGTH_SHORT).show();
        } else if (mDescriptionEditText.editText.length() > DESCRIPTION_MAX_LENGTH) {
            Toast.makeText(this, R.string.lobirec_too_long_description, Toast.LENGTH_SHORT).show();
        } else {
            // Runs here on the UI thread; the result comes back through PostVideoResultCallback,
            // which hops to the UI thread itself.
            new PostVideoTask(this).run();
        }
    }

    /** Asks the server (me) which services the account may share to. */
    void readPermissions() {
        // The me request runs off the UI thread on API.sExecutor; PermissionCallback brings the
        // answer back.
        API.sExecutor.execute(new MeTask(new PermissionCallback()));
    }

    /**
     * service is the name the sign-in screen shows and asks AuthUrlTask for, such as "youtube".
     */
    void showSNSLogin(String service) {
        Intent intent = new Intent(this, RecSNSLoginActivity.class);
        intent.putExtra(RecSNSLoginActivity.EXTRA_SERVICE, service);
        startActivityForResult(intent, REQUEST_SNS_LOGIN);
    }

    /**
     * Each update method only redraws its status icon from the flag; callers flip the flag first.
     */
    void updateFacebookShareButton() {
        setStatus(R.id.share_web_facebook_status, mShareWithFacebook ? R.drawable.lobi_icn_facebook_on
            : R.drawable.lobi_icn_facebook_off);
    }

    void updateTwitterShareButton() {
        setStatus(R.id.share_web_twitter_status, mShareWithTwitter ? R.drawable.lobi_icn_twitter_on
            : R.drawable.lobi_icn_twitter_off);
    }

    void updateYoutubeShareButton() {
        setStatus(R.id.share_web_youtube_status, mShareWithYoutube ? R.drawable.lobi_icn_youtube_on
            : R.drawable.lobi_icn_youtube_off);
    }

    private void setStatus(int viewId, int drawableId) {
        ((ImageView) findViewById(viewId)).setImageResource(drawableId);
    }

    void updateTextCounter() {
        setCounter(R.id.title_header_count, mTitleEditText, TITLE_MAX_LENGTH);
        setCounter(R.id.description_header_count, mDescriptionEditText, DESCRIPTION_MAX_LENGTH);
    }

    /**
     * Writes "length/max" and colours it: 45 characters against 40 shows "45/40" in orange, while
     * exactly 40 stays gray.
     */
    private void setCounter(int viewId, UIEditText field, int max) {
        int length = field.editText.length();
        TextView count = (TextView) findViewById(viewId);
        count.setText(length + "/" + max);
        count.setTextColor(getResources().getColor(length > max ? R.color.lobi_orange : R.color.lobi_rec_gray));
    }

    /** The me reply's "permissions" object tells each service the account may share to. */
    final class PermissionCallback implements API.Callback, Runnable {
        /**
         * Written on the callback thread and read in run on the UI thread, handed over through
         * runOnUiThread.
         */
        JSONObject permissions;

        @Override
        public void onResult(int resultCode, JSONObject json) {
            // A failed or empty reply changes nothing, so earlier flags stay as they were.
            if (resultCode == 0 && json != null) {
                permissions = json.optJSONObject("permissions");
                runOnUiThread(this);
            }
        }

        @Override
        public void run() {
            // optBoolean gives false for a missing key, so a service absent from the reply counts
            // as not allowed.
            mHasPermissionWithTwitter = permissions != null && permissions.optBoolean("twitter");
            mHasPermissionWithFacebook = permissions != null && permissions.optBoolean("facebook");
            mHasPermissionWithYoutube = permissions != null && permissions.optBoolean("youtube");
        }
    }
}
