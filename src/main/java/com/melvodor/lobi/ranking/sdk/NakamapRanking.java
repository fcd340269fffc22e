/*
 * Keeps one process-wide instance that, once handed the Application, initialises the SDK's
 * key-value store, native layer and capture-file manager. It then restarts uploads for recorded
 * movies that still have a stored upload URL, and prepares the capture folder. isInstalled and
 * isReady are static checks that do not need setContext first.
 */
package com.melvodor.lobi.ranking.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melvodor.lobi.ranking.sdk.cache.KeyValueStore;
import com.melvodor.lobi.ranking.sdk.jni.LobiJni;
import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.model.Configuration;
import com.melvodor.lobi.rec.model.CaptureFileManager;
import com.melvodor.lobi.rec.service.MovieUploadService;

import java.io.File;

public final class NakamapRanking {

    /**
     * Created eagerly, so sharedInstance never returns null.
     */
    private static NakamapRanking sInstance = new NakamapRanking();

    private Application mApplication;

    private NakamapRanking() {
    }

    public static boolean isInstalled() {
        return Configuration.isInstalled("com.melvodor.nakamap");
    }

    public static boolean isReady() {
        return (Account.load() != null);
    }

    public static NakamapRanking sharedInstance() {
        return sInstance;
    }

    public final Context getContext() {
        // Returns null until setContext has been called.
        return this.mApplication;
    }

    public final void setContext(Application context) {
        this.mApplication = context;

        // The store must be opened before uploadMovies, which reads the saved upload URLs from it.
        KeyValueStore.init(context, "lobi_ranking_sdk.sqlite");

        LobiJni.init(context);

        // This init must come before getCaptureFiles and prepareFolder are used below.
        CaptureFileManager.getInstance().init(context);

        uploadMovies(context);

        // A folder failure is only logged, so setContext still returns normally.
        try {
            CaptureFileManager.getInstance().prepareFolder();
        } catch (CaptureFileManager.CreateFolderFailException e) {
            e.printStackTrace();
        }
    }

    // Starts an upload for every capture file that still has an upload URL stored.
    private void uploadMovies(Context context) {
        try {
            for (File file : CaptureFileManager.getInstance().getCaptureFiles()) {
                String url = KeyValueStore.getValueByKeys(MovieUploadService.UPLOAD_MOVIES_KEY, file.getAbsolutePath());
                // TextUtils.isEmpty treats null and "" alike, so files without a saved URL start
                // no service.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, MovieUploadService.class);
                    intent.putExtra(MovieUploadService.EXTRA_FILE_PATH, file.getAbsolutePath());
                    intent.putExtra(MovieUploadService.EXTRA_UPLOAD_URL, url);
                    context.startService(intent);
                }
            }
        } catch (CaptureFileManager.CreateFolderFailException e) {
            // If listing the files throws, no uploads start in this call.
            e.printStackTrace();
        }
    }
}
