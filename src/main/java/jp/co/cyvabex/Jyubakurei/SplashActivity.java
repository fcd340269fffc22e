/*
 * Shows the splash layout, then after 3000 ms starts the GhostRush activity and finishes itself,
 * so pressing back does not return to the splash.
 */
package jp.co.cyvabex.Jyubakurei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends Activity {

	Intent gameIntent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		gameIntent = new Intent(this, GhostRush.class);

		Runnable runnable = new Runnable(){
            public void run() {
            	startActivity(gameIntent);
            	finish();
            }
        };
        // Created on the main thread, so the runnable runs on the UI thread.
        Handler handler = new Handler();
        // 3秒
        final int waitTimer = 3 * 1000;
        handler.postDelayed(runnable, waitTimer);

	}
}
