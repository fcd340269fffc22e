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

        activity.mTryPost = true;
        final String filePath = activity.mMovieFile.getAbsolutePath();
        final long score = activity.mPostScore;
        final String category = activity.mPostCategory;
        final boolean shareWithFacebook = activity.mShareWithFacebook;
        final boolean shareWithTwitter = activity.mShareWithTwitter;
        final boolean shareWithYoutube = activity.mShareWithYoutube;

        final boolean isVideoUsingCamera = activity.mVideoUsingCamera;
        final boolean isVideoUsingMic = activity.mVideoUsingMic;
        final PostVideoResultCallback callback = new PostVideoResultCallback(this);

        API.sExecutor.execute(new UploadTask(callback,
            filePath,
            title,
            description,
            score,
            category,
            shareWithFacebook,
            shareWithTwitter,
            shareWithYoutube,
            isVideoUsingCamera,
            isVideoUsingMic));
    }

    final RecPostVideoActivity activity;
}
