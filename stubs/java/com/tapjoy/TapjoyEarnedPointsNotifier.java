/*
 * Stands in for the Tapjoy SDK's listener interface com.tapjoy.TapjoyEarnedPointsNotifier.
 */
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
    void earnedTapPoints(int amount);
}
