/*
 * Stands in for the cocos2d-x engine's GL view (org.cocos2dx.lib.Cocos2dxGLSurfaceView). It draws
 * nothing and has no GL thread: an event queued for the GL thread runs on the main looper instead,
 * in the order queued, so idling the main looper runs them.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import standin.Record;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private final Handler mGLThread = new Handler(Looper.getMainLooper());

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
        Record.add("cocos2d-x engine", "EGL config " + redSize + "," + greenSize + "," + blueSize + ","
                + alphaSize + "," + depthSize + "," + stencilSize);
        super.setEGLConfigChooser(redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize);
    }

    @Override
    public void queueEvent(Runnable r) {
        mGLThread.post(r);
    }
}
