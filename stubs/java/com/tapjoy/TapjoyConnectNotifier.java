/*
 * Stands in for the Tapjoy SDK's listener interface com.tapjoy.TapjoyConnectNotifier.
 */
package com.tapjoy;

public interface TapjoyConnectNotifier {
    void connectSuccess();
    void connectFail();
}
