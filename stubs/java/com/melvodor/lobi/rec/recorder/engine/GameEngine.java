package com.melvodor.lobi.rec.recorder.engine;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

public class GameEngine {
    public enum Type { UNITY, COCOS2D_X }
}
