/*
 * Checks two helpers of the game. The first is the parser for the engine's UserDefault file,
 * filled here through the "Cocos2dxPrefsFile" shared preferences and located by
 * Common.getUserDefaultFilePath, covering its defaults for unset keys and a missing file and its
 * write-back. The second is HttpGetTask against a local HTTP server.
 */
package jp.co.cyvabex.Jyubakurei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import jp.co.cyvabex.Jyubakurei.common.Common;
import jp.co.cyvabex.Jyubakurei.common.Define;
import jp.co.cyvabex.Jyubakurei.xmlpraser.DomUserDefaultPraser;
import jp.co.cyvabex.Jyubakurei.xmlpraser.UserDefaultInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The engine's UserDefault file, and HttpGetTask. */
public class DataTest extends Game {
    @Test
    public void userDefaultFileOfTheEngineIsRead() throws Exception {
        Activity a = Robolectric.setupActivity(Activity.class);
        // RUN_DISTANCE and GHOST_DISTANCE are stored as strings yet read back as ints; the other
        // values keep their stored types.
        a.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit()
            .putString(Define.RUN_DISTANCE, "1200").putFloat(Define.USER_SPEED, 1.5f)
            .putString(Define.GHOST_DISTANCE, "30").putFloat(Define.GHOST_SPEED_MINUS, 0.25f)
            .putFloat(Define.ITEM_CURRENT_PERCENT_07, 0.5f).putFloat(Define.ITEM_AFTER_TIME_03, 9f)
            .putInt(Define.ITEM_STATUS_00, 2).putInt(Define.ITEM_STATUS_05, 3).putInt(Define.CURRENT_PAGE_ID, 4).commit();
        String path = Common.getUserDefaultFilePath(a);
        DomUserDefaultPraser parser = new DomUserDefaultPraser();
        UserDefaultInfo info = parser.parse(path);
        assertEquals(1200, info.getRunDistance());
        assertEquals(1.5f, info.getUserSpeed(), 0);
        assertEquals(30, info.getGhostDistance());
        assertEquals(0.25f, info.getGhostSpeedMinus(), 0);
        assertEquals(0.5f, info.getCurrentPercent7(), 0);
        assertEquals(9f, info.getLeftTime3(), 0);
        assertEquals(2, info.getItemStatus00());
        assertEquals(3, info.getItemStatus05());
        // A status key that was never written reads as ITEM_LOCK.
        assertEquals(Define.ITEM_LOCK, info.getItemStatus01());
        assertEquals(4, info.getCurrentPageId());
        // revisesUserDefaultInfo writes the changes into the file
        info.setRunDistance(5);
        parser.revisesUserDefaultInfo(info, path);
        assertEquals(5, parser.parse(path).getRunDistance());
        // A file that does not exist gives defaults: distance 0, item 00 empty, item 07 locked,
        // and the opening page.
        UserDefaultInfo none = parser.parse(path + ".none");
        assertEquals(0, none.getRunDistance());
        assertEquals(Define.ITEM_EMPTY, none.getItemStatus00());
        assertEquals(Define.ITEM_LOCK, none.getItemStatus07());
        assertEquals(Define.PAGE_OPENING, none.getCurrentPageId());
    }

    @Test
    public void httpGetTaskReturnsTheBodyOrNullOnFailure() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Two lines, each ending in a newline, which the task returns joined without line
            // breaks as "line1line2".
            byte[] body = "line1\nline2\n".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/x";
        try {
            assertEquals("line1line2", new HttpGetTask(url).execute().get());
        } finally {
            server.stop(0);
        }
        // With the server stopped, the request fails and the task's result is null rather than an
        // exception from get().
        assertNull(new HttpGetTask(url).execute().get());
    }
}
