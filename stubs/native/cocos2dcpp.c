/*
 * Stands in for the game's native library cocos2dcpp (the cocos2d-x engine and the C++ game): the
 * natives the Java side calls into the game. Each writes its call with its arguments into
 * standin.Record (source "native game") through JNI.
 */
#include <jni.h>
#include <stdio.h>

static void record(JNIEnv *env, const char *what)
{
    jclass cls = (*env)->FindClass(env, "standin/Record");
    if (cls == NULL) {
        return;
    }
    jmethodID add = (*env)->GetStaticMethodID(env, cls, "add", "(Ljava/lang/String;Ljava/lang/String;)V");
    jstring source = (*env)->NewStringUTF(env, "native game");
    jstring line = (*env)->NewStringUTF(env, what);
    if (add != NULL) {
        (*env)->CallStaticVoidMethod(env, cls, add, source, line);
    }
    (*env)->DeleteLocalRef(env, line);
    (*env)->DeleteLocalRef(env, source);
    (*env)->DeleteLocalRef(env, cls);
}

JNIEXPORT void JNICALL Java_jp_co_cyvabex_Jyubakurei_GhostRush_purchasedOrNot(JNIEnv *env, jclass cls, jint result, jint type)
{
    char what[64];
    snprintf(what, sizeof what, "purchasedOrNot %d %d", (int) result, (int) type);
    record(env, what);
}

JNIEXPORT void JNICALL Java_jp_co_cyvabex_Jyubakurei_GhostRush_tapJoyClose(JNIEnv *env, jclass cls)
{
    record(env, "tapJoyClose");
}

JNIEXPORT void JNICALL Java_jp_co_cyvabex_Jyubakurei_cocos2dxInterface_Cocos2dxHandler_setAllLobiScore(JNIEnv *env, jclass cls)
{
    record(env, "setAllLobiScore");
}

JNIEXPORT void JNICALL Java_jp_co_cyvabex_Jyubakurei_cocos2dxInterface_Cocos2dxHandler_twitterSuccessRelive(JNIEnv *env, jclass cls)
{
    record(env, "twitterSuccessRelive");
}

JNIEXPORT void JNICALL Java_jp_co_cyvabex_Jyubakurei_cocos2dxInterface_Cocos2dxHandler_twitterSuccessOption(JNIEnv *env, jclass cls)
{
    record(env, "twitterSuccessOption");
}
