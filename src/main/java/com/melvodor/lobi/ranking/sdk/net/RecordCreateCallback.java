/*
 * Handles the reply to record creation. It relays the result to the caller first. Then, on error 0
 * with a non-empty "upload_url", it starts MovieUploadService with the local file path and that
 * URL. The caller therefore hears of success before the service is started.
 */
package com.melvodor.lobi.ranking.sdk.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melvodor.lobi.ranking.sdk.NakamapRanking;
import com.melvodor.lobi.ranking.sdk.net.API.ResponseHandler;
import com.melvodor.lobi.rec.service.MovieUploadService;

import org.json.JSONObject;

final class RecordCreateCallback extends ResponseHandler {

    final UploadRecordRequest parent;

    RecordCreateCallback(final UploadRecordRequest task)
    {
        super();
        this.parent = task;
    }

    @Override
    public final void onResult(final int error, final JSONObject data)
    {
        this.parent.callback.onResult(error, data);

        if (error == 0)
        {
            final String uploadUrl = data.optString("upload_url");
            // TextUtils.isEmpty is true for both a missing and an empty value, so in either case
            // no service is started.
            if (!TextUtils.isEmpty(uploadUrl))
            {
                final NakamapRanking ranking = NakamapRanking.sharedInstance();
                final Context context = ranking.getContext();
                final Intent intent = new Intent(context, MovieUploadService.class);
                intent.putExtra(MovieUploadService.EXTRA_FILE_PATH, this.parent.filePath);
                intent.putExtra(MovieUploadService.EXTRA_UPLOAD_URL, uploadUrl);
                // The context comes from the shared NakamapRanking instance, so that instance must
                // exist and hold a context by this point.
                context.startService(intent);
            }
        }
    }

}
