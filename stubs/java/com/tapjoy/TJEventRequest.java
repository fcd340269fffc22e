/*
 * Stands in for the Tapjoy SDK's action request of an event (com.tapjoy.TJEventRequest), handed to
 * TJEventCallback.didRequestAction; the game does nothing with it.
 */
package com.tapjoy;

public class TJEventRequest {
}
