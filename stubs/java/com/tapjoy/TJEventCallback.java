package com.tapjoy;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

public interface TJEventCallback {
    void sendEventCompleted(TJEvent event, boolean contentAvailable);
    void sendEventFail(TJEvent event, TJError error);
    void contentDidShow(TJEvent event);
    void contentDidDisappear(TJEvent event);
    void contentIsReady(TJEvent event, int status);
    void didRequestAction(TJEvent event, TJEventRequest request);
}
