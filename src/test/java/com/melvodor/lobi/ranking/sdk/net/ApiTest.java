package com.melvodor.lobi.ranking.sdk.net;

import static org.junit.Assert.*;

import com.melvodor.lobi.ranking.sdk.NakamapRanking;
import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.model.Ranking.CursorOrigin;
import com.melvodor.lobi.ranking.sdk.model.Ranking.Range;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.RankingServer;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    static RankingServer server;
    static int code;
    static JSONObject json;

    @BeforeClass
    public static void startServer() {
        server = RankingServer.start(0);
        System.setProperty("lobi.api.base", server.baseUrl());
    }

    /** Runs an API call and waits for its callback. */
    static int call(Consumer<API.Callback> request) throws Exception {
        final LinkedBlockingQueue<Object[]> q = new LinkedBlockingQueue<>();
        request.accept((c, j) -> q.add(new Object[] {c, j}));
        final Object[] r = q.poll(10, TimeUnit.SECONDS);
        json = (JSONObject) r[1];
        return code = (Integer) r[0];
    }

    /** Waits until the app's own signup has run. */
    static Account appAccount() throws Exception {
        API.sExecutor.submit(() -> { }).get();
        return Account.load();
    }

    @Test
    public void appStartSignsUpAndSignupAgainReplacesTheAccount() throws Exception {
        final Account first = appAccount();
        assertNotNull(first);
        assertTrue(NakamapRanking.isReady());
        assertEquals(0, call(cb -> API.signupWithBaseName("Other", cb)));
        final Account second = Account.load();
        assertNotEquals(first.uid, second.uid);
        assertEquals(json.getString("token"), second.token);
        assertEquals("Other", second.name);
    }

    @Test
    public void sendRankingThenGetRanking() throws Exception {
        final String uid = appAccount().uid;
        assertEquals(0, call(cb -> API.sendRanking("r2", 120, cb)));
        assertEquals(0, call(cb -> API.getRanking("r2", Range.All, CursorOrigin.Top, 1, 10, cb)));
        assertEquals(1, json.getJSONObject("ranking").getInt("join_count"));
        final JSONObject order = json.getJSONArray("orders").getJSONObject(0);
        assertEquals(120, order.getLong("score"));
        assertEquals(uid, order.getJSONObject("user").getString("uid"));
    }
}
