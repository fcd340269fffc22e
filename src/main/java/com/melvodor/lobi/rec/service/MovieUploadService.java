package com.melvodor.lobi.rec.service;

import android.app.IntentService;
import android.content.Intent;

import com.melvodor.lobi.ranking.sdk.cache.KeyValueStore;
import com.melvodor.lobi.ranking.sdk.net.API;
import com.melvodor.lobi.ranking.sdk.net.ChunkUploadTask;
import com.melvodor.lobi.ranking.sdk.net.TaskRunner;
import com.melvodor.lobi.rec.unity.LobiRecUnity;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * 動画ファイルを EXTRA_UPLOAD_URL へ分割してアップロードする。
 *
 * The upload stays pending in KeyValueStore (UPLOAD_MOVIES_KEY1, file path: upload URL) until the
 * last chunk is accepted, so that NakamapRanking.setContext can start it again after a failure or
 * a restart; a restarted upload sends the file again from its start. Intents are handled one at a
 * time on the service's worker thread, one chunk after another; the service stops when none is
 * left.
 */
public class MovieUploadService extends IntentService {
    public static final String EXTRA_FILE_PATH = "EXTRA_FILE_PATH";
    public static final String EXTRA_UPLOAD_URL = "EXTRA_UPLOAD_URL";

    public static final String UPLOAD_MOVIES_KEY = "UPLOAD_MOVIES_KEY1";
    static final long CHUNK_SIZE = 256 * 1024;

    public MovieUploadService() {
        super("MovieUploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String path = intent.getStringExtra(EXTRA_FILE_PATH);
        final String url = intent.getStringExtra(EXTRA_UPLOAD_URL);
        final File file = new File(path);
        KeyValueStore.putValueByKeys(UPLOAD_MOVIES_KEY, path, url);

        final long total = file.length();
        if (total == 0) {
            // nothing to send: the movie is gone, so it is no longer pending
            KeyValueStore.deleteValueByKeys(UPLOAD_MOVIES_KEY, path);
            LobiRecUnity.notifyMovieUploadedError(path);
            return;
        }
        for (long offset = 0; offset < total; offset += CHUNK_SIZE) {
            final long length = Math.min(CHUNK_SIZE, total - offset);
            if (sendChunk(file, url, total, length, offset) != 0) {
                LobiRecUnity.notifyMovieUploadedError(path);
                return;
            }
        }
        KeyValueStore.deleteValueByKeys(UPLOAD_MOVIES_KEY, path);
        LobiRecUnity.notifyMovieUploaded(path);
    }

    // Sends one chunk (after the token refresh that TaskRunner may do first) and waits for its result.
    private static int sendChunk(File file, String url, long total, long length, long offset) {
        final int[] result = new int[1];
        final CountDownLatch done = new CountDownLatch(1);
        final API.Callback callback = new API.Callback() {
            @Override
            public void onResult(int resultCode, JSONObject json) {
                result[0] = resultCode;
                done.countDown();
            }
        };
        TaskRunner.requestAccessTokenIfExpired(new ChunkUploadTask(callback, total, length, offset, file, url));
        try {
            done.await();
        } catch (InterruptedException ex) {
            return -1;
        }
        return result[0];
    }
}
