/*
 * Controls navigation in the play screen's WebView. After each page finishes, it refreshes the
 * action bar from that page's URL; page starts and load errors are ignored. Every link passes
 * through shouldOverrideUrlLoading. That method sends .m3u8 stream URLs to the video player
 * activity. It parses other URLs into a UrlAction whose type picks a native action: change name,
 * pick an image, report a video or share.
 */
package com.melvodor.lobi.rec.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvodor.lobi.ranking.sdk.R;
import com.melvodor.lobi.rec.model.UrlAction;

@SuppressWarnings({
        "deprecation", "synthetic-access"
})
final class PlayWebViewClient extends WebViewClient {

    PlayWebViewClient(RecPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        // do nothing.
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        activity.updateActionbarContent(url);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description,
        String failingUrl) {
        // do nothing
    }

    // Returning true stops the WebView from loading the URL itself; returning false lets it load
    // normally.
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Starts true, so every branch except type 0 reports the URL as handled.
        boolean handled = true;
        // Matched by suffix only, so a URL such as x.m3u8?a=1 goes on to UrlAction parsing
        // instead.
        if (url.endsWith(".m3u8")) {
            Intent intent = new Intent(this.activity, RecVideoPlayerActivity.class);
            intent.putExtra(RecVideoPlayerActivity.EXTRA_URI, url);
            activity.startActivity(intent);
        } else {
            UrlAction action = UrlAction.parse(url);
            switch (action.getType()) {
                case 2:
                    activity.showChangeNameAlert();
                    handled = true;
                    break;

                case 3:
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    // The chosen image comes back to the activity's onActivityResult under the
                    // REQUEST_GALLERY request code.
                    activity.startActivityForResult(intent, RecPlayActivity.REQUEST_GALLERY);
                    handled = true;
                    break;

                case 1:
                    String videoId = action.getParams().get("videoId");
                    // Reporting needs a non-empty videoId; without one, no dialog is shown.
                    if (!TextUtils.isEmpty(videoId)) {
                        activity.showAccuseVideoAlert(videoId);
                        handled = true;
                    }
                    break;

                case 4:
                    String videoTitle = action.getParams().get("videoTitle");
                    String videoUri = action.getParams().get("videoURL");

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // Title and URL are joined by one space, so title Run and URL u give the text
                    // "Run u".
                    shareIntent.putExtra(Intent.EXTRA_TEXT, String.format("%s %s", videoTitle, videoUri));
                    // The chooser lets the user pick the app to share with, under the
                    // lobirec_share title.
                    activity.startActivity(Intent.createChooser(shareIntent,
                        activity.getString(R.string.lobirec_share)));
                    handled = true;
                    break;

                // The only case in which the WebView goes on to load the URL itself.
                case 0:
                    handled = false;
                    break;
            }
        }
        return handled;
    }

    final RecPlayActivity activity;

}
