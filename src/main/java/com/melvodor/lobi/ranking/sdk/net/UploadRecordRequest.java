package com.melvodor.lobi.ranking.sdk.net;

import java.util.Map;

import com.melvodor.lobi.ranking.sdk.net.API.Callback;
import com.melvodor.lobi.ranking.sdk.net.API.ResponseHandler;

final class UploadRecordRequest implements Runnable {

    final String filePath, title, description, tag;
    final long duration, fileLenght;
    final int audioDuration;
    final boolean flag1, flag2, flag3, flag4, flag5;
    final Callback callback;
    final String filePath2;

    UploadRecordRequest(final String filePath, final String title, final String description,
            final long duration, final String tag, final long length, final int audioDuration,
            final boolean flag1, final boolean flag2, final boolean flag3, final boolean flag4, final boolean flag5,
            final Callback callback, final String filePath2) {
        this.filePath = filePath;
        this.title = title;
        this.description = description;
        this.duration = duration;
        this.tag = tag;
        this.fileLenght = length;
        this.audioDuration = audioDuration;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.flag5 = flag5;
        this.callback = callback;
        this.filePath2 = filePath2;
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
