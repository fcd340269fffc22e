package org.cocos2dx.lib;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public Cocos2dxGLSurfaceView(Context context) { super(context); }
}
