/*
 * Stands in for the ranking and recording servers that the ranking SDK's net layer talks to (the
 * hosts written in com.melvodor.lobi.ranking.sdk.net: api.service.example, auth.example,
 * leaderboard.example, upload.service.example, thanks-ranking.lobi.co, thanks.lobi.co). API sends
 * every request here when the system property lobi.api.base holds baseUrl(). Plain and in memory,
 * on 127.0.0.1; each reply is computed from the request. Replies are JSON objects; an error is an
 * HTTP error status with {"error":[why]}. Each request and its reply status go to standin.Record.
 *
 * Alone: java -cp target/classes standin.RankingServer 8765   (0 or nothing: a free port)
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RankingServer {
    /** The app's key the score hash is made with: its secret and package (LobiJni signs with the same). */
    private static final String SECRET = "d41c7e02a9f5b3687c1e:jp.co.cyvabex.Jyubakurei";
    private static final Pattern RANKING = Pattern.compile("/1/ranking/([^/]+)(/score)?");
    private static final Pattern UPLOAD = Pattern.compile("/1/rec/upload/([^/]+)");
    private static final Pattern RANGE = Pattern.compile("bytes (\\d+)-(\\d+)/(\\d+)");

    private static final class User {
        String uid, token, name, description = "";
        int iconSize = -1;
        /** The services (twitter, facebook, youtube) the user logged in to through auths/pre. */
        final Set<String> services = new TreeSet<>();
        /** "title file_size" of each video the user has posted. */
        final Set<String> videos = new HashSet<>();
    }

    private static final class Score {
        final User user;
        final long score, time;

        Score(User user, long score, long time) {
            this.user = user;
            this.score = score;
            this.time = time;
        }
    }

    /** An error reply: the status and why. */
    private static final class Failure extends Exception {
        final int status;

        Failure(int status, String why) {
            super(why);
            this.status = status;
        }
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> usersByUid = new HashMap<>();
    private final Map<String, User> nonces = new HashMap<>();
    private final Map<String, List<Score>> rankings = new TreeMap<>();
    private final List<String> clicks = new ArrayList<>();
    private final Map<String, Integer> accusations = new HashMap<>();
    private final Map<String, byte[]> records = new HashMap<>();
    private int lastId;

    private RankingServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        server.start();
    }

    public static RankingServer start(int port) {
        try {
            return new RankingServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The bytes uploaded so far for a record made by rec/create. */
    public synchronized byte[] recordBytes(String id) {
        return records.get(id).clone();
    }

    private void exchange(HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        final Map<String, String> params = new TreeMap<>();
        final Map<String, byte[]> files = new TreeMap<>();
        int status = 200;
        String body;
        try {
            readParams(exchange, params, files);
            body = json(answer(exchange.getRequestMethod(), path, exchange.getRequestHeaders().getFirst("Content-Range"),
                    params, files));
        } catch (Failure f) {
            status = f.status;
            body = json(map("error", List.of(f.getMessage())));
        } catch (RuntimeException e) {
            status = 500;
            body = json(map("error", List.of(String.valueOf(e))));
        }
        final StringBuilder what = new StringBuilder(exchange.getRequestMethod() + " " + path + " " + params);
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            what.append(" ").append(file.getKey()).append(":").append(file.getValue().length).append(" bytes");
        }
        Record.add("ranking server", what + " -> " + status);
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Object answer(String method, String path, String range, Map<String, String> params,
            Map<String, byte[]> files) throws Failure {
        Matcher m;
        switch (method + " " + path) {
        case "POST /1/signup": {
            final User user = new User();
            user.uid = "u" + (++lastId);
            user.name = need(params, "base_name");
            user.token = newKey();
            usersByUid.put(user.uid, user);
            usersByToken.put(user.token, user);
            return map("uid", user.uid, "token", user.token, "name", user.name, "description", user.description);
        }
        case "POST /oauth/access_token": {
            if (!"refresh_token".equals(need(params, "grant_type"))) throw new Failure(400, "unsupported grant_type");
            final User user = usersByToken.remove(need(params, "refresh_token"));
            if (user == null) throw new Failure(401, "invalid token.");
            user.token = newKey();
            usersByToken.put(user.token, user);
            return map("access_token", user.token, "token_type", "bearer");
        }
        case "GET /1/nonce": {
            final String nonce = newKey();
            nonces.put(nonce, user(params));
            return map("nonce", nonce);
        }
        case "GET /1/ping":
            return map("date", String.valueOf(System.currentTimeMillis() / 1000));
        case "GET /1/rankings": {
            final String uid = params.get("uid");
            final User user = uid == null ? user(params) : usersByUid.get(uid);
            if (user == null) throw new Failure(404, "no such user: " + uid);
            final String type = params.getOrDefault("type", "all");
            final List<Object> list = new ArrayList<>();
            for (String id : rankings.keySet()) {
                final List<Map<String, Object>> orders = orders(id, type);
                final Map<String, Object> ranking = ranking(id, type, orders);
                ranking.put("order", find(orders, user));
                list.add(ranking);
            }
            return map("rankings", list);
        }
        case "GET /1/me":
            return userJson(user(params));
        case "POST /1/me/profile": {
            final User user = user(params);
            user.name = need(params, "name");
            return userJson(user);
        }
        case "POST /1/me/icon": {
            final User user = user(params);
            if (!files.containsKey("icon")) throw new Failure(400, "icon is required");
            user.iconSize = files.get("icon").length;
            return userJson(user);
        }
        case "POST /1/bind/start":
            user(params);
            need(params, "client_id");
            return map("bind_token", newKey());
        case "POST /1/ad/tracking/click":
            clicks.add(user(params).uid + " " + need(params, "ad_id"));
            return map("ad_id", params.get("ad_id"), "status", "clicked");
        case "POST /1/ad/tracking/conversion":
            if (!clicks.contains(user(params).uid + " " + need(params, "ad_id"))) {
                throw new Failure(404, "no click for ad " + params.get("ad_id"));
            }
            return map("ad_id", params.get("ad_id"), "status", "converted");
        case "POST /1/accusations": {
            user(params);
            final String video = need(params, "video");
            need(params, "reason");
            accusations.merge(video, 1, Integer::sum);
            return map("video", video, "accusations", accusations.get(video));
        }
        case "GET /1/recsdk/support":
            // recording needs the API 18 encoder and a known engine
            return map("support", Integer.parseInt(need(params, "api_level")) >= 18 && !"undefined".equals(need(params, "engine")));
        case "GET /1/auths/pre": {
            // the SNS login page: here the user logs in at once, and may share to that service
            final User user = user(params);
            user.services.add(need(params, "service"));
            return map("service", params.get("service"), "logged_in", true);
        }
        case "POST /1/rec/create": {
            if (!user(params).videos.add(params.get("title") + " " + need(params, "file_size"))) {
                throw new Failure(409, "duplicated video");
            }
            final String id = "r" + (++lastId);
            records.put(id, new byte[Integer.parseInt(need(params, "file_size"))]);
            return map("id", id, "upload_url", baseUrl() + "/1/rec/upload/" + id);
        }
        default:
        }
        if ((m = RANKING.matcher(path)).matches() && method.equals(m.group(2) == null ? "GET" : "POST")) {
            return m.group(2) == null ? rankingPage(m.group(1), params) : score(m.group(1), params);
        }
        if ((m = UPLOAD.matcher(path)).matches() && method.equals("POST")) {
            return chunk(m.group(1), range, params, files);
        }
        throw new Failure(404, "no such path: " + method + " " + path);
    }

    private Object score(String id, Map<String, String> params) throws Failure {
        final User user = user(params);
        final String score = need(params, "score"), date = need(params, "date"), version = need(params, "version"), key = need(params, "key");
        if (nonces.remove(key) != user) throw new Failure(400, "invalid key");
        final String hash = sha256(user.token + ":" + id + ":" + score + ":" + date + ":" + version + ":" + key + ":" + SECRET);
        if (!hash.equals(params.get("hash"))) throw new Failure(403, "invalid hash");
        rankings.computeIfAbsent(id, k -> new ArrayList<>()).add(new Score(user, Long.parseLong(score), System.currentTimeMillis()));
        final List<Map<String, Object>> orders = orders(id, "all");
        return map("ranking", ranking(id, "all", orders), "order", find(orders, user));
    }

    /** type picks the period; origin "top": cursor is the first rank, "self": an offset from one's own rank. */
    private Object rankingPage(String id, Map<String, String> params) throws Failure {
        final User user = user(params);
        final String type = params.getOrDefault("type", "all");
        final List<Map<String, Object>> orders = orders(id, type);
        final Map<String, Object> self = find(orders, user);
        final int cursor = Integer.parseInt(params.getOrDefault("cursor", "1"));
        final int limit = Math.max(0, Integer.parseInt(params.getOrDefault("limit", "20")));
        int first = "self".equals(params.get("origin")) ? (self == null ? 1 : (Integer) self.get("rank")) + cursor : cursor;
        first = Math.min(Math.max(first, 1), orders.size() + 1);
        return map("ranking", ranking(id, type, orders),
                "orders", orders.subList(first - 1, Math.min(orders.size(), first - 1 + limit)), "self_order", self);
    }

    private Object chunk(String id, String range, Map<String, String> params, Map<String, byte[]> files) throws Failure {
        user(params);
        byte[] stored = records.get(id);
        final byte[] data = files.get("data");
        final Matcher m = range == null ? null : RANGE.matcher(range);
        if (stored == null) throw new Failure(404, "no such record: " + id);
        if (data == null || m == null || !m.matches()) throw new Failure(400, "data and Content-Range are required");
        final int offset = Integer.parseInt(m.group(1)), total = Integer.parseInt(m.group(3));
        if (data.length != Integer.parseInt(m.group(2)) - offset + 1 || offset + data.length > total) {
            throw new Failure(400, "the data does not fit its range " + range);
        }
        if (stored.length < total) stored = Arrays.copyOf(stored, total);
        System.arraycopy(data, 0, stored, offset, data.length);
        records.put(id, stored);
        return map("id", id, "byte_offset", offset, "byte_length", data.length, "total_length", stored.length);
    }

    /** Each user's best score in the period, best first (the earlier wins a tie), with its rank. */
    private List<Map<String, Object>> orders(String id, String type) throws Failure {
        final ZoneId zone = ZoneId.systemDefault();
        final LocalDate today = LocalDate.now(zone), monday = today.with(DayOfWeek.MONDAY);
        final LocalDate from, to = "last_week".equals(type) ? monday : today.plusDays(1);
        switch (type) {
        case "today": from = today; break;
        case "week": from = monday; break;
        case "last_week": from = monday.minusWeeks(1); break;
        case "all": from = LocalDate.MIN; break;
        default: throw new Failure(400, "unknown type: " + type);
        }
        final Map<User, Score> best = new LinkedHashMap<>();
        for (Score s : rankings.getOrDefault(id, List.of())) {
            final LocalDate day = java.time.Instant.ofEpochMilli(s.time).atZone(zone).toLocalDate();
            final Score old = best.get(s.user);
            if (!day.isBefore(from) && day.isBefore(to) && (old == null || s.score > old.score)) best.put(s.user, s);
        }
        final List<Score> sorted = new ArrayList<>(best.values());
        sorted.sort((a, b) -> a.score != b.score ? Long.compare(b.score, a.score) : Long.compare(a.time, b.time));
        final List<Map<String, Object>> orders = new ArrayList<>();
        for (Score s : sorted) {
            orders.add(map("rank", orders.size() + 1, "score", s.score, "user", map("uid", s.user.uid, "name", s.user.name)));
        }
        return orders;
    }

    private static Map<String, Object> ranking(String id, String type, List<Map<String, Object>> orders) {
        return map("id", id, "type", type, "join_count", orders.size());
    }

    private static Map<String, Object> find(List<Map<String, Object>> orders, User user) {
        for (Map<String, Object> order : orders) {
            if (user.uid.equals(((Map<?, ?>) order.get("user")).get("uid"))) return order;
        }
        return null;
    }

    private User user(Map<String, String> params) throws Failure {
        final User user = usersByToken.get(params.get("token"));
        if (user == null) throw new Failure(401, "invalid token.");
        return user;
    }

    private static Map<String, Object> userJson(User u) {
        final Map<String, Object> permissions = new TreeMap<>();
        for (String service : new String[] {"twitter", "facebook", "youtube"}) {
            permissions.put(service, u.services.contains(service));
        }
        return map("uid", u.uid, "name", u.name, "description", u.description, "icon_size", u.iconSize,
                "permissions", permissions);
    }

    private static String need(Map<String, String> params, String name) throws Failure {
        final String value = params.get(name);
        if (value == null || value.isEmpty()) throw new Failure(400, name + " is required");
        return value;
    }

    private String newKey() {
        return String.format("%032x", new java.math.BigInteger(128, random));
    }

    private static String sha256(String text) {
        try {
            final StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- request reading: the query, a form body, or a multipart body (fields and files)

    private static void readParams(HttpExchange exchange, Map<String, String> params, Map<String, byte[]> files) throws IOException {
        decode(exchange.getRequestURI().getRawQuery(), params);
        final byte[] body = readAll(exchange.getRequestBody());
        final String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(body, StandardCharsets.UTF_8), params);
        } else if (type.startsWith("multipart/form-data")) {
            final byte[] delimiter = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.UTF_8);
            final byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.UTF_8);
            final byte[] all = new byte[body.length + 2];
            all[0] = '\r';
            all[1] = '\n';
            System.arraycopy(body, 0, all, 2, body.length);
            for (int at = indexOf(all, delimiter, 0); at >= 0; ) {
                final int head = at + delimiter.length + 2, next = indexOf(all, delimiter, head);
                final int split = next < 0 ? -1 : indexOf(all, blank, head);
                if (split < 0 || split > next) break;
                final String headers = new String(all, head, split - head, StandardCharsets.UTF_8);
                final Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                final byte[] value = Arrays.copyOfRange(all, split + 4, next);
                if (name.find()) {
                    if (headers.contains("filename=")) files.put(name.group(1), value);
                    else params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }
    }

    private static void decode(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            final String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    // ---- JSON writing (the server runs without org.json)

    private static Map<String, Object> map(Object... keysAndValues) {
        final Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static String json(Object value) {
        if (value == null || value instanceof Number || value instanceof Boolean) return String.valueOf(value);
        final StringBuilder sb = new StringBuilder();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                sb.append(sb.length() == 0 ? "{" : ",").append(json(e.getKey())).append(":").append(json(e.getValue()));
            }
            return sb.length() == 0 ? "{}" : sb.append("}").toString();
        }
        if (value instanceof List) {
            for (Object item : (List<?>) value) sb.append(sb.length() == 0 ? "[" : ",").append(json(item));
            return sb.length() == 0 ? "[]" : sb.append("]").toString();
        }
        sb.append('"');
        for (char c : value.toString().toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }

    public static void main(String[] args) throws InterruptedException {
        final RankingServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("ranking server at " + server.baseUrl() + " (lobi.api.base)");
        while (true) {
            for (String line : Record.drain()) System.out.println(line);
            Thread.sleep(200);
        }
    }
}
