/*
 * Shows a web page in a WebView with JavaScript on and caching off. One button closes the screen
 * and another opens the store URL in whatever app handles it. Pressing the back key also closes
 * the screen.
 */
package jp.co.cyvabex.Jyubakurei;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import jp.co.cyvabex.Jyubakurei.common.Define;

public class ShiBuSanActivity extends Activity {

	// ------------------
	//   UI
	// ------------------
	// 配信広告View
	private WebView						mView_ads;

	// ======================
	//   Activityライフサイクル
	// ======================
	// onCreate
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);

		// タイトルバーを非表示にする.
        requestWindowFeature( Window.FEATURE_NO_TITLE );

        // Must follow requestWindowFeature, since window features have to be requested before
        // content is set.
        setContentView(R.layout.activity_web_view);

		mView_ads = (WebView)findViewById(R.id.web_view_ads);

        // Webページ読み込み.
		mView_ads.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches the page from the network each time instead of using cached
        // copies.
        mView_ads.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mView_ads.loadUrl( Define.SHIBISAN_URL );
	}

	// 戻るボタン
	public void onClickBtnBack( View i_view )
	{
		// アクティビティ終了.
		finish();
	}

	// Playストア
	public void onClickBtnPlayStore( View i_view )
	{
		// ACTION_VIEW lets the system pick the app; if none can handle the URL, startActivity
		// throws ActivityNotFoundException.
		Intent iIntent = new Intent( Intent.ACTION_VIEW, Uri.parse(Define.PLAY_STORE_URL) );
		startActivity( iIntent );
	}

	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Finishes only on ACTION_DOWN, so the matching key-up does not finish again; the event
        // still goes on to super.
        if( event.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
            if( event.getAction() == KeyEvent.ACTION_DOWN ) {
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }

}
