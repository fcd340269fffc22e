/*
 * Stands in for the Twitter share screen (jp.co.cyvabex.lib.twitter.TwitterActivity): a plain
 * screen that shows the message of the extra "shareMessage" with a Tweet button. Tweeting posts
 * nothing: it finishes the screen as shared and calls Cocos2dxHandler.twitterCallBack(), the game's
 * way back. Back leaves it unshared.
 */
package jp.co.cyvabex.lib.twitter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import jp.co.cyvabex.Jyubakurei.cocos2dxInterface.Cocos2dxHandler;

import standin.Record;
import standin.Screen;

public class TwitterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String message = getIntent().getStringExtra("shareMessage");
        Record.add("Twitter", "share screen: " + message);
        setContentView(Screen.textAndButton(this, message, android.R.id.button1, "Tweet",
                new View.OnClickListener() {
                    public void onClick(View v) {
                        Record.add("Twitter", "shared: " + message);
                        finish();
                        Cocos2dxHandler.twitterCallBack();
                    }
                }));
    }
}
