package com.melvodor.lobi.ranking.sdk.model;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

public final class AuthState {
    public static void load() { throw new UnsupportedOperationException("skeleton"); }
    public static boolean isReady() { throw new UnsupportedOperationException("skeleton"); }
}
