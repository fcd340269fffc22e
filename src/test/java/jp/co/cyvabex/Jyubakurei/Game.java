/*
 * Base class for the game's tests. start() opens the game the way a launch does, and the helpers
 * run main-thread work, cut the network, take started activities, answer alert dialogs and check
 * Record's log in order. The game field keeps the controller so tests can drive the game's later
 * lifecycle steps.
 */
package jp.co.cyvabex.Jyubakurei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.Record;

/** Starts the game as the phone does (SplashActivity, 3 s, GhostRush) for the tests of the game's jobs. */
@RunWith(RobolectricTestRunner.class)
public abstract class Game {
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<GhostRush> game;

    GhostRush start() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The splash screen starts the game after three seconds of main-looper time, and its start
        // request is then turned into the real activity.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        game = Robolectric.buildActivity(GhostRush.class, shadowOf(splash).getNextStartedActivity()).setup();
        idle();
        return game.get();
    }

    static void idle() {
        // Runs the main-looper tasks that are due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void offline() {
        // Leaves no active network, which the code under test treats as being offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    Intent started() {
        // Each call takes the next start request off the queue, so each request can be read only
        // once.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The activity that the last start asked for, opened. */
    <T extends Activity> T open(Class<T> cls) {
        Intent intent = started();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The latest dialog says the text of that string; its OK button then closes it. */
    void dialogSays(int string) {
        assertEquals(app.getString(string), dialog());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Record holds each line, in this order. */
    static void has(String... lines) {
        // A line break follows every log line, so an expected text ending in "\n" matches only at
        // a full line end.
        String all = String.join("\n", Record.lines()) + "\n";
        int at = 0;
        for (String line : lines) {
            // Each search starts where the previous match began, and matches are substrings. For
            // example, "item_all]" in GhostRushTest is found further along the same line that
            // matched "getSkuDetails [...item01, ".
            at = all.indexOf(line, at);
            assertTrue("no \"" + line + "\" in order in\n" + all, at >= 0);
        }
    }
}
