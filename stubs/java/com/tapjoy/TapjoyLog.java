package com.tapjoy;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

public class TapjoyLog {
    public static void i(String tag, String msg) { throw new UnsupportedOperationException("skeleton"); }
}
