/*
 * Query parameters that describe the device for the recording support lookup: the Android API
 * level, the model name, the SDK version, the renderer, and an engine name.
 */
package com.melvodor.lobi.ranking.sdk.net;

import android.os.Build;

import java.util.HashMap;

import com.melvodor.lobi.ranking.sdk.model.InstallInfo;
import com.melvodor.lobi.rec.recorder.engine.GameEngine;

final class SupportParams extends HashMap<String, String> {

    final SupportRequestTask parent;

    SupportParams(final SupportRequestTask task)
    {
        this.parent = task;
        super.put("api_level", String.valueOf(Build.VERSION.SDK_INT));
        super.put("device", Build.MODEL);
        super.put("sdk", InstallInfo.getInstance().getSdkVersion());
        super.put("renderer", this.parent.renderer);
        // Only UNITY and COCOS2D_X get their own names. Any other type, including a null
        // engineType, stays "undefined".
        String engine = "undefined";
        if (this.parent.engineType == GameEngine.Type.UNITY)
        {
            engine = "unity";
        }
        else if (this.parent.engineType == GameEngine.Type.COCOS2D_X)
        {
            engine = "cocos2d-x";
        }

        super.put("engine", engine);
    }

}
