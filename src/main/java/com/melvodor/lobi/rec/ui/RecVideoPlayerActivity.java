/*
 * Plays the stream at EXTRA_URI in a VideoView; the prepared, completion and error listeners are
 * set before the URI, since setting the URI starts preparing the player.
 */
package com.melvodor.lobi.rec.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.VideoView;

import com.melvodor.lobi.ranking.sdk.R;

/**
 * Plays the video at EXTRA_URI (a .m3u8 link of the play screen) and closes when it ends.
 */
public class RecVideoPlayerActivity extends Activity {
    public static final String EXTRA_URI = "EXTRA_URI";

    /**
     * Guards mVideoView between setup and teardown; onDestroy nulls it under this lock, so code
     * taking the lock later must expect null.
     */
    final Object mVideoViewMutex = new Object();
    VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lobi_rec_activity_video_player);

        synchronized (mVideoViewMutex) {
            mVideoView = (VideoView) findViewById(R.id.lobi_rec_play_video_player);
            mVideoView.setOnPreparedListener(new VideoPlayerPreparedListener(this));
            mVideoView.setOnCompletionListener(new VideoPlayerCompletionListener(this));
            mVideoView.setOnErrorListener(new VideoPlayerErrorListener(this));
            mVideoView.setVideoURI(Uri.parse(getIntent().getStringExtra(EXTRA_URI)));
        }
    }

    @Override
    protected void onDestroy() {
        synchronized (mVideoViewMutex) {
            // Playback is stopped before the field is cleared, while the view is still reachable.
            mVideoView.stopPlayback();
            mVideoView = null;
        }
        super.onDestroy();
    }
}
