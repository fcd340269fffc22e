package jp.co.cyvabex.lib.twitter;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import android.app.Activity;

public class TwitterActivity extends Activity { }
