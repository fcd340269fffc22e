/*
 * Shows the sign-in page for the service named in EXTRA_SERVICE in a JavaScript-enabled WebView,
 * with the service name as the title and the right action-bar button hidden. AuthUrlTask fetches
 * the page address on API.sExecutor and SnsLoginResultCallback gets the WebView with it. Back,
 * from the key or the action-bar button, steps back through the WebView's history and closes the
 * screen only when there is none left.
 */
package com.melvodor.lobi.rec.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melvodor.lobi.ranking.sdk.R;
import com.melvodor.lobi.ranking.sdk.net.API;
import com.melvodor.lobi.ranking.sdk.net.AuthUrlTask;

/**
 * Signs the account in to the service in EXTRA_SERVICE ("twitter", "facebook", "youtube")
 * on the page whose URL AuthUrlTask gives.
 */
public class RecSNSLoginActivity extends Activity {
    public static final String EXTRA_SERVICE = "EXTRA_SERVICE";

    WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lobi_rec_activity_sns_login);

        final String service = getIntent().getStringExtra(EXTRA_SERVICE);
        ((TextView) findViewById(R.id.lobi_action_bar_title)).setText(service);
        findViewById(R.id.lobi_action_bar_back_button).setOnClickListener(new SnsLoginBackClickListener(this));
        findViewById(R.id.lobi_action_bar_button_image).setVisibility(View.GONE);

        mWebView = (WebView) findViewById(R.id.lobi_rec_sns_login_content);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // the sign-in pages stay in this WebView
        mWebView.setWebViewClient(new WebViewClient());

        API.sExecutor.execute(new AuthUrlTask(new SnsLoginResultCallback(this, mWebView), service));
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish, so the key walks back through the sign-in pages before
        // closing.
        goBackIfHasHistory();
    }

    void goBackIfHasHistory() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
