package org.cocos2dx.lib;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import android.app.Activity;

public abstract class Cocos2dxActivity extends Activity {
    public abstract Cocos2dxGLSurfaceView onCreateView();
}
