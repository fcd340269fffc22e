/*
 * Hosts the ranking web page in a full-screen WebView and handles the requests that page sends
 * back through RankingWebViewClient. On create it reads any incoming VIEW intent and builds the
 * WebView. If no stored account token exists it signs up and loads the page from SignupCallback;
 * otherwise it loads the page directly. The progress dialog in mProgress and the pending script in
 * mRequestGalleryJsArgs are shared with the helper Runnables and callbacks, which touch the dialog
 * only on the UI thread through showIndicator and hideIndicator. Picked images come back in
 * onActivityResult and are uploaded as the user icon, and the pending script is replayed when the
 * upload succeeds.
 */
package com.melvodor.lobi.ranking.sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.MediaColumns;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import com.melvodor.lobi.ranking.sdk.cache.KeyValueStore;
import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.model.Configuration;
import com.melvodor.lobi.ranking.sdk.model.InstallInfo;
import com.melvodor.lobi.ranking.sdk.net.API;
import com.melvodor.lobi.ranking.sdk.net.BindStartTask;
import com.melvodor.lobi.ranking.sdk.net.QueryUtils;
import com.melvodor.lobi.ranking.sdk.net.TaskRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * ランキングを表示する Activity
 */
public class RankingActivity extends Activity {

	/**
	 * Request code for the image picker started by bridge message 11; onActivityResult acts only
	 * on this code.
	 */
	static final int REQUEST_GALLERY = 1001;
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_PAGE = "EXTRA_PAGE";

    public static final int TYPE_TODAY = 0;
	public static final int TYPE_WEEK = 1;
	public static final int TYPE_LAST_WEEK = 2;
	public static final int TYPE_ALL = 3;
	public static final int PAGE_RANKING_LIST = 0;
    public static final int PAGE_AD_RECOMMEND = 1;

    /**
     * Host the page is loaded from; isRankingPage compares against it, together with the https
     * scheme, to decide whether bridge messages are accepted.
     */
    static final String RANKING_HOST = "ranking.example";

	/**
	 * Script captured from the image-pick bridge message; it is loaded into the WebView after a
	 * successful icon upload and reset to null on each failure path.
	 */
	String mRequestGalleryJsArgs = null; 
	WebView mWebView = null;
	/**
	 * Created only by ShowProgressTask and cleared by HideProgressTask, both on the UI thread;
	 * null means no indicator is up.
	 */
	ProgressDialog mProgress = null;

	@SuppressLint("SetJavaScriptEnabled")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Runs before the WebView exists, so the intent can only update stored values or show
        // toasts.
        handleIntent();

		mWebView = new WebView(this);
		mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mWebView.setWebViewClient(this.mWebViewClient);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setAppCachePath(getCacheDir().getAbsolutePath());
		mWebView.getSettings().setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes each page load go to the network instead of using a cached copy.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        setContentView(mWebView);

		// Kept last because both of its branches eventually call loadRequest, which loads into
		// mWebView, so the WebView must already be set up.
		signupIfNecessary();
	}
	
	/**
	 * Field initializers run before the body of onCreate, so this client already exists when
	 * setWebViewClient is called.
	 */
	private WebViewClient mWebViewClient = new RankingWebViewClient(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_GALLERY:
			// A cancelled pick returns a result other than RESULT_OK and leaves
			// mRequestGalleryJsArgs unchanged.
			if (resultCode == Activity.RESULT_OK) {
				InputStream is = null;
				FileOutputStream fos = null;
				Cursor csr = null;
				try {
					// Asks the content provider for the DATA column, a filesystem path; the cursor
					// is closed in finally.
					csr = this.getContentResolver()
							.query(data.getData(),
									new String[] { MediaColumns.DATA },
									null,
									null,
									null);
					File file = null;
					boolean tmp = false;
					// Only the first row is read.
					if (csr.moveToFirst()) {
						String path = csr.getString(0);
						// With a path, the picked file is uploaded in place; without one, its
						// bytes are copied through an InputStream into a temporary cache file.
						if (path != null) {
							file = new File(path);
						} else {
							is = getInputStreamFromUri(this, data.getData());
							if (is == null) {
								Toast.makeText(
		                                this,
		                                Locale.JAPAN.equals(Locale.getDefault())
		                                        ? "画像が開けません"
		                                        : "Can't open image",
		                                Toast.LENGTH_SHORT)
		                                .show();
								this.mRequestGalleryJsArgs = null;
								return;
							} else {
								// Anything at this name that is not a directory is deleted, so
								// that mkdir can create the folder.
								File dir = new File(this.getCacheDir(), "lobi-ranking");
								if (!dir.isDirectory()) {
									dir.delete();
								}
								if (!dir.exists()) {
									dir.mkdir();
								}
								// A random UUID name keeps successive picks from overwriting each
								// other's copies.
								file = new File(dir, UUID.randomUUID().toString());
								fos = new FileOutputStream(file);
								byte[] buf = new byte[4096];
								int len;
								while (-1 != (len = is.read(buf))) {
									fos.write(buf, 0, len);
								}
								// Setting is to null after closing keeps the finally block from
								// closing it a second time.
								is.close();
								is = null;
								fos.close();
								// tmp tells UserIconUploadCallback to delete this copy once the
								// upload answers.
								tmp = true;
							}
						}
					}
					// カーソルが空の場合は何もしない
					if (file != null) {
						// A path from the DATA column may point at a file that no longer exists,
						// and that case is reported as an image that can't be opened.
						if (file.exists()) {
							showIndicator();
							// Once the upload finishes, UserIconUploadCallback hides the indicator
							// and either replays or drops the pending script.
							API.updateUserIcon(file, new UserIconUploadCallback(this, tmp, file));
						} else {
							Toast.makeText(
									this,
									Locale.JAPAN.equals(Locale.getDefault())
										? "画像が開けません"
										: "Can't open image",
						                Toast.LENGTH_SHORT)
						                .show();
							this.mRequestGalleryJsArgs = null;
						}
					}
				} catch (FileNotFoundException e) {
					Toast.makeText(
			                    this,
			                    Locale.JAPAN.equals(Locale.getDefault())
			                            ? "画像が開けません"
			                            : "Can't open image",
			                    Toast.LENGTH_SHORT)
			                    .show();
					this.mRequestGalleryJsArgs = null;
				} catch (IOException e) {
					Toast.makeText(
			                    this,
			                    Locale.JAPAN.equals(Locale.getDefault())
			                            ? "画像が開けません"
			                            : "Can't open image",
			                    Toast.LENGTH_SHORT)
			                    .show();
					this.mRequestGalleryJsArgs = null;
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							// ignore
						}
					}
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							// ignore
						}
					}
					if (csr != null) {
						csr.close();
					}
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 名前変更のAlertを表示する
	 * @param script
	 */
	final void showChangeNameAlert(String script, Map<String, String> params) {
		// The title defaults to a fixed Japanese prompt and is replaced only by a non-null title
		// param from the bridge message.
		String title = "名前を入力してください";
		if (params != null && params.get("title") != null) {
			title = params.get("title");
		}
		String cancel = this.getString(android.R.string.cancel);
		String ok = this.getString(android.R.string.ok);
		EditText editText = new EditText(this);
		editText.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		editText.setMaxLines(1);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setTitle(title);
		builder.setView(editText);
		// OK hands the EditText and the page's script to UserNameClickListener; cancel goes to
		// NoOpClickListener.
		builder.setPositiveButton(ok, new UserNameClickListener(this, editText, script));
		builder.setNegativeButton(cancel, new NoOpClickListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * エラーが発生した際のAlertを表示する
	 * @param activity
	 */
	static void showErrorAlert(Activity activity) {
		// Static and posted with runOnUiThread, so API callbacks on any thread and the WebView
		// client can all raise the connection error dialog.
		activity.runOnUiThread(new ConnectionErrorDialogRunnable(activity));
	}

	/**
	 * インジケータの表示
	 */
	final void showIndicator() {
		// Both indicator methods post to the UI thread, so API callbacks may call them;
		// ShowProgressTask does nothing if a dialog already exists.
		this.runOnUiThread(new ShowProgressTask(this));
	}

	/**
	 * インジケータの非表示
	 */
	final void hideIndicator() {
		this.runOnUiThread(new HideProgressTask(this));
	}

	//////////////////////////////////////////////////////////////////////
	//
	//　URLパースなど画像パーサ
	//
	//////////////////////////////////////////////////////////////////////
	/**
	 * Uri型からInputStreamを返却
	 * @param context
	 * @param uri
	 * @return
	 * @throws FileNotFoundException
	 */
	public static InputStream getInputStreamFromUri(Context context, Uri uri) throws FileNotFoundException {
	    // A URI with no scheme is treated as a plain file path, and any other URI goes through the
	    // ContentResolver; both routes throw FileNotFoundException when the target can't be
	    // opened.
	    String scheme = uri.getScheme();
	    if (scheme == null) {
	        return new FileInputStream(uri.getPath());
	    } else {
	        ContentResolver contentResolver = context.getContentResolver();
	        return contentResolver.openInputStream(uri);
	    }
	}

	/**
	 * 未インストールのアプリに対する、インストール要求を行う
	 * @param adId
	 * @param packageName
	 */
	public static void startInstallation(int adId, String packageName) {
	    // Records the ad as waiting, keyed with the current client id, only when the package is
	    // not yet installed.
	    if (!Configuration.isInstalled(packageName)) {
	    	KeyValueStore.saveWaitingAd(adId, packageName, Configuration.currentConfiguration().getCliendId());
	    }
	}

	/**
	 * ランキングページを読み込む
	 */
	final void loadRequest() {
        Account account = Account.load();
        InstallInfo info = InstallInfo.getInstance();
	    // Without a stored account token the page can't be requested, so the error dialog is shown
	    // instead.
	    if (account == null || account.token.length() == 0) {
	    	showErrorAlert(RankingActivity.this);
	        return;
	    }
	    RankingQueryParams params = new RankingQueryParams(this, account, info);
	    TaskRunner.addAdPlatformParams(params);
	    String url = String.format("https://%s/ranking/?%s", RANKING_HOST, QueryUtils.buildQuery(params));
	    mWebView.loadUrl(url);
	}

	/**
	 * サインアップ要求
	 */
	private void signupIfNecessary() {
		Account account = Account.load();
        // A missing or empty token starts a signup under the configured base name with the
        // indicator shown, and SignupCallback loads the page on success.
        if (account == null || account.token.length() == 0) {
            Configuration cfg = Configuration.currentConfiguration();
            showIndicator();
            API.signupWithBaseName(cfg.getAccountBaseName(), new SignupCallback(this));
        } else {
            // runOnUiThread runs the task at once when the caller is already on the UI thread, as
            // onCreate is.
            runOnUiThread(new LoadRequestTask(this));
        }
	}

	//////////////////////////////////////////////////////////////////////
	//
	//　起動系
	//
	//////////////////////////////////////////////////////////////////////
	public static void startApplication(Context context, String name) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            // Lists all launcher activities and launches the first one whose package name matches
            // name, ignoring case.
            List<ResolveInfo> appList = context.getPackageManager().queryIntentActivities(intent, 0);
            for (ResolveInfo ri : appList) {
                String packageName = ri.activityInfo.packageName;
                if (packageName.equalsIgnoreCase(name)) {
                    launchComponent(context, ri.activityInfo.packageName, ri.activityInfo.name);
                    return;
                }
            }
            // When nothing matches, or any exception occurs while querying or launching, this
            // falls back to the store page for name.
            showInMarket(context, name);
        } catch (Exception e) {
            showInMarket(context, name);
        }
    }

    private static void launchComponent(Context context, String pkgName, String className) {
    	Intent appIntent = new Intent(Intent.ACTION_MAIN);
        appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        appIntent.setComponent(new ComponentName(pkgName, className));
        // FLAG_ACTIVITY_NEW_TASK lets these static helpers start activities from any Context, not
        // only from an Activity.
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(appIntent);
    }

    private static void showInMarket(Context context, String packageName) {
        String url = String.format("market://details?id=%s", packageName);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        market.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(market);
    }
    //////////////////////////////////////////////////////////////////////
    //
    //　nakama包
    //
    //////////////////////////////////////////////////////////////////////
	/**
	 * Bind開始処理
	 */
	final void bind() {
		// If the companion package is absent, the user is sent to its store page; otherwise the
		// bind task runs on API's executor with the indicator shown.
		if (!Configuration.isInstalled("com.melvodor.nakamap")) {
			showInMarket(this, "com.melvodor.nakamap");
		} else {
			showIndicator();
	    	API.sExecutor.execute(new BindStartTask(new BindCallback(this)));
		}
	}

	/**
	 * intent-filterの情報を読み込み
	 */
	private void handleIntent() {
        Intent intent = this.getIntent();
        // Only VIEW intents whose scheme is the fixed prefix followed by the client id are acted
        // on; any other intent is left alone.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            Log.v("nakamap-sdk", "intent-filter: " + uri);
            if (("nakamapapp-" + Configuration.currentConfiguration().getCliendId()).equals(uri.getScheme())) {
                String host = uri.getHost();
                Map<String, String> query = QueryUtils.decodeQuery(uri);
                if ("bind".equals(host)) {
                    // For the bind host, a last path segment of finished stores the bound value as
                    // 1; otherwise any error query value is shown as a toast.
                    if ("finished".equals(uri.getLastPathSegment())) {
                    	KeyValueStore.putValueByKeys("kKLRDBPropertyKey1", "bound", "1");
                    } else if (query.containsKey("error")) {
                        Toast.makeText(this, query.get("error"), Toast.LENGTH_SHORT).show();
                    }
                } else if ("external_bind".equals(host)) {
                    // For external_bind only an error value produces visible output; a service
                    // value leads to no action.
                    if (query.containsKey("error")) {
                        Toast.makeText(this, query.get("error"), Toast.LENGTH_SHORT).show();
                    } else if (query.containsKey("service")) {

                    }
                }
            }
        }
    }
}
