package jp.tjkapp.adfurikunsdk;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdfurikunLayout extends FrameLayout {
    public AdfurikunLayout(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setAdfurikunAppKey(String appKey) { throw new UnsupportedOperationException("skeleton"); }
    public void startRotateAd() { throw new UnsupportedOperationException("skeleton"); }
    public void onResume() { throw new UnsupportedOperationException("skeleton"); }
}
