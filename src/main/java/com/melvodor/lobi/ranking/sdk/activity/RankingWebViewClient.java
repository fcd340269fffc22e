/*
 * Routes navigation in the ranking WebView by parsing each URL into a BridgeMessage whose numeric
 * type selects an action on RankingActivity. These actions include running a script, opening links
 * or apps, signing up again, picking an image and renaming. Type 0 lets the WebView load the URL
 * normally, and every other type consumes it by returning true. Load errors raise the shared
 * connection error dialog.
 */
package com.melvodor.lobi.ranking.sdk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.model.BridgeMessage;
import com.melvodor.lobi.ranking.sdk.model.Configuration;
import com.melvodor.lobi.ranking.sdk.net.API;

//////////////////////////////////////////////////////////////////////
//
//　WebViewClient実装
//
//////////////////////////////////////////////////////////////////////
final class RankingWebViewClient extends WebViewClient {
	final RankingActivity activity;
	RankingWebViewClient(RankingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Passes each started URL through shouldOverrideUrlLoading, so bridge messages that reach
		// the page-start event are also acted on; the return value is ignored.
		if (this.shouldOverrideUrlLoading(view, url)) {
			// 処理をオーバーライドしたのでスルー
		}
	}
	
	@Override
	public final void onPageFinished(WebView w, String url) {
	}
	
	@Override
	public final void onReceivedError(WebView w, int errorCode, String description, String failingUrl) {
		//Webの読み込みに失敗した場合はエラーを表示する
        RankingActivity.showErrorAlert(activity);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView w, String url) {
		// ランキングページ以外からのメッセージは無視する (parse が実行するものも含めて)
		if ("nakamapbridge".equals(Uri.parse(url).getScheme()) && !isRankingPage(w)) {
			return true;
		}
		BridgeMessage bmsg = BridgeMessage.parse(url);
		switch (bmsg.getType()) {
		case 0:
			return false;
		case 1:
			if (bmsg.getScript() != null) {
				w.loadUrl(bmsg.getScript());
			}
			break;
		case 2: {
			if (bmsg.getParams() != null) {
				String adId = bmsg.getParams().get("ad_id");
				String pname = bmsg.getParams().get("package");
				String linkURL = bmsg.getParams().get("link_url");

				//ここでインストールトラッキングをいれる
				if (adId != null && pname != null) {
					RankingActivity.startInstallation(Integer.parseInt(adId), pname);
				}

				//その後にインストール画面に遷移させる
				Account acc = Account.load();
				Uri uri = Uri.parse(linkURL);
				if (uri.isRelative()) {
					Uri u = Uri.parse(w.getUrl());
					uri = Uri.parse(String.format("%s://%s%s?token=%s", u.getScheme(), u.getHost(), linkURL, acc.token));
				}
	            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	            this.activity.startActivity(intent);
			}
			break;
		}
		case 3: {
			if (bmsg.getParams() != null) {
				String pname = bmsg.getParams().get("package");
				String linkURL = bmsg.getParams().get("link_url");

				// An installed app is launched; otherwise link_url is opened as given.
				if (Configuration.isInstalled(pname)) {
					//アプリを起動する
					RankingActivity.startApplication(this.activity, pname);
				} else {
	                //マーケットへのリンクを参照する
					Uri uri = Uri.parse(linkURL);
		            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		            this.activity.startActivity(intent);
				}
			}
			break;
		}
		case 4:
            // nothing
            break;
		case 5:
			w.goBack();
			break;
		case 6:
			
			break;
		case 7:
			//未対応
            break;
		case 8:
			w.loadUrl(bmsg.getScript());
			break;
		case 9: {
			// A token_expired value of true starts a new signup under the stored account name, or
			// under the base name when no name is stored; any other value closes the activity.
			String tokenExpired = bmsg.getParams().get("token_expired");
			if (tokenExpired != null && tokenExpired.equals("true")) {
				Account account = Account.load();
				String name = (account != null && !TextUtils.isEmpty(account.name))
						? account.name : Configuration.currentConfiguration().getAccountBaseName();
				this.activity.showIndicator();
				API.signupWithBaseName(name, new ResignupCallback(this));
			} else {
            	this.activity.finish();
            }
        	break;
		}
		case 10:
			this.activity.bind();
			break;
		case 11:
			//画像の選択要求
			this.activity.mRequestGalleryJsArgs = bmsg.getScript();
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			// The result arrives in RankingActivity.onActivityResult under REQUEST_GALLERY.
			this.activity.startActivityForResult(intent, RankingActivity.REQUEST_GALLERY);
			break;
		case 12:
			this.activity.showChangeNameAlert(bmsg.getScript(), bmsg.getParams());
			break;
		case 13: {
			String uri = bmsg.getParams().get("url");
			// An absent or empty url is ignored.
			if (uri != null && uri.length() != 0) {
	            Intent wintent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
	            this.activity.startActivity(wintent);
			}
			break;
		}
		case 14:
			this.activity.hideIndicator();
			break;
		default:
			break;
		}
		return true;
	}

	private static boolean isRankingPage(WebView w) {
		// No current URL counts as not being on the ranking page.
		String current = w.getUrl();
		if (current == null) {
			return false;
		}
		Uri u = Uri.parse(current);
		return "https".equals(u.getScheme()) && RankingActivity.RANKING_HOST.equals(u.getHost());
	}
}
