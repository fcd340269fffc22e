/*
 * Starts the video player screen with a stream URI in its intent and drives its video view through
 * the shadow: the URI is set, preparation starts playback and completion finishes the screen.
 */
package com.melvodor.lobi.rec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class RecVideoPlayerActivityTest {
    @Test
    public void playsTheUriAndFinishesAtCompletion() {
        String uri = "https://api.service.example/rec/v/1.m3u8";
        Intent intent = new Intent().putExtra(RecVideoPlayerActivity.EXTRA_URI, uri);
        RecVideoPlayerActivity activity = Robolectric.buildActivity(RecVideoPlayerActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf(activity.mVideoView);
        assertEquals(uri, video.getVideoURIString());
        // Calls the listeners the activity set, as the player would when it is ready and when it
        // reaches the end.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(activity.isFinishing());
    }
}
