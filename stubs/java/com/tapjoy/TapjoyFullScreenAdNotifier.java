package com.tapjoy;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

public interface TapjoyFullScreenAdNotifier {
    void getFullScreenAdResponse();
    void getFullScreenAdResponseFailed(int error);
}
