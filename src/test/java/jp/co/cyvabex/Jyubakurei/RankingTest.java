/*
 * Checks the game's ranking calls against RankingServer, which is started once for the class with
 * port 0. Its base URL goes into the API.BASE_URL_PROPERTY system property before any test runs.
 * Each test calls settle() after a call and then checks either the Record entries or the scores
 * file the game writes to its files dir under Common.JSON_FILE_NAME.
 */
package jp.co.cyvabex.Jyubakurei;

import static com.melvodor.lobi.ranking.sdk.activity.RankingActivityTest.settle;
import static org.junit.Assert.assertEquals;

import com.melvodor.lobi.ranking.sdk.net.API;

import java.io.File;
import java.nio.file.Files;

import jp.co.cyvabex.Jyubakurei.cocos2dxInterface.Cocos2dxHandler;
import jp.co.cyvabex.Jyubakurei.common.Common;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.RankingServer;
import standin.Record;

/** The game's ranking calls, against the stand-in ranking server. */
public class RankingTest extends Game {
    @BeforeClass
    public static void server() {
        System.setProperty(API.BASE_URL_PROPERTY, RankingServer.start(0).baseUrl());
    }

    JSONArray scores() throws Exception {
        // The whole file is read as UTF-8 and parsed as one array on each call, so every assertion
        // sees the file as it is at that moment.
        return new JSONArray(new String(Files.readAllBytes(new File(app.getFilesDir(), Common.JSON_FILE_NAME).toPath()), "UTF-8"));
    }

    @Test
    public void scoreReachesTheServer() throws Exception {
        start();
        settle();
        Record.clear();
        Cocos2dxHandler.lobiSendScore(1200);
        settle();
        // The expected entries are the POST to the jyubakurei_run_distance ranking, the score 1200
        // in the request and a 200 reply.
        has("ranking server: POST /1/ranking/jyubakurei_run_distance/score", "score=1200", "-> 200");
    }

    @Test
    public void rankingListIsWrittenForTheEngineWithOneOrSeveralPlayers() throws Exception {
        start();
        settle();
        // The callback is ignored because the outcome is checked through the list the game writes.
        API.sendRanking(app.getString(R.string.lobi_ranking_id), 300, (code, json) -> { });
        settle();
        Record.clear();
        Cocos2dxHandler.lobiGetRankingList();
        settle();
        assertEquals(300, scores().getJSONObject(0).getLong("score"));
        assertEquals(1, scores().length());
        has("native game: setAllLobiScore");
        // A new player is signed up before each send, so 500 and 100 add two entries instead of
        // replacing a score, and the list holds three.
        for (int score : new int[] {500, 100}) {
            API.signupWithBaseName("P", (code, json) -> { });
            settle();
            API.sendRanking(app.getString(R.string.lobi_ranking_id), score, (code, json) -> { });
            settle();
        }
        Record.clear();
        Cocos2dxHandler.lobiGetRankingList();
        settle();
        assertEquals(3, scores().length());
        // The list is expected highest first (500, 300, 100), so index 0 holds 500 and index 2
        // holds 100.
        assertEquals(500, scores().getJSONObject(0).getLong("score"));
        assertEquals(100, scores().getJSONObject(2).getLong("score"));
        has("native game: setAllLobiScore");
    }
}
