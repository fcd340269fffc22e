/*
 * Error listener that turns any player error into a duration of -1. Returning false tells
 * MediaPlayer the error was not handled, which makes it call its completion listener.
 */
package com.melvodor.lobi.ranking.sdk.net;

import android.media.MediaPlayer;

import com.melvodor.lobi.ranking.sdk.net.TaskRunner.ErrorCallback;

final class MediaErrorListener implements MediaPlayer.OnErrorListener {

    final ErrorCallback listener;

    MediaErrorListener(final ErrorCallback callback)
    {
        this.listener = callback;
    }

    @Override
    public final boolean onError(final MediaPlayer mp, final int what, final int extra)
    {
        this.listener.onDuration(-1);
        return false;
    }

}
