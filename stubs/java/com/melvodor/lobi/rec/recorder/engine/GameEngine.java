/*
 * Stand-in for the recording library's game engine kinds (com.melvodor.lobi.rec.recorder.engine):
 * the engine a recording runs under, which the support check sends to the server.
 */
package com.melvodor.lobi.rec.recorder.engine;

public class GameEngine {
    public enum Type { UNITY, COCOS2D_X }
}
