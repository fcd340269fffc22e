package com.melvodor.lobi.ranking.sdk.net;

import java.util.HashMap;

/**
 * Form fields of 1/rec/create. UploadProgressListener hands the token in first (the request's
 * filePath field), the movie's path last (filePath2), and the flags in the order camera, mic,
 * facebook, twitter, youtube.
 */
final class UploadRecordParams extends HashMap<String, String> {

    final UploadRecordRequest parent;

    UploadRecordParams(final UploadRecordRequest request)
    {
        this.parent = request;
        super.put("token", request.filePath);
        super.put("title", request.title);
        super.put("description", request.description);
        super.put("score", String.valueOf(request.duration));
        super.put("category", request.tag);
        super.put("file_size", String.valueOf(request.fileLenght));
        super.put("duration", String.valueOf(request.audioDuration));
        super.put("camera", flag(request.flag1));
        super.put("mic", flag(request.flag2));
        super.put("facebook", flag(request.flag3));
        super.put("twitter", flag(request.flag4));
        super.put("youtube", flag(request.flag5));
    }

    private static String flag(final boolean value)
    {
        return value ? "1" : "0";
    }

}
