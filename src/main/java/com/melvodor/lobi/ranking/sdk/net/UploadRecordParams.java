/*
 * Builds the form of a record upload by copying the request's fields once, at construction, so
 * later changes to the request are not sent. Numbers are sent as decimal text, and booleans are
 * sent as flags.
 */
package com.melvodor.lobi.ranking.sdk.net;

import java.util.HashMap;

/**
 * Form fields of 1/rec/create.
 */
final class UploadRecordParams extends HashMap<String, String> {

    final UploadRecordRequest parent;

    UploadRecordParams(final UploadRecordRequest request)
    {
        this.parent = request;
        super.put("token", request.token);
        super.put("title", request.title);
        super.put("description", request.description);
        super.put("score", String.valueOf(request.score));
        // The request's tag is sent under the "category" field name.
        super.put("category", request.tag);
        super.put("file_size", String.valueOf(request.fileLength));
        super.put("duration", String.valueOf(request.duration));
        super.put("camera", flag(request.videoUsingCamera));
        super.put("mic", flag(request.videoUsingMic));
        super.put("facebook", flag(request.shareWithFacebook));
        super.put("twitter", flag(request.shareWithTwitter));
        super.put("youtube", flag(request.shareWithYoutube));
    }

    /**
     * Encodes true as "1" and false as "0".
     */
    private static String flag(final boolean value)
    {
        return value ? "1" : "0";
    }

}
