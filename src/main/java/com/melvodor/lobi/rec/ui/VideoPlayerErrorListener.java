/*
 * Error listener that leaves every media error unhandled. Returning false makes MediaPlayer go on
 * to call its completion listener, if one is set.
 */
package com.melvodor.lobi.rec.ui;

import android.media.MediaPlayer;

final class VideoPlayerErrorListener implements MediaPlayer.OnErrorListener {

    VideoPlayerErrorListener(RecVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    final RecVideoPlayerActivity activity;
}
