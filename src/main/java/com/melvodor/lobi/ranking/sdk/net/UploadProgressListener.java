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
    public final void onError(final int duration)
    {
        // duration is in milliseconds; a negative value means the media could not be read
        if (duration >= 0)
        {
            final String token = this.session.token;
            final String path = this.parent.parent.filePath;
            final String title = this.parent.parent.title;
            final String description = this.parent.parent.description;
            final long videoDuration = this.parent.parent.duration;
            final String tag = this.parent.parent.tag;
            final boolean flag1 = this.parent.parent.flag1;
            final boolean flag2 = this.parent.parent.flag2;
            final boolean flag3 = this.parent.parent.flag3;
            final boolean flag4 = this.parent.parent.flag4;
            final boolean flag5 = this.parent.parent.flag5;
            final long length = this.file.length();
            final int audioDuration = duration / 1000;
            final Callback callback = this.parent.parent.callback;

            API.sExecutor.execute(new UploadRecordRequest(token, title, description, videoDuration, tag, length, audioDuration, flag4, flag5, flag1, flag2, flag3, callback, path));
        }
        else
        {
            this.parent.parent.callback.onResult(duration, null);
        }
    }

}
