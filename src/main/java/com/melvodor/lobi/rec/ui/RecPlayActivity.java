package com.melvodor.lobi.rec.ui;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.PopupWindow;

import java.util.HashMap;
import java.util.Map;

public class RecPlayActivity extends Activity {
    static final Map<String, String> URLs = new HashMap<String, String>();
    PopupWindow mPopupMenu;
    ProgressDialog mProgress;
    String mStartUrl;
    static void showErrorAlert(Activity activity) { throw new UnsupportedOperationException("skeleton"); }
    void showIndicator() { throw new UnsupportedOperationException("skeleton"); }
    void hideIndicator() { throw new UnsupportedOperationException("skeleton"); }
    boolean canGoBack() { throw new UnsupportedOperationException("skeleton"); }
    void goBack() { throw new UnsupportedOperationException("skeleton"); }
    void loadRequest(String url) { throw new UnsupportedOperationException("skeleton"); }
    void updateActionbarContent(String url) { throw new UnsupportedOperationException("skeleton"); }
    void showChangeNameAlert() { throw new UnsupportedOperationException("skeleton"); }
    void showAccuseVideoAlert(String videoId) { throw new UnsupportedOperationException("skeleton"); }
}
