/*
 * Checks LobiBridge, the static entry points called from Unity. init copies the app's manifest
 * metadata into Configuration and throws when client_id is missing. openRanking and openAd start
 * RankingActivity on different pages. Ranking calls reply to a named game object and method. sent
 * clears Record, runs a call, waits, and returns the first logged UnityPlayer message. result then
 * checks the target, id and status code of that message and returns its result object. Tests also
 * cover error replies, out-of-range index arguments, readiness and the microphone query.
 */
package com.melvodor.lobi.ranking.sdk.unity;

import static com.melvodor.lobi.ranking.sdk.activity.RankingActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.melvodor.lobi.ranking.sdk.activity.RankingActivity;
import com.melvodor.lobi.ranking.sdk.cache.KeyValueStore;
import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.model.Configuration;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Record;

@RunWith(RobolectricTestRunner.class)
public class LobiBridgeTest {
    final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        startServer();
    }

    /** Runs a bridge call and gives the message it sent to Unity, as "Go.method(message)", or null. */
    static String sent(Runnable call) throws Exception {
        settle();
        Record.clear();
        call.run();
        settle();
        for (String line : Record.lines()) {
            // substring(13) strips the 13-character "UnityPlayer: " prefix.
            if (line.startsWith("UnityPlayer: ")) return line.substring(13);
        }
        return null;
    }

    static JSONObject result(String sent, String target, String id) throws Exception {
        // The message passed as the assert text shows what was actually sent if the shape is
        // wrong.
        assertTrue(sent, sent.startsWith(target + "({") && sent.endsWith("})"));
        // For "Go.OnName({...})", the target is 9 characters long, so slicing from 10 to length
        // minus 1 keeps just the JSON object between the parentheses.
        JSONObject reply = new JSONObject(sent.substring(target.length() + 1, sent.length() - 1));
        assertEquals(id, reply.getString("id"));
        // On success status_code arrives as the string "0", not a number.
        assertEquals("0", reply.getString("status_code"));
        return reply.getJSONObject("result");
    }

    @Test
    public void initReadsTheMetaData() throws Exception {
        // The package's own metadata bundle; changing it changes what the next init reads.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        Configuration cfg = Configuration.currentConfiguration();
        // Set before init so that the check below shows init replaced it with the metadata value.
        cfg.setAccountBaseName("before");
        meta.putString("ad_platform", "adnet");
        LobiBridge.init(app);
        assertEquals("3f6c1a0e9b2d4875a1c0", cfg.getCliendId());
        assertEquals(meta.getString("account_base_name"), cfg.getAccountBaseName());
        // ad_platform alone leaves the ad platform unset; once ad_platform_id is added as well,
        // init sets both values.
        assertNull(cfg.getAdPlatform());
        meta.putString("ad_platform_id", "a-7");
        LobiBridge.init(app);
        assertEquals("adnet", cfg.getAdPlatform());
        assertEquals("a-7", cfg.getAdPlatformId());

        meta.remove("client_id");
        try {
            LobiBridge.init(app);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("client_id"));
        }
    }

    @Test
    public void openRankingAndOpenAdStartTheRankingScreen() {
        LobiBridge.init(app);
        LobiBridge.openRanking();
        LobiBridge.openAd();
        // Robolectric gives the most recent started intent first, so page 1 comes from openAd and
        // page 0 from openRanking.
        for (int page = 1; page >= 0; page--) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(RankingActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(page, intent.getIntExtra(RankingActivity.EXTRA_PAGE, -1));
        }
    }

    @Test
    public void rankingCallsReplyToTheirGameObject() throws Exception {
        JSONObject account = result(sent(() -> LobiBridge.signupWithBaseName("Go", "OnSignup", "s1", "Ann")),
                "Go.OnSignup", "s1");
        assertEquals("Ann", account.getString("name"));
        assertEquals(Account.load().uid, account.getString("uid"));
        assertEquals("Bo", result(sent(() -> LobiBridge.updateUserName("Go", "OnName", "n1", "Bo")),
                "Go.OnName", "n1").getString("name"));
        File icon = File.createTempFile("icon", ".png");
        Files.write(icon.toPath(), new byte[42]);
        assertEquals(42, result(sent(() -> LobiBridge.updateUserIcon("Go", "OnIcon", "i1", icon.getPath())),
                "Go.OnIcon", "i1").getInt("icon_size"));
        // The second of these calls reads back score 900, sent to ranking b1, through index
        // arguments 3 and 0.
        assertEquals(900, result(sent(() -> LobiBridge.sendRanking("Go", "OnSent", "r1", "b1", 900L)),
                "Go.OnSent", "r1").getJSONObject("order").getLong("score"));
        assertEquals(900, result(sent(() -> LobiBridge.getRanking("Go", "OnRanking", "g1", "b1", 3, 0, 1, 5)),
                "Go.OnRanking", "g1").getJSONArray("orders").getJSONObject(0).getLong("score"));
        assertEquals("b1", result(sent(() -> LobiBridge.getRankingList("Go", "OnList", "l1", 0)),
                "Go.OnList", "l1").getJSONArray("rankings").getJSONObject(0).getString("id"));

        // an error carries its lines as a JSON string, tagged with the caller's id
        assertEquals("Go.OnUid({\"status_code\" : \"404\", \"error\" : \"no such user: nobody\\n\", \"id\" : \"u1\"})",
                sent(() -> LobiBridge.getRankingListWithUid("Go", "OnUid", "u1", 3, "nobody")));
        // Without a token, sendRanking replies with -2 and "token not set".
        KeyValueStore.deleteValueByKeys("kKLRDBAccountKey1", "token");
        assertEquals("Go.OnSent({\"status_code\" : \"-2\", \"error\" : \"token not set\\n\", \"id\" : \"r2\"})",
                sent(() -> LobiBridge.sendRanking("Go", "OnSent", "r2", "b1", 1L)));

        // an index out of range throws before any request
        for (Runnable call : new Runnable[] {() -> LobiBridge.getRanking("Go", "m", "x", "b1", 4, 0, 1, 5),
                () -> LobiBridge.getRanking("Go", "m", "x", "b1", 0, 2, 1, 5),
                () -> LobiBridge.getRankingList("Go", "m", "x", -1),
                () -> LobiBridge.getRankingListWithUid("Go", "m", "x", 4, "u")}) {
            try {
                sent(call);
                fail();
            } catch (ArrayIndexOutOfBoundsException e) {
                settle();
                assertTrue(Record.lines().isEmpty());
            }
        }
    }

    @Test
    public void readinessBaseNameAndMic() throws Exception {
        settle();
        // Readiness is returned as an int, 1 while the account has a token and 0 once the token is
        // deleted.
        assertEquals(1, LobiBridge.isReady());
        LobiBridge.setAccountBaseName("Zed");
        assertEquals("Zed", Configuration.currentConfiguration().getAccountBaseName());
        assertEquals("Go.OnMic(1)", sent(() -> LobiBridge.isMicEnabled("Go", "OnMic")));
        KeyValueStore.deleteValueByKeys("kKLRDBAccountKey1", "token");
        assertEquals(0, LobiBridge.isReady());
    }
}
