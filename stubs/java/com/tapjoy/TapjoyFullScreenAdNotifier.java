/*
 * Stands in for the Tapjoy SDK's listener interface com.tapjoy.TapjoyFullScreenAdNotifier.
 */
package com.tapjoy;

public interface TapjoyFullScreenAdNotifier {
    void getFullScreenAdResponse();
    void getFullScreenAdResponseFailed(int error);
}
