/*
 * Sends each ranking-server request synchronously over HttpURLConnection under one result rule.
 * The public entry points wrap each call in a task queued on the single-thread sExecutor, so
 * requests run one at a time in submission order. The core sendRequest rebases the URL, writes a
 * query, form or multipart body, and parses the reply as JSON. Transport failures map to
 * ERROR_NO_CONNECTION, 2xx to 0, and other statuses to themselves. A 401 also queues a new signup.
 * The ApiListener overload adds start, save and error hooks around the same path.
 */
package com.melvodor.lobi.ranking.sdk.net;

import android.text.TextUtils;

import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.model.Configuration;
import com.melvodor.lobi.ranking.sdk.model.Ranking;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ランキングサーバーへのリクエスト。各タスクは sExecutor で実行され、結果を Callback に渡す。
 * 成功なら 0 と返された JSON、失敗なら 0 以外のコードと、理由を "error" 配列に持つ JSON。
 */
public final class API {
    public interface Callback { void onResult(int resultCode, JSONObject json); }

    /**
     * onHttpError is called only for a non-2xx reply, just before onResult gets the same status;
     * by default it does nothing.
     */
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

    /**
     * With one worker thread, a queued task starts only after every earlier one returns, so one
     * slow request delays all later ones.
     */
    public static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    /** 設定されていれば、すべてのリクエスト URL のスキームとホスト (とポート) をこの値に置き換える。 */
    public static final String BASE_URL_PROPERTY = "lobi.api.base";

    /** サーバーに届かなかった、または返答を読めなかったときのコード。 */
    public static final int ERROR_NO_CONNECTION = -1;

    /** アカウントがなく、リクエストを送らなかったときのコード。 */
    public static final int ERROR_NO_ACCOUNT = -2;

    /**
     * Both are in milliseconds: 15 s to connect and 30 s per read; a timeout surfaces as an
     * IOException and so as ERROR_NO_CONNECTION.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * Returns a new mutable map on each call, so callers can add their own fields freely.
     */
    public static Map<String, String> commonParams() {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("platform", "android");
        params.put("lang", Locale.getDefault().getLanguage());
        return params;
    }

    /** アカウントがなければ callback に TokenNotSetMessages のエラーを返し false。 */
    public static boolean hasAccount(Callback callback) {
        if (Account.load() != null) {
            return true;
        }
        // The callback runs on the calling thread before false is returned.
        callback.onResult(ERROR_NO_ACCOUNT, errorJson(new TokenNotSetMessages()));
        return false;
    }

    /**
     * @param method 0: GET (URL にクエリがなければ params をクエリにする), 1: POST (フォーム)
     */
    public static void sendRequest(int method, String url, Map<String, String> params, ResponseHandler handler) {
        sendRequest(method, url, params, null, handler);
    }

    /** files があれば multipart で送る。 */
    public static void sendRequest(int method, String url, Map<String, String> params, Map<String, File> files, ResponseHandler handler) {
        sendRequest(method, url, params, files, -1, -1, 0, handler);
    }

    /** length が 0 以上なら、各ファイルの offset から length バイト (全体は total バイト) だけを送る。 */
    public static void sendRequest(int method, String url, Map<String, String> params, Map<String, File> files,
            long total, long length, long offset, ResponseHandler handler) {
        final int status;
        JSONObject json;
        HttpURLConnection connection = null;
        try {
            String target = rebase(url);
            // A URL that already has '?' keeps its own query and drops params. Any method other
            // than 0 or 1 sends neither a query nor a body.
            if (method == 0 && target.indexOf('?') < 0 && !params.isEmpty()) {
                target += "?" + QueryUtils.buildQuery(params);
            }
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            if (method == 1) {
                connection.setDoOutput(true);
                if (files == null) {
                    // Headers must be set before getOutputStream, which opens the connection and
                    // fixes them.
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    final OutputStream out = connection.getOutputStream();
                    out.write(QueryUtils.buildQuery(params).getBytes("UTF-8"));
                    out.close();
                } else {
                    writeMultipart(connection, params, files, total, length, offset);
                }
            }
            status = connection.getResponseCode();
            // A status of 400 or higher carries its body on the error stream, which may be null;
            // read turns null into "".
            final String body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            // A blank body becomes an empty object; a body that is not JSON throws JSONException.
            json = body.trim().length() == 0 ? new JSONObject() : new JSONObject(body);
        } catch (IOException e) {
            // Connection, timeout and parse failures report ERROR_NO_CONNECTION with the exception
            // text as the only error entry, and skip the status handling below.
            handler.onResult(ERROR_NO_CONNECTION, errorJson(Collections.singletonList(e.toString())));
            return;
        } catch (JSONException e) {
            handler.onResult(ERROR_NO_CONNECTION, errorJson(Collections.singletonList(e.toString())));
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        // Any 2xx counts as success: both 200 and 201 give resultCode 0.
        if (status / 100 == 2) {
            handler.onResult(0, json);
            return;
        }
        handler.onHttpError(status);
        // The signup is only queued, not awaited, so this request still fails and handler.onResult
        // runs before any new account is saved.
        if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // the saved token is no longer accepted: sign up again for the next requests
            json = errorJson(new InvalidTokenMessages());
            final Account account = Account.load();
            if (account != null) {
                // A blank saved name falls back to the configured base name.
                signupWithBaseName(TextUtils.isEmpty(account.name)
                        ? Configuration.currentConfiguration().getAccountBaseName() : account.name,
                        new DiscardingCallback(handler));
            }
        } else if (json.optJSONArray("error") == null) {
            // For example, a 503 whose body is {} becomes {"error":["HTTP 503"]}.
            json = errorJson(Collections.singletonList("HTTP " + status));
        }
        handler.onResult(status, json);
    }

    /** A request whose reply goes to an ApiListener: saveAccount on success, onError otherwise, then onResult. */
    static void sendRequest(int method, String url, Map<String, String> params, final ApiListener listener) {
        // onStart runs on the caller's thread, which then performs the request synchronously.
        listener.onStart();
        sendRequest(method, url, params, new ResponseHandler() {
            @Override
            public void onResult(int resultCode, JSONObject json) {
                // saveAccount or onError always runs before onResult.
                if (resultCode == 0) {
                    listener.saveAccount(json);
                } else {
                    listener.onError(resultCode);
                }
                listener.onResult(resultCode, json);
            }
        });
    }

    private static String rebase(String url) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.length() == 0) {
            return url;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        // Finds the first '/' after "://"; a URL with no path yields only the base.
        final int path = url.indexOf('/', url.indexOf("://") + 3);
        return path < 0 ? base : base + url.substring(path);
    }

    private static void writeMultipart(HttpURLConnection connection, Map<String, String> params, Map<String, File> files,
            long total, long length, long offset) throws IOException {
        final String boundary = "----LobiBoundary" + System.nanoTime();
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // For example, offset 1000, length 500 and total 3000 give "bytes 1000-1499/3000".
        if (length >= 0) {
            connection.setRequestProperty("Content-Range",
                    String.format("bytes %d-%d/%d", offset, offset + length - 1, total));
        }
        final OutputStream out = connection.getOutputStream();
        for (Map.Entry<String, String> param : params.entrySet()) {
            out.write(String.format("--%s\r\nContent-Disposition: form-data; name=\"%s\"\r\n\r\n%s\r\n",
                    boundary, param.getKey(), param.getValue()).getBytes("UTF-8"));
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            out.write(String.format("--%s\r\nContent-Disposition: form-data; name=\"%s\"; filename=\"%s\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n",
                    boundary, file.getKey(), file.getValue().getName()).getBytes("UTF-8"));
            final RandomAccessFile in = new RandomAccessFile(file.getValue(), "r");
            try {
                // The same offset and length apply to every file. A file shorter than offset plus
                // length makes readFully throw EOFException, which is reported as
                // ERROR_NO_CONNECTION.
                final byte[] bytes = new byte[(int) (length >= 0 ? length : in.length())];
                in.seek(length >= 0 ? offset : 0);
                in.readFully(bytes);
                out.write(bytes);
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        // The trailing "--" marks the end of the multipart body.
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        try {
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        // The bytes are decoded only once, at the end, so a UTF-8 character split across two reads
        // stays whole.
        return bytes.toString("UTF-8");
    }

    private static JSONObject errorJson(List<String> messages) {
        // Every failure uses this shape: {"error":[messages]}.
        return new JSONObject(Collections.singletonMap("error", new JSONArray(messages)));
    }

    public static void getNonce(Callback callback) {
        // Like the other entry points, this only queues the task and returns at once.
        sExecutor.execute(new NonceRequest(callback));
    }

    public static void getPing(Callback callback) {
        sExecutor.execute(new PingRequest(callback));
    }

    /** サーバーにアカウントを作らせて保存する。保存済みのアカウントは置き換わる。 */
    public static void signupWithBaseName(String baseName, Callback callback) {
        sExecutor.execute(new PendingRequest(baseName, callback));
    }

    public static void sendRanking(String rankingId, long score, Callback callback) {
        sExecutor.execute(new ScoreSubmitTask(callback, score, rankingId));
    }

    public static void getRanking(String rankingId, Ranking.Range range, Ranking.CursorOrigin origin, int cursor, int limit, Callback callback) {
        sExecutor.execute(new RankingPageTask(callback, range, origin, cursor, limit, rankingId));
    }

    public static void getRankingList(Ranking.Range range, Callback callback) {
        getRankingList(range, null, callback);
    }

    public static void getRankingList(Ranking.Range range, String uid, Callback callback) {
        sExecutor.execute(new RankingListTask(callback, range, uid));
    }

    public static void updateUserName(String name, Callback callback) {
        sExecutor.execute(new ProfileUpdateTask(callback, name));
    }

    public static void updateUserIcon(File file, Callback callback) {
        sExecutor.execute(new IconUploadTask(callback, file));
    }
}
