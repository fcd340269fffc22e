/*
 * Stands in for the Tapjoy SDK's listener interface com.tapjoy.TapjoyViewNotifier.
 */
package com.tapjoy;

public interface TapjoyViewNotifier {
    void viewWillOpen(int viewType);
    void viewWillClose(int viewType);
    void viewDidOpen(int viewType);
    void viewDidClose(int viewType);
}
