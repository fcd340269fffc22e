/*
 * Loads the native library once when the class is first used and keeps one shared instance. That
 * instance passes start and stop recording calls to native code. Each onEndOfFrame call drains the
 * native audio chunks into whatever output track is currently set. Writes and track swaps lock the
 * same mutex, so a chunk is never written while the track is being replaced. getInstance returns
 * null until init has run.
 */
package com.melvodor.lobi.rec.unity;

import android.util.Log;

import com.melvodor.lobi.rec.recorder.e;

public class FmodAudio implements e.a {
  private static final String TAG = FmodAudio.class.getSimpleName();

  static {
    // A load failure is only logged, so any later native call would throw UnsatisfiedLinkError.
    try {
      System.loadLibrary("lobirecunity");
      Log.d(TAG, "load liblobirecunity.so");
    } catch (UnsatisfiedLinkError e) {
      Log.d(TAG, "failed to load liblobirecunity.so");
    }
  }

  private static FmodAudio sInstance = null;

  private final Object[] mOutputTrackMutex = new Object[] {};
  private e.b mOutputTrack = null;

  /**
   * 10 × 1024 = 10240 bytes; nothing shown here changes it.
   */
  private int mBufferSizeInByte = 1024 * 10;

  private int mNativeContext;

  public static FmodAudio getInstance() {
    return sInstance;
  }

  public static void init() {
    if (sInstance == null) {
      sInstance = new FmodAudio();
    }
  }

  private FmodAudio() {
    nativeInit();
  }

  public void startRecording() {
    nativeStartRecording();
  }

  public void onEndOfFrame() {
    // Loops until native code returns null, so every pending chunk is handled; with no track set,
    // each chunk is dropped.
    while (true) {
      short[] source = nativeGetAudioData();
      if (source == null) {
        break;
      }
      synchronized (mOutputTrackMutex) {
        if (mOutputTrack != null) {
          mOutputTrack.a(source, source.length);
        }
      }
    }
  }

  public void stopRecording() {
    nativeStopRecording();
  }

  @Override
  public int getBufferSizeInByte() {
    return mBufferSizeInByte;
  }

  @Override
  public void setAudioOutputTrack(e.b track) {
    synchronized (mOutputTrackMutex) {
      mOutputTrack = track;
    }
  }

  private native void nativeInit();

  private native short[] nativeGetAudioData();

  private native void nativeStartRecording();

  private native void nativeStopRecording();
}
