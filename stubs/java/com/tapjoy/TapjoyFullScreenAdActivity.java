/*
 * Stands in for the Tapjoy SDK's full-screen ad view: a plain screen that shows no ad, opened by
 * TapjoyConnect.showFullScreenAd. Its close button (or back) closes it, which TapjoyConnect passes
 * on to the view notifier (viewWillClose, viewDidClose).
 */
package com.tapjoy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import standin.Screen;

public class TapjoyFullScreenAdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Screen.textAndButton(this, "Tapjoy full-screen ad (stand-in)", android.R.id.closeButton,
                "Close", new View.OnClickListener() {
                    public void onClick(View v) {
                        finish();
                    }
                }));
        TapjoyConnect.getTapjoyConnectInstance().viewOpened();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        TapjoyConnect.getTapjoyConnectInstance().viewClosed();
    }
}
