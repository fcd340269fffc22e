package com.melvodor.lobi.rec.unity;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import android.app.Activity;

public final class LobiRecUnity {
    // RecPostVideoActivity calls it when the post screen closes
    public static void notifyDismissingPostVideoView() { throw new UnsupportedOperationException("skeleton"); }
    public static void initCapture(Activity activity) { throw new UnsupportedOperationException("skeleton"); }
    public static boolean hasMovie() { throw new UnsupportedOperationException("skeleton"); }
    public static void cameraPreRender() { throw new UnsupportedOperationException("skeleton"); }
    public static void cameraCaptureAndRender() { throw new UnsupportedOperationException("skeleton"); }
    public static boolean isSupported() { throw new UnsupportedOperationException("skeleton"); }
    public static boolean isCapturing() { throw new UnsupportedOperationException("skeleton"); }
    public static void onEndOfFrame() { throw new UnsupportedOperationException("skeleton"); }
    public static void startRecording() { throw new UnsupportedOperationException("skeleton"); }
    public static void stopRecording() { throw new UnsupportedOperationException("skeleton"); }
    public static void openPostVideoActivity(String movieUri, String title, long duration, String tag) { throw new UnsupportedOperationException("skeleton"); }
    public static void openLobiPlayActivity() { throw new UnsupportedOperationException("skeleton"); }
    public static boolean getMicEnable() { throw new UnsupportedOperationException("skeleton"); }
    public static void setMicEnable(boolean enable) { throw new UnsupportedOperationException("skeleton"); }
    public static float getMicVolume() { throw new UnsupportedOperationException("skeleton"); }
    public static void setMicVolume(float volume) { throw new UnsupportedOperationException("skeleton"); }
    public static float getGameSoundVolume() { throw new UnsupportedOperationException("skeleton"); }
    public static void setGameSoundVolume(float volume) { throw new UnsupportedOperationException("skeleton"); }
    public static int getCapturePerFrame() { throw new UnsupportedOperationException("skeleton"); }
    public static void setCapturePerFrame(int count) { throw new UnsupportedOperationException("skeleton"); }
    public static void registerMovieCreatedNotification(String gameObject, String methodName) { throw new UnsupportedOperationException("skeleton"); }
    public static void unregisterMovieCreatedNotification() { throw new UnsupportedOperationException("skeleton"); }
    public static void registerMovieCreatedErrorNotification(String gameObject, String methodName) { throw new UnsupportedOperationException("skeleton"); }
    public static void unregisterMovieCreatedErrorNotification() { throw new UnsupportedOperationException("skeleton"); }
    public static void registerMovieUploadedNotification(String gameObject, String methodName) { throw new UnsupportedOperationException("skeleton"); }
    public static void unregisterMovieUploadedNotification() { throw new UnsupportedOperationException("skeleton"); }
    public static void registerMovieUploadedErrorNotification(String gameObject, String methodName) { throw new UnsupportedOperationException("skeleton"); }
    public static void unregisterMovieUploadedErrorNotification() { throw new UnsupportedOperationException("skeleton"); }
    public static void registerDryingUpInStorageObserver(String gameObject, String methodName) { throw new UnsupportedOperationException("skeleton"); }
    public static void unregisterDryingUpInStorageObserver() { throw new UnsupportedOperationException("skeleton"); }
    public static void registerMicEnableErrorObserver(String gameObject, String methodName) { throw new UnsupportedOperationException("skeleton"); }
    public static void unregisterMicEnableErrorObserver() { throw new UnsupportedOperationException("skeleton"); }
    public static void registerDismissingPostVideoViewNotification(String gameObject, String methodName) { throw new UnsupportedOperationException("skeleton"); }
    public static void unregisterDismissingPostVideoViewNotification() { throw new UnsupportedOperationException("skeleton"); }
}
