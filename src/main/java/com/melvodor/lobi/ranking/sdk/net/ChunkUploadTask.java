/*
 * Sends one byte range of a file to a given upload URL. Unlike the Runnable tasks, it is itself a
 * Callback, so onResult is where its work begins. An error is relayed as is. Otherwise the token
 * and range fields, plus a file map naming the file, are sent together with the same lengths and
 * offset, and ChunkUploadCallback returns the reply.
 */
package com.melvodor.lobi.ranking.sdk.net;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.net.API.Callback;

public final class ChunkUploadTask implements Callback {

    final Callback callback;
    final long totalLength;
    final long byteLength;
    final long byteOffset;
    final File file;
    final String uploadUrl;

    public ChunkUploadTask(
            final Callback callback, final long size,
            final long length, final long offset,
            final File file, final String url)
    {
        this.callback = callback;
        this.totalLength = size;
        this.byteLength = length;
        this.byteOffset = offset;
        this.file = file;
        this.uploadUrl = url;
    }

    @Override
    public final void onResult(final int error, final JSONObject data)
    {
        if (error != 0)
        {
            this.callback.onResult(error, data);
        }
        else {
            final Account session = Account.load();
            final Map<String, String> query = API.commonParams();
            query.putAll(new ChunkUploadParams(this, session));

            final HashMap<String, File> files = new ChunkUploadFiles(this);

            // The range appears twice, once as form fields and once as sendRequest arguments, so
            // both come from the same three fields and must stay in step.
            API.sendRequest(1, this.uploadUrl, query, files, this.totalLength, this.byteLength, this.byteOffset, new ChunkUploadCallback(this));
        }
    }

}
