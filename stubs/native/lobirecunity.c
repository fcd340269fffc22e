/*
 * Stand-in for the native library lobirecunity: the FMOD audio capture that FmodAudio's natives
 * reach (nativeInit, nativeGetAudioData, nativeStartRecording, nativeStopRecording). There is no
 * FMOD mixer here: while recording, it hands FmodAudio a generated tone, a 441 Hz triangle wave of
 * 16-bit mono samples at 44100 Hz, BUFFERS_PER_FRAME buffers of SAMPLES_PER_BUFFER samples each
 * time FmodAudio drains it at the end of a frame (then null); when not recording, only null.
 * Each call but the per-buffer one is written into standin.Record (source "lobirecunity").
 */
#include <jni.h>
#include <stdio.h>

#define BUFFERS_PER_FRAME 2
#define SAMPLES_PER_BUFFER 368 /* 2 x 368 is about 1/60 s at 44100 Hz */
#define PERIOD 100
#define PEAK 8000

static int recording = 0;
static int handed = 0;   /* buffers handed since the last null */
static long total = 0;   /* buffers handed in this recording */
static int phase = 0;

static void record(JNIEnv *env, const char *what) {
    jclass cls = (*env)->FindClass(env, "standin/Record");
    if (cls == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    jmethodID add = (*env)->GetStaticMethodID(env, cls, "add", "(Ljava/lang/String;Ljava/lang/String;)V");
    if (add == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    (*env)->CallStaticVoidMethod(env, cls, add, (*env)->NewStringUTF(env, "lobirecunity"),
                                 (*env)->NewStringUTF(env, what));
}

JNIEXPORT void JNICALL Java_com_melvodor_lobi_rec_unity_FmodAudio_nativeInit(JNIEnv *env, jobject self) {
    recording = 0;
    record(env, "nativeInit");
}

JNIEXPORT void JNICALL Java_com_melvodor_lobi_rec_unity_FmodAudio_nativeStartRecording(JNIEnv *env, jobject self) {
    recording = 1;
    handed = 0;
    total = 0;
    record(env, "nativeStartRecording");
}

JNIEXPORT void JNICALL Java_com_melvodor_lobi_rec_unity_FmodAudio_nativeStopRecording(JNIEnv *env, jobject self) {
    char what[64];
    recording = 0;
    snprintf(what, sizeof what, "nativeStopRecording after %ld buffers", total);
    record(env, what);
}

JNIEXPORT jshortArray JNICALL Java_com_melvodor_lobi_rec_unity_FmodAudio_nativeGetAudioData(JNIEnv *env, jobject self) {
    jshort samples[SAMPLES_PER_BUFFER];
    jshortArray array;
    int i;
    if (!recording || handed == BUFFERS_PER_FRAME) {
        handed = 0;
        return NULL;
    }
    for (i = 0; i < SAMPLES_PER_BUFFER; i++) {
        /* triangle: -PEAK up to PEAK over the first half period, back down over the second */
        int t = phase < PERIOD / 2 ? phase : PERIOD - phase;
        samples[i] = (jshort) (-PEAK + 4 * PEAK * t / PERIOD);
        phase = (phase + 1) % PERIOD;
    }
    array = (*env)->NewShortArray(env, SAMPLES_PER_BUFFER);
    if (array != NULL) {
        (*env)->SetShortArrayRegion(env, array, 0, SAMPLES_PER_BUFFER, samples);
    }
    handed++;
    total++;
    return array;
}
