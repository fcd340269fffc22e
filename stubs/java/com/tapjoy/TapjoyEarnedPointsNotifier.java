package com.tapjoy;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

public interface TapjoyEarnedPointsNotifier {
    void earnedTapPoints(int amount);
}
