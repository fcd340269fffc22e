package com.tapjoy;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

public interface TapjoyNotifier {
    void getUpdatePoints(String currencyName, int pointTotal);
    void getUpdatePointsFailed(String error);
}
