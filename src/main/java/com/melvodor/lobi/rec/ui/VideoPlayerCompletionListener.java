/*
 * Closes the video player activity as soon as the media player reports that playback has reached
 * its end.
 */
package com.melvodor.lobi.rec.ui;

import android.media.MediaPlayer;

final class VideoPlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    VideoPlayerCompletionListener(RecVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        activity.finish();
    }

    final RecVideoPlayerActivity activity;
}
