package com.melvodor.lobi.rec.ui;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import android.app.Activity;
import android.widget.VideoView;

public class RecVideoPlayerActivity extends Activity {
    final Object mVideoViewMutex = new Object();
    VideoView mVideoView;
}
