// Local stand-in server for every remote service the app calls, on the JDK's own com.sun.net.httpserver:
// the content middleware ("MW", hosts https://api.streaming.example/ and https://api.service.example), the
// AppGrid / Accedo One configuration service (/session, /status, /event/log), the video platform's SMIL
// metadata, concurrency (update, unlock) and Widevine licence services (the licence is always refused), the
// Gigya accounts calls made by the Gigya stand-in (stubs/sdk), the billing partner (MPP) and a small "web"
// part standing in for the website where a user registers and enters a TV pairing code.
// The app reaches it by having the scheme and host of each base URL replaced with http://127.0.0.1:PORT; the
// paths are the app's own. Answers are computed from stubs/server/catalogue.json and the in-memory state.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    /** -Dstub.server.log=true prints one line per request. */
    private static final boolean LOG = Boolean.getBoolean("stub.server.log");

    private final HttpServer http;
    private final Path dir;
    final State state;
    final Catalogue catalogue;
    private final Middleware middleware;
    private final Services services;

    private StubServer(HttpServer http, Path dir) throws IOException {
        this.http = http;
        this.dir = dir;
        this.state = new State();
        this.catalogue = new Catalogue(dir.resolve("catalogue.json"), this);
        this.middleware = new Middleware(this);
        this.services = new Services(this);
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubServer server = new StubServer(http, findDir());
            http.createContext("/", server::handle);
            http.setExecutor(Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** The address the app and the answers use for this server, e.g. http://127.0.0.1:8080. */
    String base() { return "http://127.0.0.1:" + port(); }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = start(port);
        System.out.println("StubServer listening on " + server.base());
        Thread.currentThread().join();
    }

    /** The folder holding catalogue.json: -Dstub.server.dir, else stubs/server under the working folder or a parent. */
    private static Path findDir() {
        String prop = System.getProperty("stub.server.dir");
        if (prop != null && !prop.isEmpty()) return Paths.get(prop);
        Path p = Paths.get("").toAbsolutePath();
        while (p != null) {
            if (Files.exists(p.resolve("catalogue.json")) && Files.exists(p.resolve("placeholder.png"))) return p;
            Path c = p.resolve("stubs/server");
            if (Files.exists(c.resolve("catalogue.json"))) return c;
            c = p.resolve("main/stubs/server");
            if (Files.exists(c.resolve("catalogue.json"))) return c;
            p = p.getParent();
        }
        throw new IllegalStateException("stubs/server/catalogue.json not found; set -Dstub.server.dir");
    }

    // ---------------------------------------------------------------- plumbing

    /** One request: verb, path segments, query, headers, body, the cookie session and the signed-in user. */
    static final class Req {
        String method;
        String path;
        List<String> seg;
        Map<String, String> query = new LinkedHashMap<>();
        HttpExchange ex;
        String body = "";
        State.Session session;
        State.User user;

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        String q(String name) { return query.get(name); }

        Map<String, Object> json() { return Json.obj(body); }

        /** Form fields (application/x-www-form-urlencoded body) merged over the query. */
        Map<String, String> form() {
            Map<String, String> m = new LinkedHashMap<>(query);
            m.putAll(parseQuery(body));
            return m;
        }
    }

    static final class Resp {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }

        Resp header(String k, String v) { headers.put(k, v); return this; }
    }

    static Resp json(int status, Object body) {
        return new Resp(status, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    static Resp ok(Object body) { return json(200, body); }

    static Resp text(int status, String type, String body) {
        return new Resp(status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    /** A middleware failure body: the app reads success, errorCode, statusCode and message. */
    static Resp fail(int status, String errorCode, String message) {
        return json(status, Json.o("success", false, "isSuccess", false, "errorCode", errorCode,
                "statusCode", status, "message", message));
    }

    static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null || q.isEmpty()) return m;
        for (String part : q.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            m.put(dec(k), dec(v));
        }
        return m;
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        Req req = new Req();
        try {
            req.ex = ex;
            req.method = ex.getRequestMethod().toUpperCase();
            String raw = ex.getRequestURI().getRawPath();
            req.query = parseQuery(ex.getRequestURI().getRawQuery());
            try (InputStream in = ex.getRequestBody()) {
                req.body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // Segments keep their own encoding until here, so an encoded "/" stays inside its segment.
            List<String> seg = new ArrayList<>();
            for (String s : raw.split("/")) if (!s.isEmpty()) seg.add(dec(s));
            req.seg = seg;
            req.path = "/" + String.join("/", seg);
            boolean mw = !seg.isEmpty() && Arrays.asList("app", "device", "user", "page", "content").contains(seg.get(0));
            req.session = state.session(cookie(ex, State.SESSION_COOKIE), mw);
            req.user = state.userFromBearer(req.header("Authorization"), req.header("X-Gigya-Token"));
            resp = route(req);
        } catch (Exception e) {
            e.printStackTrace();
            resp = fail(500, "5000_0000_0500", "stub server error: " + e);
        }
        if (req.session != null && !req.session.id.equals(cookie(ex, State.SESSION_COOKIE))) {
            resp.header("Set-Cookie", State.SESSION_COOKIE + "=" + req.session.id + "; Path=/; Max-Age=31536000; HttpOnly");
        }
        if (LOG) System.out.println("stub-server " + req.method + " " + ex.getRequestURI() + " -> " + resp.status);
        ex.getResponseHeaders().set("Content-Type", resp.type);
        for (Map.Entry<String, String> h : resp.headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        boolean head = "HEAD".equals(req.method);
        ex.sendResponseHeaders(resp.status, head || resp.body.length == 0 ? -1 : resp.body.length);
        if (!head && resp.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(resp.body);
            }
        }
        ex.close();
    }

    private static String cookie(HttpExchange ex, String name) {
        List<String> all = ex.getRequestHeaders().get("Cookie");
        if (all == null) return null;
        for (String line : all) {
            for (String c : line.split(";")) {
                String t = c.trim();
                if (t.startsWith(name + "=")) return t.substring(name.length() + 1);
            }
        }
        return null;
    }

    private Resp route(Req r) throws IOException {
        String first = r.seg.isEmpty() ? "" : r.seg.get(0);
        switch (first) {
            case "img":
                return file("placeholder.png", "image/png");
            case "media":
                return media(r);
            case "app": case "device": case "user": case "page": case "content":
                return middleware.handle(r);
            default:
                return services.handle(r);
        }
    }

    /** Files under stubs/server/media (the DASH manifest and its segment). */
    private Resp media(Req r) throws IOException {
        if (r.seg.size() < 2) return fail(404, "404", "not found");
        String name = String.join("/", r.seg.subList(1, r.seg.size()));
        if (name.contains("..")) return fail(404, "404", "not found");
        if (name.startsWith("subtitles/") && name.endsWith(".vtt")) return services.subtitleFile(name);
        String type = name.endsWith(".mpd") ? "application/dash+xml" : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        return file("media/" + name, type);
    }

    private Resp file(String rel, String type) throws IOException {
        Path p = dir.resolve(rel);
        if (!Files.isRegularFile(p)) return fail(404, "404", "not found: " + rel);
        return new Resp(200, type, Files.readAllBytes(p));
    }

    static List<String> tail(List<String> seg, int from) {
        return from >= seg.size() ? Arrays.asList() : seg.subList(from, seg.size());
    }
}
