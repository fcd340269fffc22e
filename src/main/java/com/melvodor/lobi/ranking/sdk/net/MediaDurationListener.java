/*
 * Prepared listener that reports a duration in milliseconds to an ErrorCallback. The value is read
 * from the player given at construction rather than from the argument, so both must be the same
 * player.
 */
package com.melvodor.lobi.ranking.sdk.net;

import android.media.MediaPlayer;

import com.melvodor.lobi.ranking.sdk.net.TaskRunner.ErrorCallback;

final class MediaDurationListener implements MediaPlayer.OnPreparedListener {

    final ErrorCallback listener;
    final MediaPlayer player;

    MediaDurationListener(final ErrorCallback callback, final MediaPlayer mp)
    {
        this.listener = callback;
        this.player = mp;
    }

    @Override
    public final void onPrepared(final MediaPlayer mp)
    {
        this.listener.onDuration(this.player.getDuration());
    }

}
