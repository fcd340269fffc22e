/*
 * Stands in for the GameFeat ad SDK's controller
 * (jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController): showing the offer wall is
 * recorded once the controller is activated; nothing is shown.
 */
package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.Activity;

import standin.Record;

public class GameFeatAppController {
    private boolean mActivated = false;

    public void activateGF(Activity activity, boolean a, boolean b, boolean c) {
        mActivated = true;
        Record.add("GameFeat", "activateGF " + a + " " + b + " " + c);
    }

    public void show(Activity activity) {
        Record.add("GameFeat", "show" + (mActivated ? "" : ": not activated"));
    }
}
