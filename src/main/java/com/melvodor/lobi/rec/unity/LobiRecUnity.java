/*
 * The recording side of the Unity bridge: LobiBridge hands each recording call here. It holds the
 * recording state: the recorder (the recording library's e) fed by FmodAudio's audio, the settings
 * handed to it, the movie file from CaptureFileManager, and the GameObject and method registered
 * for each of the seven notifications, which go to Unity through LobiBridge.unitySendMessage.
 * Unity calls the frame methods from its render loop and the rest from scripts; the recording,
 * setting and notification methods are synchronized on the class, so the recorder is never driven
 * from two threads at once.
 */
package com.melvodor.lobi.rec.unity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.StatFs;
import android.util.DisplayMetrics;

import com.melvodor.lobi.ranking.sdk.NakamapRanking;
import com.melvodor.lobi.ranking.sdk.net.API;
import com.melvodor.lobi.ranking.sdk.net.SupportRequestTask;
import com.melvodor.lobi.ranking.sdk.unity.LobiBridge;
import com.melvodor.lobi.rec.model.CaptureFileManager;
import com.melvodor.lobi.rec.recorder.e;
import com.melvodor.lobi.rec.recorder.engine.GameEngine;
import com.melvodor.lobi.rec.ui.RecPlayActivity;
import com.melvodor.lobi.rec.ui.RecPostVideoActivity;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

/**
 * Unity から LobiRec (録画) を使うための Library。
 */
public final class LobiRecUnity {

    // the seven notifications, as indexes into sTargets
    private static final int MOVIE_CREATED = 0;
    private static final int MOVIE_CREATED_ERROR = 1;
    private static final int MOVIE_UPLOADED = 2;
    private static final int MOVIE_UPLOADED_ERROR = 3;
    private static final int DRYING_UP_IN_STORAGE = 4;
    private static final int MIC_ENABLE_ERROR = 5;
    private static final int DISMISSING_POST_VIDEO_VIEW = 6;

    /** Below this many free bytes in the capture folder, a recording warns of low storage. */
    private static final long STORAGE_LOW_BYTES = 50L * 1024 * 1024;

    /** The {gameObject, methodName} registered for each notification; null when none. */
    private static final String[][] sTargets = new String[7][];

    private static Activity sActivity;
    private static e sRecorder;
    private static boolean sCapturing;
    /** The file being written while capturing. */
    private static File sRecording;
    /** The last movie written. */
    private static File sMovie;

    private static boolean sMicEnable = false;
    private static float sMicVolume = 1.0f;
    private static float sGameSoundVolume = 1.0f;
    private static int sCapturePerFrame = 1;

    /** The server's answer to the support check that initCapture starts; false until it comes. */
    private static volatile boolean sSupported;

    private LobiRecUnity() {
    }

    /**
     * 録画する Activity で LobiRec を初期化する。FmodAudio と録画器を用意し、録画フォルダを作り、
     * この端末で録画できるかをサーバーに問い合わせる。
     */
    public static synchronized void initCapture(Activity activity) {
        sActivity = activity;
        FmodAudio.init();
        if (sRecorder == null) {
            sRecorder = new e(FmodAudio.getInstance());
            sRecorder.setCapturePerFrame(sCapturePerFrame);
            sRecorder.setMicEnabled(sMicEnable);
            sRecorder.setMicVolume(sMicVolume);
            sRecorder.setGameSoundVolume(sGameSoundVolume);
        }
        try {
            CaptureFileManager.getInstance().prepareFolder();
        } catch (CaptureFileManager.CreateFolderFailException ex) {
            ex.printStackTrace();
        }
        API.sExecutor.execute(new SupportRequestTask(sRecorder.getRenderer(), GameEngine.Type.UNITY, new API.Callback() {
            @Override
            public void onResult(int resultCode, JSONObject json) {
                sSupported = resultCode == 0 && json.optBoolean("support");
            }
        }));
    }

    public static synchronized boolean hasMovie() {
        return sMovie != null && sMovie.exists();
    }

    public static synchronized void cameraPreRender() {
        if (sCapturing) {
            sRecorder.preRender();
        }
    }

    public static synchronized void cameraCaptureAndRender() {
        if (sCapturing) {
            sRecorder.captureAndRender();
        }
    }

    public static boolean isSupported() {
        return sSupported;
    }

    public static synchronized boolean isCapturing() {
        return sCapturing;
    }

    /** Hands the frame's audio to the recorder and closes the frame. */
    public static synchronized void onEndOfFrame() {
        if (sCapturing) {
            FmodAudio.getInstance().onEndOfFrame();
            sRecorder.endOfFrame();
        }
    }

    /**
     * 録画を始める。録画フォルダの空きが少なければ DryingUpInStorage を、マイクを使う設定で
     * マイクが使えなければ (RECORD_AUDIO が許可されていない、ミュート) MicEnableError を送り、
     * マイクなしで録る。動画ファイルが作れなければ MovieCreatedError を送る。
     */
    public static synchronized void startRecording() {
        if (sCapturing) {
            return;
        }
        final CaptureFileManager files = CaptureFileManager.getInstance();
        try {
            sRecording = files.newCaptureFile();
        } catch (CaptureFileManager.CreateFolderFailException ex) {
            send(MOVIE_CREATED_ERROR, ex.getMessage());
            return;
        }
        if (new StatFs(files.getFolder().getPath()).getAvailableBytes() < STORAGE_LOW_BYTES) {
            send(DRYING_UP_IN_STORAGE, "");
        }
        boolean mic = sMicEnable;
        if (mic && (sActivity.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ((AudioManager) sActivity.getSystemService(Context.AUDIO_SERVICE)).isMicrophoneMute())) {
            mic = false;
            send(MIC_ENABLE_ERROR, "");
        }
        sRecorder.setMicEnabled(mic);

        final DisplayMetrics metrics = sActivity.getResources().getDisplayMetrics();
        try {
            sRecorder.start(sRecording, metrics.widthPixels, metrics.heightPixels);
        } catch (IOException ex) {
            sRecording.delete();
            send(MOVIE_CREATED_ERROR, ex.getMessage());
            return;
        }
        FmodAudio.getInstance().startRecording();
        sCapturing = true;
    }

    /** 録画を終えて動画ファイルを書き上げ、MovieCreated (動画のパス) か MovieCreatedError を送る。 */
    public static synchronized void stopRecording() {
        if (!sCapturing) {
            return;
        }
        sCapturing = false;
        FmodAudio.getInstance().stopRecording();
        try {
            sRecorder.stop();
        } catch (IOException ex) {
            sRecording.delete();
            send(MOVIE_CREATED_ERROR, ex.getMessage());
            return;
        }
        sMovie = sRecording;
        send(MOVIE_CREATED, sMovie.getAbsolutePath());
    }

    /** 動画の投稿画面を開く。movieUri は MovieCreated で送られた動画のパス。 */
    public static void openPostVideoActivity(String movieUri, String title, long duration, String tag) {
        final Intent intent = new Intent(NakamapRanking.sharedInstance().getContext(), RecPostVideoActivity.class);
        intent.putExtra(RecPostVideoActivity.EXTRA_MOVIE_URI, movieUri);
        intent.putExtra(RecPostVideoActivity.EXTRA_TITLE, title);
        intent.putExtra(RecPostVideoActivity.EXTRA_DURATION, duration);
        intent.putExtra(RecPostVideoActivity.EXTRA_TAG, tag);
        startActivity(intent);
    }

    public static void openLobiPlayActivity() {
        startActivity(new Intent(NakamapRanking.sharedInstance().getContext(), RecPlayActivity.class));
    }

    // Started from the Application, as LobiBridge starts RankingActivity, so it needs a new task.
    private static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NakamapRanking.sharedInstance().getContext().startActivity(intent);
    }

    public static synchronized boolean getMicEnable() {
        return sMicEnable;
    }

    public static synchronized void setMicEnable(boolean enable) {
        sMicEnable = enable;
        if (sRecorder != null) {
            sRecorder.setMicEnabled(enable);
        }
    }

    public static synchronized float getMicVolume() {
        return sMicVolume;
    }

    public static synchronized void setMicVolume(float volume) {
        sMicVolume = volume;
        if (sRecorder != null) {
            sRecorder.setMicVolume(volume);
        }
    }

    public static synchronized float getGameSoundVolume() {
        return sGameSoundVolume;
    }

    public static synchronized void setGameSoundVolume(float volume) {
        sGameSoundVolume = volume;
        if (sRecorder != null) {
            sRecorder.setGameSoundVolume(volume);
        }
    }

    public static synchronized int getCapturePerFrame() {
        return sCapturePerFrame;
    }

    /** count フレームに 1 枚をキャプチャする。 */
    public static synchronized void setCapturePerFrame(int count) {
        sCapturePerFrame = count;
        if (sRecorder != null) {
            sRecorder.setCapturePerFrame(count);
        }
    }

    // 通知

    private static synchronized void register(int kind, String gameObject, String methodName) {
        sTargets[kind] = new String[] { gameObject, methodName };
    }

    private static synchronized void unregister(int kind) {
        sTargets[kind] = null;
    }

    private static synchronized void send(int kind, String message) {
        final String[] target = sTargets[kind];
        if (target != null) {
            LobiBridge.unitySendMessage(target[0], target[1], message);
        }
    }

    /** MovieUploadService が動画をアップロードし終えた時に呼ぶ。 */
    public static void notifyMovieUploaded(String filePath) {
        send(MOVIE_UPLOADED, filePath);
    }

    /** MovieUploadService のアップロードが失敗した時に呼ぶ。 */
    public static void notifyMovieUploadedError(String filePath) {
        send(MOVIE_UPLOADED_ERROR, filePath);
    }

    /** RecPostVideoActivity calls it when the post screen closes. */
    public static void notifyDismissingPostVideoView() {
        send(DISMISSING_POST_VIDEO_VIEW, "");
    }

    public static void registerMovieCreatedNotification(String gameObject, String methodName) {
        register(MOVIE_CREATED, gameObject, methodName);
    }

    public static void unregisterMovieCreatedNotification() {
        unregister(MOVIE_CREATED);
    }

    public static void registerMovieCreatedErrorNotification(String gameObject, String methodName) {
        register(MOVIE_CREATED_ERROR, gameObject, methodName);
    }

    public static void unregisterMovieCreatedErrorNotification() {
        unregister(MOVIE_CREATED_ERROR);
    }

    public static void registerMovieUploadedNotification(String gameObject, String methodName) {
        register(MOVIE_UPLOADED, gameObject, methodName);
    }

    public static void unregisterMovieUploadedNotification() {
        unregister(MOVIE_UPLOADED);
    }

    public static void registerMovieUploadedErrorNotification(String gameObject, String methodName) {
        register(MOVIE_UPLOADED_ERROR, gameObject, methodName);
    }

    public static void unregisterMovieUploadedErrorNotification() {
        unregister(MOVIE_UPLOADED_ERROR);
    }

    public static void registerDryingUpInStorageObserver(String gameObject, String methodName) {
        register(DRYING_UP_IN_STORAGE, gameObject, methodName);
    }

    public static void unregisterDryingUpInStorageObserver() {
        unregister(DRYING_UP_IN_STORAGE);
    }

    public static void registerMicEnableErrorObserver(String gameObject, String methodName) {
        register(MIC_ENABLE_ERROR, gameObject, methodName);
    }

    public static void unregisterMicEnableErrorObserver() {
        unregister(MIC_ENABLE_ERROR);
    }

    public static void registerDismissingPostVideoViewNotification(String gameObject, String methodName) {
        register(DISMISSING_POST_VIDEO_VIEW, gameObject, methodName);
    }

    public static void unregisterDismissingPostVideoViewNotification() {
        unregister(DISMISSING_POST_VIDEO_VIEW);
    }
}
