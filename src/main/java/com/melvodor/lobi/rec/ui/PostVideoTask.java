/*
 * Starts a video upload from the post screen. It reads the title and description from the two edit
 * fields and marks the activity as having tried to post. It then submits an UploadTask to the
 * shared API executor with the movie file path, score, category, the three share flags and the
 * camera and mic flags. The result goes to PostVideoResultCallback.
 */
package com.melvodor.lobi.rec.ui;

import com.melvodor.lobi.ranking.sdk.net.API;
import com.melvodor.lobi.ranking.sdk.net.UploadTask;

final class PostVideoTask implements Runnable {

    PostVideoTask(RecPostVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final String title = activity.mTitleEditText.editText.getText().toString();
        final String description = activity.mDescriptionEditText.editText.getText().toString();

        // Set before the task is submitted, so the flag is already true while the upload runs.
        activity.mTryPost = true;
        API.sExecutor.execute(new UploadTask(new PostVideoResultCallback(this),
            activity.mMovieFile.getAbsolutePath(),
            title,
            description,
            activity.mPostScore,
            activity.mPostCategory,
            activity.mShareWithFacebook,
            activity.mShareWithTwitter,
            activity.mShareWithYoutube,
            activity.mVideoUsingCamera,
            activity.mVideoUsingMic));
    }

    final RecPostVideoActivity activity;
}
