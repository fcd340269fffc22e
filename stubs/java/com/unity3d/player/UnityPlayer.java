package com.unity3d.player;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) { throw new UnsupportedOperationException("skeleton"); }
}
