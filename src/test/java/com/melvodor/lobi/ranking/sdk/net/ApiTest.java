/*
 * Exercises the API network layer and its tasks against a local RankingServer, whose URL replaces
 * the API base URL for the whole class. Each request goes through call, which hands the API a
 * callback that queues the reply and then idles the main looper until the reply arrives. call
 * returns the status code and leaves the JSON result in the shared static json field, so each test
 * reads json before its next request overwrites it. run wraps a task so that it runs on
 * API.sExecutor. account waits for queued executor work before loading the saved Account. The
 * tests cover signup, scores, rankings, profile updates, token refresh, account and ad tasks,
 * movie upload, and the error codes for a refused token, an unreachable server and a missing
 * account.
 */
package com.melvodor.lobi.ranking.sdk.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.melvodor.lobi.ranking.sdk.NakamapRanking;
import com.melvodor.lobi.ranking.sdk.cache.KeyValueStore;
import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.model.Ranking.CursorOrigin;
import com.melvodor.lobi.ranking.sdk.model.Ranking.Range;
import com.melvodor.lobi.rec.recorder.engine.GameEngine;
import com.melvodor.lobi.rec.service.MovieUploadService;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.RankingServer;
import standin.Record;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    /**
     * Store key holding the saved account's fields; tests write token, lastRefreshedDate and uid
     * under it to force the refresh, refusal and no-account paths.
     */
    static final String KEY = "kKLRDBAccountKey1";
    static RankingServer server;
    /**
     * Result of the latest call; every call overwrites it.
     */
    static JSONObject json;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the server take any free port, and baseUrl reports the one it got.
        server = RankingServer.start(0);
        // The URL is set once for the class; errorPaths swaps it briefly and restores it in a
        // finally block.
        System.setProperty(API.BASE_URL_PROPERTY, server.baseUrl());
    }

    /** Runs an API call and waits for its callback, letting the main looper run meanwhile. */
    static int call(Consumer<API.Callback> request) throws Exception {
        // A thread-safe queue, because the callback may fire on a worker thread rather than the
        // test thread.
        final LinkedBlockingQueue<Object[]> replies = new LinkedBlockingQueue<>();
        request.accept((code, result) -> replies.add(new Object[] {code, result}));
        Object[] reply = null;
        // This allows up to 200 rounds of at most 50 ms each, about 10 seconds; if no reply comes,
        // reply stays null and the next line throws NullPointerException, which fails the test.
        for (int i = 0; reply == null && i < 200; i++) {
            // Runs the tasks posted to the main thread, so callbacks delivered through the main
            // looper can reach the queue.
            shadowOf(Looper.getMainLooper()).idle();
            reply = replies.poll(50, TimeUnit.MILLISECONDS);
        }
        json = (JSONObject) reply[1];
        return (Integer) reply[0];
    }

    static int run(Consumer<API.Callback> task) throws Exception {
        // Puts the task on the API's executor so it runs off the test thread like the app's own
        // work; its callback still feeds call's queue.
        return call(cb -> API.sExecutor.execute(() -> task.accept(cb)));
    }

    /** Waits for the tasks queued so far (the app's own signup first), then loads the account. */
    static Account account() throws Exception {
        API.sExecutor.submit(() -> { }).get();
        return Account.load();
    }

    /**
     * Returns the entry whose id matches, or null if none does; a caller that chains getJSONObject
     * onto a null result throws NullPointerException.
     */
    static JSONObject ranking(String id, JSONArray rankings) throws Exception {
        for (int i = 0; i < rankings.length(); i++) {
            if (rankings.getJSONObject(i).getString("id").equals(id)) return rankings.getJSONObject(i);
        }
        return null;
    }

    @Test
    public void appStartSignsUpAndSignupAgainReplacesTheAccount() throws Exception {
        // Also waits for the signup that starts with the app, so it cannot land later and
        // overwrite the second account.
        final Account first = account();
        assertNotNull(first);
        assertTrue(NakamapRanking.isReady());
        // 0 is the success code; a second signup stores a new account in place of the first.
        assertEquals(0, call(cb -> API.signupWithBaseName("Other", cb)));
        final Account second = Account.load();
        assertNotEquals(first.uid, second.uid);
        assertEquals(json.getString("token"), second.token);
        assertEquals("Other", second.name);
    }

    @Test
    public void isInstalledAnswersForAPackage() {
        // Robolectric starts with this package absent; once its PackageInfo is installed,
        // isInstalled reports true.
        assertFalse(NakamapRanking.isInstalled());
        final PackageInfo info = new PackageInfo();
        info.packageName = "com.melvodor.nakamap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        assertTrue(NakamapRanking.isInstalled());
    }

    @Test
    public void sendRankingIsRankedAndAWrongHashIsRefused() throws Exception {
        final String uid = account().uid;
        assertEquals(0, call(cb -> API.sendRanking("r2", 120, cb)));
        // With CursorOrigin.Top, the next two ints select a start rank and a count, as the
        // three-user test below shows.
        assertEquals(0, call(cb -> API.getRanking("r2", Range.All, CursorOrigin.Top, 1, 10, cb)));
        final JSONObject order = json.getJSONArray("orders").getJSONObject(0);
        assertEquals(120, order.getLong("score"));
        assertEquals(uid, order.getJSONObject("user").getString("uid"));

        // Builds a score request by hand with a real token, nonce and server date, and with a hash
        // of "0" so the server refuses it.
        final Map<String, String> params = new HashMap<>();
        params.put("token", Account.load().token);
        params.put("score", "999");
        params.put("version", "1.0");
        // The nonce must be read before getPing runs, because that call replaces json.
        call(API::getNonce);
        params.put("key", json.getString("nonce"));
        call(API::getPing);
        params.put("date", json.getString("date"));
        params.put("hash", "0");
        // Held in an array so that the anonymous handler can write to it.
        final int[] httpError = {0};
        assertEquals(403, call(cb -> API.sendRequest(1, "https://thanks-ranking.lobi.co/1/ranking/r2/score", params,
                new API.ResponseHandler() {
                    public void onHttpError(int status) { httpError[0] = status; }
                    public void onResult(int code, JSONObject result) { cb.onResult(code, result); }
                })));
        // The HTTP status reaches both onHttpError and the callback code.
        assertEquals(403, httpError[0]);
        assertEquals("invalid hash", json.getJSONArray("error").getString(0));
    }

    @Test
    public void rankingPageAndListsHonourTheirParams() throws Exception {
        // Lets the startup signup finish first, so the account saved after the loop is the last
        // one signed up.
        account();
        final String[] uids = new String[3];
        final int[] scores = {50, 70, 60};
        for (int i = 0; i < 3; i++) {
            final int score = scores[i];
            // Each signup replaces the saved account, so every score belongs to a different user
            // and uids[2] stays saved at the end.
            call(cb -> API.signupWithBaseName("P", cb));
            uids[i] = Account.load().uid;
            assertEquals(0, call(cb -> API.sendRanking("r3", score, cb)));
        }
        // ranks: 70 (uids[1]), 60 (uids[2], the saved account), 50 (uids[0])
        call(cb -> API.getRanking("r3", Range.All, CursorOrigin.Top, 2, 1, cb));
        // Start rank 2 with count 1 returns one order, the 60 score, while join_count still counts
        // all three users.
        assertEquals(3, json.getJSONObject("ranking").getInt("join_count"));
        assertEquals(1, json.getJSONArray("orders").length());
        assertEquals(60, json.getJSONArray("orders").getJSONObject(0).getLong("score"));
        call(cb -> API.getRanking("r3", Range.Today, CursorOrigin.Self, 1, 5, cb));
        assertEquals(50, json.getJSONArray("orders").getJSONObject(0).getLong("score"));
        call(cb -> API.getRanking("r3", Range.LastWeek, CursorOrigin.Top, 1, 5, cb));
        // None of the scores sent during the test count in Range.LastWeek, so join_count is 0.
        assertEquals(0, json.getJSONObject("ranking").getInt("join_count"));

        assertEquals(0, call(cb -> API.getRankingList(Range.Week, cb)));
        // Without a uid the list reports the saved account's rank: uids[2], with 60, is second
        // behind 70.
        assertEquals(2, ranking("r3", json.getJSONArray("rankings")).getJSONObject("order").getInt("rank"));
        assertEquals(0, call(cb -> API.getRankingList(Range.All, uids[0], cb)));
        // With uids[0] the same ranking reports 3, for the 50 score.
        assertEquals(3, ranking("r3", json.getJSONArray("rankings")).getJSONObject("order").getInt("rank"));
    }

    @Test
    public void updateUserNameAndIcon() throws Exception {
        account();
        assertEquals(0, call(cb -> API.updateUserName("Neo", cb)));
        assertEquals("Neo", json.getString("name"));
        final File icon = File.createTempFile("icon", ".png");
        // 1234 zero bytes; the server answers with the size it received as icon_size.
        Files.write(icon.toPath(), new byte[1234]);
        assertEquals(0, call(cb -> API.updateUserIcon(icon, cb)));
        assertEquals(1234, json.getInt("icon_size"));
    }

    @Test
    public void aDayOldTokenIsRefreshedFirst() throws Exception {
        final String old = account().token;
        // 86400001 ms is one day plus 1 ms, so the stored refresh date is just over a day old;
        // clearing Record makes the first logged line the first request MeTask sets off.
        KeyValueStore.putValueByKeys(KEY, "lastRefreshedDate", String.valueOf(System.currentTimeMillis() - 86400001L));
        Record.clear();
        assertEquals(0, run(cb -> new MeTask(cb).run()));
        final Account now = Account.load();
        assertNotEquals(old, now.token);
        assertTrue(now.lastRefreshedDate > System.currentTimeMillis() - 60000);
        // The token refresh POST is sent before MeTask's own request.
        assertTrue(Record.lines().get(0).contains("POST /oauth/access_token"));
        assertEquals(now.uid, json.getString("uid"));
    }

    @Test
    public void accountTasks() throws Exception {
        account();
        assertEquals(0, run(cb -> new BindStartTask(cb).run()));
        assertFalse(json.getString("bind_token").isEmpty());
        assertEquals(0, run(cb -> new AccountCheckedTask(cb, "v1", "spam").run()));
        assertEquals(1, json.getInt("accusations"));
        assertEquals(0, run(cb -> new SupportRequestTask("gl", GameEngine.Type.UNITY, cb).run()));
        assertTrue(json.getBoolean("support"));

        // a conversion the server refuses (no click) drops the waiting ad; a clicked one keeps it
        KeyValueStore.saveWaitingAd(7, "p.seven", "c");
        KeyValueStore.saveWaitingAd(8, "p.eight", "c");
        assertEquals(0, run(cb -> new AdClickTask(cb, "7").run()));
        assertEquals(0, run(cb -> new AdConversionTask(cb, "7").run()));
        assertEquals(404, run(cb -> new AdConversionTask(cb, "8").run()));
        assertEquals(1, KeyValueStore.getWaitingAds("p.seven").size());
        assertTrue(KeyValueStore.getWaitingAds("p.eight").isEmpty());

        Record.clear();
        assertEquals(0, run(cb -> new AuthUrlTask(cb, "twitter").run()));
        // The URL carries the token in its query, and Record logs no request, so the URL is built
        // without calling the server.
        assertTrue(json.getString("url").contains("/1/auths/pre?"));
        assertTrue(json.getString("url").contains("token=" + Account.load().token));
        assertTrue(Record.lines().isEmpty());
    }

    @Test
    public void uploadTaskCreatesTheRecordAndChunksLandAtTheirOffsets() throws Exception {
        account();
        final File movie = File.createTempFile("movie", ".mp4");
        final byte[] bytes = "0123456789".getBytes();
        Files.write(movie.toPath(), bytes);
        // Registers a 5000 ms duration for the file so that Robolectric's MediaPlayer can report
        // one for the movie.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(movie.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        assertEquals(0, run(cb -> new UploadTask(cb, movie.getPath(), "t", "d", 10, "c",
                false, false, false, false, false).run()));
        final String url = json.getString("upload_url");
        // Waits for the work the upload queued on the executor before checking which service was
        // started.
        account();
        final Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(url, started.getStringExtra(MovieUploadService.EXTRA_UPLOAD_URL));
        assertEquals(movie.getPath(), started.getStringExtra(MovieUploadService.EXTRA_FILE_PATH));

        // For the 10-byte file, the first chunk is 4 bytes at offset 6 and the second is 6 bytes
        // at offset 0; they are sent out of order, and the full file coming back proves that each
        // chunk lands at its own offset.
        assertEquals(0, run(cb -> TaskRunner.requestAccessTokenIfExpired(new ChunkUploadTask(cb, 10, 4, 6, movie, url))));
        assertEquals(0, run(cb -> TaskRunner.requestAccessTokenIfExpired(new ChunkUploadTask(cb, 10, 6, 0, movie, url))));
        // json now holds the second chunk's reply, whose id names the server-side record.
        assertArrayEquals(bytes, server.recordBytes(json.getString("id")));
    }

    @Test
    public void errorPaths() throws Exception {
        account();
        // the server refuses the token: 401, and a new account is made for the next requests
        final String uid = Account.load().uid;
        // The server refuses "bad" with 401, and a new account is created; account() waits for
        // that signup before the uid is compared.
        KeyValueStore.putValueByKeys(KEY, "token", "bad");
        assertEquals(401, call(cb -> API.getRankingList(Range.All, cb)));
        assertEquals("invalid token.", json.getJSONArray("error").getString(0));
        assertNotEquals(uid, account().uid);

        // the server cannot be reached
        System.setProperty(API.BASE_URL_PROPERTY, "http://127.0.0.1:1");
        try {
            assertEquals(API.ERROR_NO_CONNECTION, call(cb -> API.getRankingList(Range.All, cb)));
        } finally {
            System.setProperty(API.BASE_URL_PROPERTY, server.baseUrl());
        }

        // no account: nothing is sent
        KeyValueStore.deleteValueByKeys(KEY, "uid");
        Record.clear();
        assertEquals(API.ERROR_NO_ACCOUNT, call(cb -> API.sendRanking("r2", 1, cb)));
        assertEquals("token not set", json.getJSONArray("error").getString(0));
        assertTrue(Record.lines().isEmpty());
    }
}
