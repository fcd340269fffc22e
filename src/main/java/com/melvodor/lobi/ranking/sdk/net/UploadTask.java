package com.melvodor.lobi.ranking.sdk.net;

import com.melvodor.lobi.ranking.sdk.net.API.Callback;

public final class UploadTask implements Runnable {

    final Callback callback;
    final String filePath;
    final String title;
    final String description;
    final long duration;
    final String tag;
    final boolean flag1;
    final boolean flag2;
    final boolean flag3;
    final boolean flag4;
    final boolean flag5;

    public UploadTask(
            final Callback callback, final String filePath, final String title,
            final String description, final long duration, final String tag,
            final boolean flag1, final boolean flag2, final boolean flag3, final boolean flag4,
            final boolean flag5)
    {
        this.callback = callback;
        this.filePath = filePath;
        this.title = title;
        this.description = description;
        this.duration = duration;
        this.tag = tag;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.flag5 = flag5;
    }

    @Override
    public final void run()
    {
        if (API.hasAccount(this.callback))
        {
            TaskRunner.requestAccessTokenIfConnected(new UploadFileCallback(this));
        }
    }

}
