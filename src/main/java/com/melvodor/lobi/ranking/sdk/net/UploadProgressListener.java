/*
 * Receives the media duration and starts the record creation request. For a non-negative duration
 * it collects the session token, every upload option from the original UploadTask, the file size
 * and the duration in seconds. It then queues an UploadRecordRequest on API.sExecutor. A negative
 * duration ends the upload with that value as the error.
 */
package com.melvodor.lobi.ranking.sdk.net;

import java.io.File;

import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.net.API.Callback;
import com.melvodor.lobi.ranking.sdk.net.TaskRunner.ErrorCallback;

final class UploadProgressListener implements ErrorCallback {

    final UploadFileCallback parent;
    final Account session;
    final File file;

    UploadProgressListener(final UploadFileCallback task, final Account session, final File file)
    {
        this.parent = task;
        this.session = session;
        this.file = file;
    }

    @Override
    public final void onDuration(final int duration)
    {
        // duration is in milliseconds; a negative value means the media could not be read
        if (duration >= 0)
        {
            final String token = this.session.token;
            final String path = this.parent.parent.filePath;
            final String title = this.parent.parent.title;
            final String description = this.parent.parent.description;
            final long score = this.parent.parent.score;
            final String tag = this.parent.parent.tag;
            final boolean shareWithFacebook = this.parent.parent.shareWithFacebook;
            final boolean shareWithTwitter = this.parent.parent.shareWithTwitter;
            final boolean shareWithYoutube = this.parent.parent.shareWithYoutube;
            final boolean videoUsingCamera = this.parent.parent.videoUsingCamera;
            final boolean videoUsingMic = this.parent.parent.videoUsingMic;
            // File.length gives the size in bytes at this moment, so a file changed after the
            // duration read is measured as it now stands.
            final long length = this.file.length();
            // Integer division drops the remainder: 61,500 ms becomes 61 seconds, and anything
            // under 1,000 ms becomes 0.
            final int seconds = duration / 1000;
            final Callback callback = this.parent.parent.callback;

            // Arguments are positional and the booleans are all of one type: camera and mic come
            // before the three share flags here, so swapping them would not be caught at compile
            // time.
            API.sExecutor.execute(new UploadRecordRequest(token, title, description, score, tag, length, seconds, videoUsingCamera, videoUsingMic, shareWithFacebook, shareWithTwitter, shareWithYoutube, callback, path));
        }
        else
        {
            // The negative duration itself becomes the error code, so a -1 reaches the caller as
            // error -1 with null data.
            this.parent.parent.callback.onResult(duration, null);
        }
    }

}
