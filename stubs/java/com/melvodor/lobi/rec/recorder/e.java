/*
 * Stand-in for the recording library's recorder (com.melvodor.lobi.rec.recorder, shipped
 * obfuscated: the class e with its nested interfaces a and b, which FmodAudio uses). The real one
 * renders the game's frames through GL and encodes a video; here there is no GL, so this is a plain
 * recorder that LobiRecUnity drives and that writes what it is handed into a movie file.
 *
 * A frame is a small plain record: the game frame's number (counted from 0 at start) and the time
 * since start in ms; the frame size is the same for all frames and goes in the header. A frame is
 * kept when cameraPreRender marked it rendered and its number is a multiple of capture per frame
 * (one frame kept every N frames). Audio is what the audio source (e.a, FmodAudio) passes to the
 * output track (e.b): 16-bit mono samples at 44100 Hz, scaled by the game sound volume and written
 * in chunks of the source's buffer size. There is no microphone here: the mic setting only goes in
 * the header.
 *
 * Movie file (big-endian, as java.io.DataOutputStream writes):
 *   header: "LRMV", int version (1), int width, int height, int capturePerFrame, int sampleRate,
 *           boolean micEnabled, float micVolume, float gameSoundVolume
 *   then chunks: 'F' int frameNumber, int timeMs
 *                'A' int count, count x short sample
 */
package com.melvodor.lobi.rec.recorder;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.Record;

public class e {
    /** The audio source: it hands its samples to the output track it is given. */
    public interface a {
        int getBufferSizeInByte();
        void setAudioOutputTrack(b track);
    }

    /** The output track: takes length samples of the buffer. */
    public interface b {
        void a(short[] samples, int length);
    }

    public static final int SAMPLE_RATE = 44100;

    private final a mAudioSource;
    private int mCapturePerFrame = 1;
    private boolean mMicEnabled;
    private float mMicVolume = 1.0f;
    private float mGameSoundVolume = 1.0f;

    private DataOutputStream mOut;
    private IOException mError;
    private long mStartTime;
    private int mFrame;
    private boolean mRendered;
    private short[] mAudio;
    private int mAudioLength;

    private final b mTrack = new b() {
        @Override
        public void a(short[] samples, int length) {
            writeAudio(samples, length);
        }
    };

    public e(a audioSource) {
        mAudioSource = audioSource;
    }

    /** Names the renderer, as the support check asks for it. */
    public String getRenderer() {
        return "standin (no GL)";
    }

    public synchronized void setCapturePerFrame(int count) {
        mCapturePerFrame = Math.max(1, count);
        Record.add("recorder", "setCapturePerFrame " + count);
    }

    public synchronized void setMicEnabled(boolean enabled) {
        mMicEnabled = enabled;
        Record.add("recorder", "setMicEnabled " + enabled);
    }

    public synchronized void setMicVolume(float volume) {
        mMicVolume = volume;
        Record.add("recorder", "setMicVolume " + volume);
    }

    public synchronized void setGameSoundVolume(float volume) {
        mGameSoundVolume = volume;
        Record.add("recorder", "setGameSoundVolume " + volume);
    }

    /** Opens the movie file and writes its header; from here the audio source feeds the track. */
    public void start(File file, int width, int height) throws IOException {
        synchronized (this) {
            open(file, width, height);
        }
        mAudioSource.setAudioOutputTrack(mTrack);
    }

    private void open(File file, int width, int height) throws IOException {
        Record.add("recorder", "start " + file.getName() + " " + width + "x" + height);
        mError = null;
        mFrame = 0;
        mRendered = false;
        mAudio = new short[mAudioSource.getBufferSizeInByte() / 2];
        mAudioLength = 0;
        mStartTime = System.currentTimeMillis();
        mOut = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
        try {
            mOut.writeBytes("LRMV");
            mOut.writeInt(1);
            mOut.writeInt(width);
            mOut.writeInt(height);
            mOut.writeInt(mCapturePerFrame);
            mOut.writeInt(SAMPLE_RATE);
            mOut.writeBoolean(mMicEnabled);
            mOut.writeFloat(mMicVolume);
            mOut.writeFloat(mGameSoundVolume);
        } catch (IOException ex) {
            mOut.close();
            mOut = null;
            throw ex;
        }
    }

    /** The camera is about to render the frame: it will be there to capture. */
    public synchronized void preRender() {
        mRendered = true;
    }

    /** Keeps the rendered frame when it is one of every capture-per-frame frames. */
    public synchronized void captureAndRender() {
        if (mOut == null || !mRendered || mFrame % mCapturePerFrame != 0) {
            return;
        }
        mRendered = false;
        try {
            mOut.writeByte('F');
            mOut.writeInt(mFrame);
            mOut.writeInt((int) (System.currentTimeMillis() - mStartTime));
        } catch (IOException ex) {
            mError = ex;
        }
    }

    public synchronized void endOfFrame() {
        mFrame++;
        mRendered = false;
    }

    private synchronized void writeAudio(short[] samples, int length) {
        if (mOut == null) {
            return;
        }
        for (int i = 0; i < length; i++) {
            mAudio[mAudioLength++] = (short) (samples[i] * mGameSoundVolume);
            if (mAudioLength == mAudio.length) {
                flushAudio();
            }
        }
    }

    private void flushAudio() {
        try {
            mOut.writeByte('A');
            mOut.writeInt(mAudioLength);
            for (int i = 0; i < mAudioLength; i++) {
                mOut.writeShort(mAudio[i]);
            }
        } catch (IOException ex) {
            mError = ex;
        }
        mAudioLength = 0;
    }

    /** Writes what is left and closes the file; throws the first write error of the recording. */
    public void stop() throws IOException {
        // the track is let go outside this lock: the source calls the track holding its own
        mAudioSource.setAudioOutputTrack(null);
        synchronized (this) {
            close();
        }
    }

    private void close() throws IOException {
        if (mOut == null) {
            return;
        }
        if (mAudioLength > 0) {
            flushAudio();
        }
        try {
            mOut.close();
        } catch (IOException ex) {
            if (mError == null) {
                mError = ex;
            }
        }
        mOut = null;
        Record.add("recorder", "stop after " + mFrame + " frames" + (mError != null ? ", failed: " + mError : ""));
        if (mError != null) {
            throw mError;
        }
    }
}
