/*
 * Stand-in for Unity's player (com.unity3d.player.UnityPlayer), the host a Unity game's Android
 * plugins run in: UnitySendMessage delivers a message to a GameObject's method in the game's
 * scripts. Here there are no scripts: each message is written into standin.Record as
 * "UnityPlayer: <gameObject>.<methodName>(<message>)".
 */
package com.unity3d.player;

import standin.Record;

public class UnityPlayer {
    public static synchronized void UnitySendMessage(String gameObject, String methodName, String message) {
        Record.add("UnityPlayer", gameObject + "." + methodName + "(" + message + ")");
    }
}
