package com.melvodor.lobi.rec.ui;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import android.app.Activity;

public class RecSNSLoginActivity extends Activity {
    void goBackIfHasHistory() { throw new UnsupportedOperationException("skeleton"); }
}
