// Stand-in for the app's unserved HTTP backend: an in-memory server for api/Api, RankApi and TopicApi, uploads, push, MIMC and the match WebSocket.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every API answer is {"code":0,"msg":"...","data":...}; a failure carries one of the codes of
 * qualifier.ResultCode. Parameters come from the URL query, a form body or (editUserInfo,
 * sendSecrets) a JSON object body. Push (push/*) and MIMC (mimc/*) answer {"code":200,...} like
 * the SDK stand-ins expect; POST / is the Qiniu-style form upload, GET /key or /files/key serves a
 * stored file. The random-match WebSocket listens on its own port, see {@link #socketUrl()}.
 */
public class HollowServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** An API endpoint: returns the data of a successful answer or throws {@link Fail}. */
    interface Handler {
        Object handle(Req r) throws Fail;
    }

    /** A raw endpoint that writes its own answer (push, MIMC, upload, files). */
    interface RawHandler {
        void handle(Req r) throws IOException;
    }

    private final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, RawHandler> raw = new HashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "hollow-http");
        t.setDaemon(true);
        return t;
    });
    private HttpServer http;
    final Push push = new Push(this);
    final Mimc mimc = new Mimc(this);
    final Upload upload = new Upload(this);
    Users users;
    Secrets secrets;
    Social social;
    Topics topics;
    Business business;
    MatchSocket socket;

    /** Starts on 127.0.0.1:port (0 = a free port); the WebSocket takes port + 1 (or a free one). */
    public static HollowServer start(int port) throws IOException {
        HollowServer s = new HollowServer();
        s.users = new Users(s);
        s.secrets = new Secrets(s);
        s.social = new Social(s);
        s.topics = new Topics(s);
        s.business = new Business(s);
        InetAddress local = InetAddress.getByName("127.0.0.1");
        s.http = HttpServer.create(new InetSocketAddress(local, port), 64);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(s.pool);
        s.http.start();
        s.socket = new MatchSocket(s, port == 0 ? 0 : port + 1);
        return s;
    }

    public static void main(String[] args) throws IOException {
        HollowServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
        System.out.println(s.socketUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The random-match WebSocket URL (the app's setting hollow.socket.url). */
    public String socketUrl() {
        return "ws://127.0.0.1:" + socket.port() + "/websocket";
    }

    /** Whether the user's phone is on the random-match socket (MainPage's user_info). */
    public boolean onMatchSocket(String uid) {
        return socket.connected(uid);
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        socket.close();
        pool.shutdownNow();
    }

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    void onRaw(String path, RawHandler h) {
        raw.put(path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Req r = new Req(ex, readAll(ex.getRequestBody()));
            Handler h = routes.get(path);
            if (h != null) {
                JsonObject answer = new JsonObject();
                try {
                    Object data;
                    synchronized (store) {
                        data = h.handle(r);
                    }
                    answer.addProperty("code", 0);
                    answer.addProperty("msg", "success");
                    answer.add("data", GSON.toJsonTree(data));
                } catch (Fail f) {
                    answer.addProperty("code", f.code);
                    answer.addProperty("msg", f.getMessage());
                }
                r.json(200, answer);
            } else if (raw.containsKey(path)) {
                raw.get(path).handle(r);
            } else if (path.isEmpty() && "POST".equals(ex.getRequestMethod())) {
                upload.receive(r);
            } else if ("GET".equals(ex.getRequestMethod()) && !path.isEmpty()) {
                upload.serveFile(r, path.startsWith("files/") ? path.substring(6) : path);
            } else {
                r.send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 103);
            answer.addProperty("msg", "服务器错误: " + e);
            new Req(ex, new byte[0]).json(500, answer);
        } finally {
            ex.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A failed answer: code from qualifier.ResultCode and a message the app shows. */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its parameters (query, form or JSON object body) and the exchange. */
    static class Req {
        final HttpExchange ex;
        final byte[] body;
        final Map<String, String> p = new LinkedHashMap<>();

        Req(HttpExchange ex, byte[] body) {
            this.ex = ex;
            this.body = body;
            parseForm(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("application/json") && body.length > 0) {
                JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        if (!e.getValue().isJsonNull()) {
                            p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                        }
                    }
                }
            }
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    // a malformed pair is left out
                }
            }
        }

        /** The parameter, or null when absent or empty. */
        String s(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        String s(String k, String def) {
            String v = s(k);
            return v == null ? def : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p.get(k).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        long id(String k) throws Fail {
            try {
                return Long.parseLong(need(k).trim());
            } catch (NumberFormatException e) {
                throw new Fail(104, "参数不正确 " + k);
            }
        }

        String need(String k) throws Fail {
            String v = s(k);
            if (v == null) {
                throw new Fail(101, "缺少参数 " + k);
            }
            return v;
        }

        void json(int status, JsonElement body) throws IOException {
            send(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        void send(int status, String contentType, byte[] bytes) throws IOException {
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes);
                }
            }
        }
    }
}
