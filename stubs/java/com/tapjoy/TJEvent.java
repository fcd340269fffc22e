package com.tapjoy;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import android.content.Context;

public class TJEvent {
    public TJEvent(Context context, String name, TJEventCallback callback) { }
    public void enablePreload(boolean enable) { throw new UnsupportedOperationException("skeleton"); }
    public void send() { throw new UnsupportedOperationException("skeleton"); }
}
