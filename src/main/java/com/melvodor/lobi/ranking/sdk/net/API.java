package com.melvodor.lobi.ranking.sdk.net;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import com.melvodor.lobi.ranking.sdk.model.Ranking;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class API {
    public interface Callback { void onResult(int resultCode, JSONObject json); }
    public abstract static class ResponseHandler {
        public abstract void onResult(int resultCode, JSONObject json);
        public void onHttpError(int status) { }
    }
    public interface ApiListener {
        void onStart();
        void onError(int status);
        void saveAccount(JSONObject result);
        void onResult(int status, JSONObject result);
    }
    public static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    public static Map<String, String> commonParams() { throw new UnsupportedOperationException("skeleton"); }
    public static boolean hasAccount(Callback callback) { throw new UnsupportedOperationException("skeleton"); }
    public static void sendRequest(int method, String url, Map<String, String> params, ResponseHandler handler) { throw new UnsupportedOperationException("skeleton"); }
    public static void sendRequest(int method, String url, Map<String, String> params, Map<String, File> files, ResponseHandler handler) { throw new UnsupportedOperationException("skeleton"); }
    public static void sendRequest(int method, String url, Map<String, String> params, Map<String, File> files, long total, long length, long offset, ResponseHandler handler) { throw new UnsupportedOperationException("skeleton"); }
    public static void getNonce(Callback callback) { throw new UnsupportedOperationException("skeleton"); }
    public static void getPing(Callback callback) { throw new UnsupportedOperationException("skeleton"); }
    public static void signupWithBaseName(String baseName, Callback callback) { }
    public static void sendRanking(String rankingId, long score, Callback callback) { throw new UnsupportedOperationException("skeleton"); }
    public static void getRanking(String rankingId, Ranking.Range range, Ranking.CursorOrigin origin, int cursor, int limit, Callback callback) { throw new UnsupportedOperationException("skeleton"); }
    public static void getRankingList(Ranking.Range range, Callback callback) { throw new UnsupportedOperationException("skeleton"); }
    public static void getRankingList(Ranking.Range range, String uid, Callback callback) { throw new UnsupportedOperationException("skeleton"); }
    public static void updateUserName(String name, Callback callback) { throw new UnsupportedOperationException("skeleton"); }
    public static void updateUserIcon(File file, Callback callback) { throw new UnsupportedOperationException("skeleton"); }
}
