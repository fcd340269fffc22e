/*
 * Shows the recorded-video web pages in a JavaScript-enabled WebView whose PlayWebViewClient
 * handles the pages, with an action bar and a popup menu for the profile, list and help pages. On
 * create it either signs up an account, when none is stored or its token is empty, showing a
 * progress dialog and handing the rest to PlayResultCallback, or posts StartUrlLoadTask to the
 * WebView. Page loads go through loadRequest, which wraps the URL in PlayPageLoadCallback and
 * hands it to TaskRunner so an expired token can be renewed first. A picture picked from the
 * gallery is copied into a cache file and sent as the user icon.
 */
package com.melvodor.lobi.rec.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.melvodor.lobi.ranking.sdk.R;
import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.model.Configuration;
import com.melvodor.lobi.ranking.sdk.net.API;
import com.melvodor.lobi.ranking.sdk.net.TaskRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The recorded videos' pages: the start page, the profile, the play list and the help, shown with the
 * account's token; the page's actions (UrlAction) are answered by PlayWebViewClient.
 */
public class RecPlayActivity extends Activity {
    /**
     * onActivityResult acts only on this request code together with RESULT_OK; any other pair is
     * ignored.
     */
    static final int REQUEST_GALLERY = 1001;

    /**
     * Page names mapped to their addresses; onCreate starts from the "top" entry.
     */
    static final Map<String, String> URLs = new HashMap<String, String>();
    static {
        URLs.put("top", "https://api.service.example/rec/play");
        URLs.put("profile", "https://api.service.example/rec/profile");
        URLs.put("list", "https://api.service.example/rec/list");
        URLs.put("help", "https://api.service.example/rec/help");
    }

    PopupWindow mPopupMenu;
    /**
     * showIndicator opens a dialog only while this is null, so a second call while one is up adds
     * none.
     */
    ProgressDialog mProgress;
    String mStartUrl;
    WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android refuses window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lobi_rec_activity_play);

        mWebView = (WebView) findViewById(R.id.lobi_rec_play_content);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new PlayWebViewClient(this));

        // The left button is both back and menu: updateActionbarContent keeps its icon in step
        // with the WebView's history.
        findViewById(R.id.lobi_action_bar_back_button).setOnClickListener(new BackOrMenuClickListener(this));
        findViewById(R.id.lobi_action_bar_button_image).setOnClickListener(new FinishClickListener(this));

        View menu = getLayoutInflater().inflate(R.layout.lobi_rec_popup_menu, null);
        menu.findViewById(R.id.lobi_rec_popup_profile).setOnClickListener(new ProfileMenuClickListener(this));
        menu.findViewById(R.id.lobi_rec_popup_playlist).setOnClickListener(new ListMenuClickListener(this));
        menu.findViewById(R.id.lobi_rec_popup_help).setOnClickListener(new HelpMenuClickListener(this));
        // Focusable popup; a background drawable is set because on older Android releases a
        // PopupWindow only closes on an outside touch or the back key when it has one.
        mPopupMenu = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupMenu.setBackgroundDrawable(new ColorDrawable());
        // Called before any page loads: the WebView has no history yet, so the button shows the
        // menu icon, and with no page title the title view keeps its layout text.
        updateActionbarContent(null);

        // Set before the sign-up starts, because PlayResultSuccessTask loads this address once the
        // sign-up succeeds.
        mStartUrl = URLs.get("top");
        Account account = Account.load();
        // A missing account and an empty token both lead to sign-up with the configuration's base
        // name; the progress dialog stays up until PlayResultSuccessTask hides it.
        if (account == null || account.token.length() == 0) {
            showIndicator();
            API.signupWithBaseName(Configuration.currentConfiguration().getAccountBaseName(),
                new PlayResultCallback(this));
        } else {
            // Posting queues the first load on the UI thread, to run after onCreate returns and
            // the view is attached.
            mWebView.post(new StartUrlLoadTask(this));
        }
    }

    @Override
    protected void onDestroy() {
        // Runs the dismiss task directly, as onDestroy is already on the UI thread, so no dialog
        // outlives the window.
        new PlayProgressDismissTask(this).run();
        mPopupMenu.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_GALLERY || resultCode != RESULT_OK) return;
        // A null intent or a null Uri takes the same path as an unreadable picture: a toast and no
        // upload.
        Uri uri = data != null ? data.getData() : null;
        File file = null;
        boolean temporary = false;
        try {
            if (uri == null) {
                throw new FileNotFoundException();
            } else {
                // the picked picture is copied into a file of our own first
                file = File.createTempFile("lobirec-icon", null, getCacheDir());
                // Set right after the file exists, so a failed copy deletes it; if createTempFile
                // itself throws, nothing is deleted.
                temporary = true;
                copy(getContentResolver().openInputStream(uri), file);
            }
        } catch (IOException e) {
            if (temporary) file.delete();
            file = null;
        }
        // file is null after any failure; its existence is checked as well before the upload.
        if (file == null || !file.exists()) {
            Toast.makeText(this, getString(R.string.lobirec_cant_open_image), Toast.LENGTH_SHORT).show();
            return;
        }
        showIndicator();
        // UploadResultCallback is told whether the file is a cache copy made here.
        API.updateUserIcon(file, new UploadResultCallback(this, temporary, file));
    }

    /**
     * Copies in 4096-byte reads until read returns -1 and closes both streams in the finally
     * block; a null stream is treated as a file that cannot be found, so callers handle it like
     * any other IO error.
     */
    static void copy(InputStream in, File file) throws IOException {
        if (in == null) throw new FileNotFoundException();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[4096];
            for (int len; (len = in.read(buf)) != -1;) {
                out.write(buf, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Static and routed through runOnUiThread, so any activity can show the connection-error
     * dialog from a callback thread.
     */
    static void showErrorAlert(Activity activity) {
        activity.runOnUiThread(new ConnectionErrorDialogTask(activity));
    }

    void showIndicator() {
        if (mProgress == null) {
            mProgress = new ProgressDialog(this);
            mProgress.setCancelable(true);
            mProgress.show();
        }
    }

    /**
     * Goes through runOnUiThread, so network callbacks may call it from their own threads;
     * showIndicator has no such hop and is called on the UI thread.
     */
    void hideIndicator() {
        runOnUiThread(new PlayProgressDismissTask(this));
    }

    boolean canGoBack() {
        return mWebView.canGoBack();
    }

    void goBack() {
        mWebView.goBack();
    }

    /**
     * Every page load passes through TaskRunner, which may renew the access token first;
     * PlayPageLoadCallback carries the URL until then.
     */
    void loadRequest(String url) {
        TaskRunner.requestAccessTokenIfExpired(new PlayPageLoadCallback(this, url));
    }

    /** The back button goes back while the page has history, else it opens the menu. */
    void updateActionbarContent(String url) {
        ((ImageView) findViewById(R.id.lobi_action_bar_back_button)).setImageResource(
            canGoBack() ? R.drawable.lobi_icn_actionbar_back : R.drawable.lobi_icn_actionbar_menu);
        // A page without a title leaves the previous title on screen.
        String title = mWebView.getTitle();
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.lobi_action_bar_title)).setText(title);
        }
    }

    /**
     * Asks for a new name in a one-line field; the OK listener gets the field itself and reads the
     * text when pressed.
     */
    void showChangeNameAlert() {
        EditText inputText = new EditText(this);
        inputText.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inputText.setMaxLines(1);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(getString(R.string.lobirec_insert_name));
        builder.setView(inputText);
        builder.setPositiveButton(android.R.string.ok, new ChangeNameClickListener(this, inputText));
        builder.setNegativeButton(android.R.string.cancel, new PlayDialogNoOpListener(this));
        builder.create().show();
    }

    /**
     * Posted to the UI thread, so callers on other threads may use it.
     */
    void showAccuseVideoAlert(String videoId) {
        runOnUiThread(new AccuseDialogTask(this, videoId));
    }
}
