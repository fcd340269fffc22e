/*
 * Stand-in for Unity's player (com.unity3d.player.UnityPlayer), the host a Unity game's Android
 * plugins run in: UnitySendMessage delivers a message to a GameObject's method in the game's
 * scripts. Here there are no scripts: each message is kept, in order, and written into
 * standin.Record as "UnityPlayer: <gameObject>.<methodName>(<message>)".
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

import standin.Record;

public class UnityPlayer {
    private static final List<String> sMessages = new ArrayList<String>();

    public static synchronized void UnitySendMessage(String gameObject, String methodName, String message) {
        final String line = gameObject + "." + methodName + "(" + message + ")";
        sMessages.add(line);
        Record.add("UnityPlayer", line);
    }

    /** Every message sent so far, as "<gameObject>.<methodName>(<message>)". */
    public static synchronized List<String> messages() {
        return new ArrayList<String>(sMessages);
    }
}
