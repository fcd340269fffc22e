package com.tapjoy;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

public interface TapjoyViewNotifier {
    void viewWillOpen(int viewType);
    void viewWillClose(int viewType);
    void viewDidOpen(int viewType);
    void viewDidClose(int viewType);
}
