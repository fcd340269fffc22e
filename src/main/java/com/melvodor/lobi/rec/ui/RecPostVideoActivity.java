package com.melvodor.lobi.rec.ui;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import android.app.Activity;

import com.melvodor.lobi.rec.ui.widget.UIEditText;

import java.io.File;

public class RecPostVideoActivity extends Activity {
    // the extras LobiRecUnity.openPostVideoActivity puts
    public static final String EXTRA_MOVIE_URI = "EXTRA_MOVIE_URI";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_DURATION = "EXTRA_DURATION";
    public static final String EXTRA_TAG = "EXTRA_TAG";
    final class TextWatcherOwner {
        final RecPostVideoActivity activity = RecPostVideoActivity.this;
    }
    UIEditText mTitleEditText;
    UIEditText mDescriptionEditText;
    boolean mTryPost;
    File mMovieFile;
    long mPostScore;
    String mPostCategory;
    boolean mShareWithFacebook, mShareWithTwitter, mShareWithYoutube;
    boolean mVideoUsingCamera, mVideoUsingMic;
    boolean mHasPermissionWithFacebook, mHasPermissionWithTwitter;
    void showSNSLogin(String service) { throw new UnsupportedOperationException("skeleton"); }
    void updateFacebookShareButton() { throw new UnsupportedOperationException("skeleton"); }
    void updateTwitterShareButton() { throw new UnsupportedOperationException("skeleton"); }
    void updateTextCounter() { throw new UnsupportedOperationException("skeleton"); }
}
