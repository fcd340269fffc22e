/*
 * Stands in for the Tapjoy SDK's full-screen ad view: a plain screen that shows no ad, opened by
 * TapjoyConnect.showFullScreenAd. Its close button (or back) closes it, which TapjoyConnect passes
 * on to the view notifier (viewWillClose, viewDidClose).
 */
package com.tapjoy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TapjoyFullScreenAdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText("Tapjoy full-screen ad (stand-in)");
        layout.addView(text);
        Button close = new Button(this);
        close.setId(android.R.id.closeButton);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(close);
        setContentView(layout);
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
