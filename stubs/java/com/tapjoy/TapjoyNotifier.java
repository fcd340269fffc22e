/*
 * Stands in for the Tapjoy SDK's listener interface com.tapjoy.TapjoyNotifier.
 */
package com.tapjoy;

public interface TapjoyNotifier {
    void getUpdatePoints(String currencyName, int pointTotal);
    void getUpdatePointsFailed(String error);
}
