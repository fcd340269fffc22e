/*
 * First step of a video upload after the token check. An error is relayed unchanged. On success
 * the account is loaded and the local file is checked, and for an existing file the read of its
 * media duration is started with an UploadProgressListener that carries the account and file.
 */
package com.melvodor.lobi.ranking.sdk.net;

import java.io.File;

import org.json.JSONObject;

import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.net.API.Callback;

final class UploadFileCallback implements Callback {

    final UploadTask parent;

    UploadFileCallback(final UploadTask task)
    {
        this.parent = task;
    }

    @Override
    public final void onResult(final int error, final JSONObject data)
    {
        if (error != 0)
        {
            this.parent.callback.onResult(error, data);
        }
        else
        {
            final Account session = Account.load();
            final File file = new File(this.parent.filePath);
            if (file.exists())
            {
                TaskRunner.readDuration(this.parent.filePath, new UploadProgressListener(this, session, file));
            }
            else
            {
                // A missing file is reported as error -1 with null data, and no duration read
                // begins.
                this.parent.callback.onResult(-1, null);
            }
        }
    }

}
