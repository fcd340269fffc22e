/*
 * Stands in for the Tapjoy SDK's error (com.tapjoy.TJError) handed to TJEventCallback.sendEventFail.
 */
package com.tapjoy;

public class TJError {
    public String message;
}
