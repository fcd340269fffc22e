/*
 * Entry point for uploading a recorded video. run continues only when API.hasAccount accepts the
 * callback, then starts the token check with an UploadFileCallback. That callback checks the file
 * and reads its duration through UploadProgressListener. The listener queues an
 * UploadRecordRequest, whose RecordCreateCallback reports to this task's callback. Any failure
 * along the way ends at the same callback.
 */
package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.net.API.Callback;

public final class UploadTask implements Runnable {

    final Callback callback;
    final String filePath;
    final String title;
    final String description;
    final long score;
    final String tag;
    final boolean shareWithFacebook;
    final boolean shareWithTwitter;
    final boolean shareWithYoutube;
    final boolean videoUsingCamera;
    final boolean videoUsingMic;

    /**
     * Here the share flags come before the camera and mic flags; UploadProgressListener reads them
     * by name, so this order matters only to callers of this constructor.
     */
    public UploadTask(
            final Callback callback, final String filePath, final String title,
            final String description, final long score, final String tag,
            final boolean shareWithFacebook, final boolean shareWithTwitter, final boolean shareWithYoutube, final boolean videoUsingCamera,
            final boolean videoUsingMic)
    {
        this.callback = callback;
        this.filePath = filePath;
        this.title = title;
        this.description = description;
        this.score = score;
        this.tag = tag;
        this.shareWithFacebook = shareWithFacebook;
        this.shareWithTwitter = shareWithTwitter;
        this.shareWithYoutube = shareWithYoutube;
        this.videoUsingCamera = videoUsingCamera;
        this.videoUsingMic = videoUsingMic;
    }

    @Override
    public final void run()
    {
        if (API.hasAccount(this.callback))
        {
            TaskRunner.requestAccessTokenIfExpired(new UploadFileCallback(this));
        }
    }

}
