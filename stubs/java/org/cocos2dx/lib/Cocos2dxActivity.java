/*
 * Stands in for the cocos2d-x engine's activity (org.cocos2dx.lib.Cocos2dxActivity): its onCreate
 * asks the game for its GL view (onCreateView) and shows it as the content. No GL rendering.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

import standin.Record;

public abstract class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
        Record.add("cocos2d-x engine", "GL view shown for " + getClass().getSimpleName());
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();
}
