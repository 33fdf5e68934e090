// Stand-in for the school's own server (the app's BusizService backend), which can't be had here.
// Also stands in for the outside hosts the app talks to: the object store (PUT/GET /oss/<key>), the
// Baidu OCR service (/baidu/...), the privacy page (/static/...), the upgrade-kit check
// (/app/upgrade.json), the APK download (/files/updata.apk) and the LeanCloud-era stored objects
// (GET /leancloud/<class>/<id>). Runs on JDK's httpserver, on 127.0.0.1.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class StubServer {
    /** A refusal: the envelope carries this code and message. */
    public static class Err extends RuntimeException {
        final String code;
        Err(String code, String msg) { super(msg); this.code = code; }
    }
    static Err err(String msg) { return new Err("1", msg); }

    interface Handler { Object handle(Ctx c) throws Exception; }

    /** One API request: query and body fields, and the student behind the token header. */
    public static class Ctx {
        final State st; final Map<String, String> q = new HashMap<>(); JsonObject body = new JsonObject(); String token; byte[] raw;
        Ctx(State st) { this.st = st; }
        JsonElement get(String k) { JsonElement e = body.get(k); return e != null && !e.isJsonNull() ? e : q.containsKey(k) ? new com.google.gson.JsonPrimitive(q.get(k)) : null; }
        String s(String k) { JsonElement e = get(k); return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString(); }
        int i(String k) { return i(k, 0); }
        int i(String k, int def) { try { JsonElement e = get(k); return e == null ? def : (int) e.getAsDouble(); } catch (Exception x) { throw err("参数错误: " + k); } }
        List<Integer> ints(String k) {
            List<Integer> l = new ArrayList<>();
            JsonElement e = body.get(k);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsInt());
            return l;
        }
        State.Stu me() {
            String sid = token == null ? null : st.tokens.get(token);
            State.Stu s = sid == null ? null : st.stu(Integer.parseInt(sid));
            if (s == null) throw new Err("107", "登录已失效，请重新登录");
            return s;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    public final State state;
    final Map<String, Handler> routes = new HashMap<>();
    HttpServer http;
    ExecutorService pool;
    final Random rnd = new Random();

    public StubServer(State state) {
        this.state = state;
        Api.register(routes, state);
        Api2.register(routes, state);
    }

    public static StubServer start(int port) throws Exception {
        StubServer s = new StubServer(State.load());
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::serve);
        s.pool = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port() + "/"; }
    public void stop() { http.stop(0); pool.shutdownNow(); }
    /** True while a request is being answered. */
    public boolean busy() { return ((ThreadPoolExecutor) pool).getActiveCount() > 0; }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8089);
        StubServer s = start(port);
        System.out.println("Stand-in school server at " + s.url());
    }

    void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "").replace("/./", "/");
            String m = ex.getRequestMethod();
            byte[] in = ex.getRequestBody().readAllBytes();
            if (path.startsWith("oss/")) { oss(ex, m, path.substring(4), in); return; }
            if (path.startsWith("leancloud/")) { avObject(ex, path.substring(10).split("/")); return; }
            if (path.startsWith("baidu/")) { send(ex, 200, "application/json", json(baidu(path.substring(6), ex, in))); return; }
            if (path.startsWith("static/")) { stat(ex, path.substring(7)); return; }
            if (path.equals("files/updata.apk")) { send(ex, 200, "application/vnd.android.package-archive", apk()); return; }
            if (path.equals("app/upgrade.json")) { send(ex, 200, "application/json", json(upgradeKit())); return; }
            Handler h = routes.get(path);
            Map<String, Object> env = new LinkedHashMap<>();
            if (h == null) { env.put("code", "404"); env.put("message", "接口不存在: " + path); }
            else {
                Ctx c = new Ctx(state);
                query(ex.getRequestURI().getRawQuery(), c.q);
                c.raw = in;
                String text = new String(in, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) c.body = JsonParser.parseString(text).getAsJsonObject();
                else query(text, c.q);
                c.token = token(ex);
                if (c.token == null && state.tokens.containsKey(c.q.getOrDefault("token", ""))) c.token = c.q.get("token");
                try {
                    Object data;
                    synchronized (state) { data = h.handle(c); }
                    env.put("code", "0"); env.put("message", "success"); env.put("data", data);
                } catch (Err e) { env.put("code", e.code); env.put("message", e.getMessage()); }
            }
            send(ex, 200, "application/json;charset=UTF-8", json(env));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", ("error: " + e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The token header: any header whose value (without "Bearer ") is a token handed out at login (or a "token" query parameter). */
    String token(HttpExchange ex) {
        for (List<String> vs : ex.getRequestHeaders().values())
            for (String v : vs) { String t = v.replaceFirst("^(?i)bearer\\s+", "").trim(); if (state.tokens.containsKey(t)) return t; }
        return null;
    }

    static void query(String raw, Map<String, String> q) {
        if (raw == null || raw.isEmpty()) return;
        for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    byte[] json(Object o) { return GSON.toJson(o).replace("\"@/", "\"" + url()).getBytes(StandardCharsets.UTF_8); }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    // ---- object store: PUT stores the bytes under the key, GET returns them; "seed/" keys are the data file's media
    void oss(HttpExchange ex, String m, String key, byte[] in) throws IOException {
        if (m.equals("PUT") || m.equals("POST")) {
            synchronized (state) { state.oss.put(key, in); }
            send(ex, 200, "application/json", json(Map.of("key", key, "url", url() + "oss/" + key)));
            return;
        }
        byte[] b;
        synchronized (state) { b = state.oss.get(key); }
        if (b == null && (key.startsWith("seed/") || key.endsWith("default_avatar.png"))) b = media(key);
        if (b == null) { send(ex, 404, "text/plain", "NoSuchKey".getBytes()); return; }
        send(ex, 200, mime(key), m.equals("HEAD") ? new byte[0] : b);
    }

    // ---- LeanCloud-era stored objects: one by class and id, or 404
    void avObject(HttpExchange ex, String[] k) throws IOException {
        JsonElement o;
        synchronized (state) { o = k.length != 2 || !state.leancloud.has(k[0]) ? null : state.leancloud.getAsJsonObject(k[0]).get(k[1]); }
        if (o == null) { send(ex, 404, "text/plain", "Object is not found.".getBytes(StandardCharsets.UTF_8)); return; }
        send(ex, 200, "application/json", json(o));
    }

    static String mime(String k) {
        String e = k.substring(k.lastIndexOf('.') + 1).toLowerCase();
        switch (e) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "mp3": return "audio/mpeg";
            case "wav": return "audio/wav";
            case "mp4": return "video/mp4";
            case "htm": case "html": return "text/html;charset=UTF-8";
            default: return "application/octet-stream";
        }
    }

    /** Placeholder media for the data file's seed URLs: a 1x1 PNG, or a short silent WAV. */
    static byte[] media(String key) {
        if (mime(key).startsWith("image")) return png();
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        int n = 8000;
        o.writeBytes("RIFF".getBytes()); le(o, 36 + n, 4); o.writeBytes("WAVEfmt ".getBytes()); le(o, 16, 4); le(o, 1, 2); le(o, 1, 2);
        le(o, 8000, 4); le(o, 8000, 4); le(o, 1, 2); le(o, 8, 2); o.writeBytes("data".getBytes()); le(o, n, 4);
        for (int i = 0; i < n; i++) o.write(128);
        return o.toByteArray();
    }
    static void le(ByteArrayOutputStream o, int v, int len) { for (int i = 0; i < len; i++) o.write(v >> (8 * i)); }
    static byte[] png() { return Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="); }
    /** An empty zip archive: the app's signature check refuses it, as it would any unsigned file. */
    static byte[] apk() { byte[] b = new byte[22]; b[0] = 'P'; b[1] = 'K'; b[2] = 5; b[3] = 6; return b; }

    void stat(HttpExchange ex, String name) throws IOException {
        if (name.startsWith("privacypolicy")) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>隐私政策</title></head><body><h2>隐私政策</h2>"
                    + "<p>我们只收集提供学习服务所必需的信息：手机号、昵称、头像、所在城市、学校和年级，以及学生提交的作业。</p>"
                    + "<p>这些信息仅用于账号登录、课程安排和作业批改，不会提供给第三方。您可以在设置中注销账号，注销后数据将被删除。</p></body></html>";
            send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (mime(name).startsWith("image")) send(ex, 200, mime(name), png());
        else send(ex, 404, "text/plain", "not found".getBytes());
    }

    // ---- Baidu stand-in: token by client credentials, and a text recognition that finds no words
    Object baidu(String path, HttpExchange ex, byte[] in) {
        Map<String, String> q = new HashMap<>();
        query(ex.getRequestURI().getRawQuery(), q);
        synchronized (state) {
            if (path.equals("oauth/2.0/token")) {
                // Only grant_type and client_id are checked here and client_secret is ignored,
                // whereas Baidu's token endpoint also needs a matching client_secret before it
                // hands out a token.
                if (!"client_credentials".equals(q.get("grant_type")) || State.empty(q.get("client_id")))
                    return Map.of("error", "invalid_client", "error_description", "unknown client id");
                String t = "24." + UUID.randomUUID().toString().replace("-", "") + "." + q.get("client_id");
                state.baiduTokens.put(t, q.get("client_id"));
                return State.m("access_token", t, "expires_in", 2592000, "refresh_token", "25." + t.substring(3), "scope", "public vis-ocr_ocr",
                        "session_key", UUID.randomUUID().toString(), "session_secret", "");
            }
            if (path.equals("rest/2.0/ocr/v1/general_basic")) {
                // Tokens here stay valid for as long as the server runs, since nothing removes
                // them from baiduTokens, whereas Baidu's access tokens lapse after the expires_in
                // seconds given at issue.
                if (!state.baiduTokens.containsKey(q.getOrDefault("access_token", ""))) return Map.of("error_code", 110, "error_msg", "Access token invalid or no longer valid");
                Map<String, String> f = new HashMap<>();
                query(new String(in, StandardCharsets.UTF_8), f);
                if (State.empty(f.get("image"))) return Map.of("error_code", 216101, "error_msg", "param image not exist");
                // Any non-empty image gets an empty words_result with words_result_num 0, whereas
                // Baidu's general_basic returns the recognised text lines of the image.
                return State.m("log_id", Math.abs(rnd.nextLong() % 10_000_000_000L), "direction", 0, "words_result_num", 0, "words_result", List.of());
            }
        }
        return Map.of("error_code", 3, "error_msg", "Unsupported openapi method");
    }

    /** The framework upgrade kit's check (UpgradeInfo fields). */
    Object upgradeKit() {
        State.Upgrade u = state.upgrade;
        return State.m("title", u.appName, "version", u.versionCode, "versionname", u.version, "description", u.upgradeDes,
                "downloadurl", u.apk, "type", u.upgradeType == 1 ? "force" : "normal");
    }
}
