package jp.basicinc.gamefeat.android.sdk.controller;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import android.app.Activity;

public class GameFeatAppController {
    public void activateGF(Activity activity, boolean a, boolean b, boolean c) { throw new UnsupportedOperationException("skeleton"); }
    public void show(Activity activity) { throw new UnsupportedOperationException("skeleton"); }
}
