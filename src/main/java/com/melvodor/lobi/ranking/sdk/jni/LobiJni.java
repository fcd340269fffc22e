package com.melvodor.lobi.ranking.sdk.jni;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import android.content.Context;

public final class LobiJni {
    public static void init(Context context) { }
    public static String a(String token, String rankingId, String score, String date, String version, String nonce) { throw new UnsupportedOperationException("skeleton"); }
}
