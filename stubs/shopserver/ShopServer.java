// Stand-in for the shop's web server (apk.php?ac=<action>&android=1, /upload/ files, /download/ package): a small working
// replacement on the JDK HTTP server, state in memory, seeded from the JSON files in seed/.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ShopServer {

    /** One action: answers a JSON object (or, for a few actions, plain text). */
    public interface Action {
        Object handle(Req req) throws Exception;
    }

    /** A request: its query and form fields in one map, the raw body, and the signed-in user. */
    public static class Req {
        public final Map<String, String> params = new HashMap<>();
        public byte[] body = new byte[0];
        public String contentType = "";
        public JsonObject user;

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }
    }

    final Map<String, Action> actions = new HashMap<>();
    /** All state, by collection name (seed files' top-level keys), guarded by this server's lock. */
    public final JsonObject db = new JsonObject();
    private HttpServer http;

    public ShopServer() {
        for (String f : new String[]{"account", "shop", "info"}) {
            JsonObject seed = readSeed(f + ".json");
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                db.add(e.getKey(), e.getValue());
            }
        }
        new AccountArea(this);
        new ShopArea(this);
        new InfoArea(this);
    }

    private static JsonObject readSeed(String name) {
        InputStream in = ShopServer.class.getResourceAsStream("seed/" + name);
        if (in == null) {
            return new JsonObject();
        }
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public void on(String ac, Action action) {
        actions.put(ac, action);
    }

    /** A collection of the state, made empty when the seed has none. */
    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("flag", 1);
        o.addProperty("msg", "成功");
        return o;
    }

    public static JsonObject fail(int flag, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", flag);
        o.addProperty("msg", msg);
        return o;
    }

    public ShopServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's `happylife.server` setting takes to reach this server. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        Req req = new Req();
        try {
            String raw = ex.getRequestURI().getRawQuery();
            parseForm(raw, req.params);
            req.body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            req.contentType = ct == null ? "" : ct;
            if (req.contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(req.body, StandardCharsets.UTF_8), req.params);
            }
            String path = ex.getRequestURI().getPath();
            Object answer;
            if (path.startsWith("/download/")) {
                send(ex, HttpURLConnection.HTTP_OK, AccountArea.apk(this), "application/vnd.android.package-archive");
                return;
            }
            if (path.startsWith("/upload/")) {
                byte[] file = AccountArea.file(this, path.substring("/upload/".length()));
                send(ex, file == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, file == null ? new byte[0] : file, "image/jpeg");
                return;
            }
            Action action = actions.get(req.get("ac"));
            if (action == null) {
                answer = fail(0, "未知操作: " + req.get("ac"));
            } else {
                synchronized (this) {
                    req.user = AccountArea.userByToken(this, req.get("auKey"));
                    answer = action.handle(req);
                }
            }
            if (answer instanceof byte[]) {
                send(ex, HttpURLConnection.HTTP_OK, (byte[]) answer, "image/png");
            } else {
                send(ex, HttpURLConnection.HTTP_OK, String.valueOf(answer).getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, HttpURLConnection.HTTP_OK, fail(0, "服务器错误").toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        }
    }

    static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Starts the server on the port given (default 8099) until the process is stopped. */
    public static void main(String[] args) throws IOException {
        ShopServer s = new ShopServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("shop server at " + s.url() + " (start the app with -Dhappylife.server=" + s.url() + ")");
    }
}
