/*
 * Starts playback once the media player is prepared. It does so under mVideoViewMutex, and only
 * while the activity still holds a video view.
 */
package com.melvodor.lobi.rec.ui;

import android.media.MediaPlayer;

final class VideoPlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    VideoPlayerPreparedListener(RecVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        synchronized (activity.mVideoViewMutex) {
            // A view cleared to null under the same lock is skipped rather than started.
            if (activity.mVideoView != null) activity.mVideoView.start();
        }
    }

    final RecVideoPlayerActivity activity;
}
