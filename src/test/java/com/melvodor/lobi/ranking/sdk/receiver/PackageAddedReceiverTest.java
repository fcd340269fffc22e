/*
 * Checks that a package-added broadcast sends one conversion for each ad waiting on that package,
 * and only on a fresh install: a broadcast marked as replacing an installed app sends none. Uses
 * the server and the settle and recorded helpers from RankingActivityTest.
 */
package com.melvodor.lobi.ranking.sdk.receiver;

import static com.melvodor.lobi.ranking.sdk.activity.RankingActivityTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;

import com.melvodor.lobi.ranking.sdk.cache.KeyValueStore;
import com.melvodor.lobi.ranking.sdk.model.BridgeMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Record;

@RunWith(RobolectricTestRunner.class)
public class PackageAddedReceiverTest {
    @BeforeClass
    public static void server() {
        startServer();
    }

    // as Android delivers the broadcast to the receiver the manifest declares
    static void receive(Intent intent) {
        new PackageAddedReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
    }

    @Test
    public void aFreshInstallSendsEachWaitingConversion() throws Exception {
        settle();
        for (int id : new int[] {31, 32}) {
            // Each ad first goes through a clicked bridge message, then is saved as waiting for
            // com.game.added.
            BridgeMessage.parse("nakamapbridge://clicked?ad_id=" + id);
            KeyValueStore.saveWaitingAd(id, "com.game.added", "c");
        }
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.game.added"));
        settle();
        Record.clear();
        // The copy carries EXTRA_REPLACING set to true and leaves the added intent without it; an
        // update must not count as an install.
        receive(new Intent(added).putExtra(Intent.EXTRA_REPLACING, true));
        settle();
        assertFalse(recorded("conversion"));

        // The plain intent is a fresh install, so a conversion is logged for both ad 31 and ad 32.
        receive(added);
        settle();
        assertTrue(recorded("conversion {ad_id=31"));
        assertTrue(recorded("conversion {ad_id=32"));
    }
}
