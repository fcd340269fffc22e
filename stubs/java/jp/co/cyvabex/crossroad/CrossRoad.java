package jp.co.cyvabex.crossroad;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import android.app.Activity;

public class CrossRoad {
    public CrossRoad(Activity activity, String appId) { }
    public void sendConversion(Activity activity) { throw new UnsupportedOperationException("skeleton"); }
    public void showWall(Activity activity) { throw new UnsupportedOperationException("skeleton"); }
    public void showInterstitial(Activity activity) { throw new UnsupportedOperationException("skeleton"); }
}
