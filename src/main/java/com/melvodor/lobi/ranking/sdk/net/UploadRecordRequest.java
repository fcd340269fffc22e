/*
 * Runnable that creates the video record on the server. It holds every upload detail, including
 * the token, texts, score, tag, file size, whole-second duration, capture flags and share flags,
 * together with the caller's callback and the local file path. run merges the common parameters
 * with UploadRecordParams and sends them to "1/rec/create" on a host separate from the other
 * requests. RecordCreateCallback then reports back and may start the file upload.
 */
package com.melvodor.lobi.ranking.sdk.net;

import java.util.Map;

import com.melvodor.lobi.ranking.sdk.net.API.Callback;
import com.melvodor.lobi.ranking.sdk.net.API.ResponseHandler;

final class UploadRecordRequest implements Runnable {

    final String token, title, description, tag;
    final long score, fileLength;
    final int duration;
    final boolean videoUsingCamera, videoUsingMic, shareWithFacebook, shareWithTwitter, shareWithYoutube;
    final Callback callback;
    final String filePath;

    /**
     * The parameter order differs from UploadTask's: here the camera and mic flags come before the
     * share flags, and the length and duration follow the tag.
     */
    UploadRecordRequest(final String token, final String title, final String description,
            final long score, final String tag, final long length, final int duration,
            final boolean videoUsingCamera, final boolean videoUsingMic, final boolean shareWithFacebook, final boolean shareWithTwitter, final boolean shareWithYoutube,
            final Callback callback, final String filePath) {
        this.token = token;
        this.title = title;
        this.description = description;
        this.score = score;
        this.tag = tag;
        this.fileLength = length;
        this.duration = duration;
        this.videoUsingCamera = videoUsingCamera;
        this.videoUsingMic = videoUsingMic;
        this.shareWithFacebook = shareWithFacebook;
        this.shareWithTwitter = shareWithTwitter;
        this.shareWithYoutube = shareWithYoutube;
        this.callback = callback;
        // The path is kept only so that RecordCreateCallback can give it to the upload service.
        this.filePath = filePath;
    }

    @Override
    public final void run()
    {
        final Map<String, String> query = API.commonParams();
        query.putAll(new UploadRecordParams(this));

        final ResponseHandler callback = new RecordCreateCallback(this);
        API.sendRequest(1, String.format("https://%s/%s", "upload.service.example", 1 + "/rec/create"), query, callback);
    }

}
