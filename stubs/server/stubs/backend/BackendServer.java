/*
 * Stand-in for the app's backend (not served): one small HTTP server on loopback that answers the
 * calls of com.sylavia.lily_base.network.HttpService for every url_name host (base_url,
 * base_url_video, oms_base_url, resource_base_url, resource_package_base_url all point here; the
 * paths tell them apart), the classroom's join call, its after-class evaluation calls
 * (ClassroomComments), its skin calls (ClassroomSkins), its device and network reports
 * (ClassroomClient), its cloud disk and static host (CloudDisk), its exam page (ClassroomExams). Every reply is computed from the data files
 * in stubs/server/data and from what clients sent before (see Store).
 *
 * Start alone: java -cp <classes>:<gson>:<zip4j> stubs.backend.BackendServer
 * (port from -Dlily.backend.port, default 18080; data dir from -Dlily.backend.data, default
 * stubs/server/data). Tests call start(port) / stop() in-process.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

public class BackendServer {

    /** Reply status the app's callbacks read: 0 success. */
    static final int OK = 0;
    /** Generic failure; the app shows msg. */
    static final int FAILED = 1;
    /** Phone number not valid (HttpConstants.Status.MOBILE_FORMAT_ERROR). */
    static final int MOBILE_FORMAT_ERROR = 6;
    /** Not logged in / token not known (Constant.NOT_LOGGED); the app goes back to login. */
    static final int NOT_LOGGED = -101101013;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store;

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("lily.backend.port", 18080);
        start(port);
        System.out.println("[backend] listening on " + url());
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) with fresh state from the data files. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            stop();
        }
        store = new Store(dataDir());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.createContext("/", BackendServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /** Base URL of the running server, with a trailing slash. */
    public static synchronized String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static synchronized int port() {
        return server.getAddress().getPort();
    }

    /** The running server's state (for the other stand-ins in this JVM). */
    public static synchronized Store store() {
        return store;
    }

    static File dataDir() {
        String configured = System.getProperty("lily.backend.data");
        if (configured != null) {
            return new File(configured);
        }
        File local = new File("stubs/server/data");
        if (local.isDirectory()) {
            return local;
        }
        // Fall back to the source tree next to the compiled classes (<build.dir>/classes -> repo).
        try {
            File here = new File(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (File d = here; d != null; d = d.getParentFile()) {
                File candidate = new File(d, "stubs/server/data");
                if (candidate.isDirectory()) {
                    return candidate;
                }
            }
        } catch (Exception ignored) {
        }
        return local;
    }

    // ------------------------------------------------------------------ requests

    /** One request as the handlers see it. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final Map<String, String> form;
        final JsonObject json;
        final List<Part> parts;
        final String token;
        final String base;
        final String contentType;

        Req(String method, String path, Map<String, String> query, Map<String, String> form, JsonObject json,
            List<Part> parts, String token, String base, String contentType) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.json = json;
            this.parts = parts;
            this.token = token;
            this.base = base;
            this.contentType = contentType;
        }

        /** A parameter from the JSON body, the form body or the query, in that order. */
        String param(String name) {
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            if (form.containsKey(name)) {
                return form.get(name);
            }
            return query.get(name);
        }

        long longParam(String name, long def) {
            String v = param(name);
            if (v == null || v.isEmpty()) {
                return def;
            }
            try {
                return (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int intParam(String name, int def) {
            return (int) longParam(name, def);
        }

        JsonArray array(String name) {
            if (json != null && json.has(name) && json.get(name).isJsonArray()) {
                return json.getAsJsonArray(name);
            }
            return new JsonArray();
        }
    }

    /** One part of a multipart body. */
    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** A reply: either the {status,msg,data} envelope or raw bytes. */
    static final class Reply {
        final int code;
        final String contentType;
        final byte[] body;

        Reply(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }
    }

    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    interface Handler {
        Object handle(Req req, String[] pathArgs);
    }

    /** Marks a handler result that is sent as it is (no envelope). */
    static final class Raw {
        final Reply reply;

        Raw(Reply reply) {
            this.reply = reply;
        }
    }

    static Raw raw(String contentType, byte[] body) {
        return new Raw(new Reply(200, contentType, body));
    }

    static ApiError fail(String msg) {
        return new ApiError(FAILED, msg);
    }

    // ------------------------------------------------------------------ routing

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.handler = handler;
        }

        String[] match(String method, String[] path) {
            if (!this.method.equals("*") && !this.method.equals(method)) {
                return null;
            }
            boolean tail = segments.length > 0 && segments[segments.length - 1].equals("**");
            if (tail ? path.length < segments.length - 1 : path.length != segments.length) {
                return null;
            }
            List<String> args = new ArrayList<>();
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                if (s.equals("**")) {
                    StringBuilder rest = new StringBuilder();
                    for (int j = i; j < path.length; j++) {
                        rest.append(j > i ? "/" : "").append(path[j]);
                    }
                    args.add(rest.toString());
                    break;
                }
                if (s.startsWith("{")) {
                    args.add(path[i]);
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return args.toArray(new String[0]);
        }
    }

    private static final List<Route> ROUTES = new ArrayList<>();

    static void route(String method, String pattern, Handler handler) {
        ROUTES.add(new Route(method, pattern, handler));
    }

    static {
        UserApi.register();
        StudyApi.register();
        Media.register();
        ClassroomComments.register();
        Translate.register();
        ClassroomClient.register();
        CloudDisk.register();
        ClassroomExams.register();
    }

    private static void handle(HttpExchange ex) {
        Reply reply;
        String path = ex.getRequestURI().getRawPath();
        try {
            Req req = read(ex);
            reply = dispatch(req);
        } catch (ApiError e) {
            reply = envelope(e.status, e.getMessage(), JsonNull.INSTANCE, null);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain; charset=utf-8", ("server error: " + e).getBytes(StandardCharsets.UTF_8));
        }
        if (Boolean.getBoolean("lily.backend.log")) {
            System.out.println("[backend] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.code);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
                ex.sendResponseHeaders(reply.code, -1);
                return;
            }
            ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private static Reply dispatch(Req req) {
        String[] segs = trimSlashes(req.path).split("/");
        for (Route r : ROUTES) {
            String[] args = r.match(req.method, segs);
            if (args != null) {
                Object result;
                synchronized (store) {
                    result = r.handler.handle(req, args);
                }
                if (result instanceof Raw) {
                    return ((Raw) result).reply;
                }
                return envelope(OK, "", result, req.base);
            }
        }
        if (req.method.equals("GET")) {
            // the classroom's static host: files under the data folder and what was put there
            synchronized (store) {
                Reply file = CloudDisk.serveStatic(req.path);
                if (file != null) {
                    return file;
                }
            }
        }
        return new Reply(404, "text/plain; charset=utf-8", ("no such endpoint: " + req.method + " " + req.path).getBytes(StandardCharsets.UTF_8));
    }

    static Reply envelope(int status, String msg, Object data, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg == null ? "" : msg);
        JsonElement d = data instanceof JsonElement ? (JsonElement) data : data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data);
        if (base != null) {
            d = absolutize(d, base);
        }
        o.add("data", d);
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** Server-relative links in a reply ("/media/...", "/apk/...", "/packs/...") become full URLs. */
    static JsonElement absolutize(JsonElement e, String base) {
        if (e == null || e.isJsonNull()) {
            return e;
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isString()) {
                String s = p.getAsString();
                if (s.startsWith("/media/") || s.startsWith("/apk/") || s.startsWith("/packs/") || s.startsWith("/game")) {
                    return new JsonPrimitive(base + s.substring(1));
                }
            }
            return e;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(absolutize(x, base));
            }
            return out;
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            out.add(en.getKey(), absolutize(en.getValue(), base));
        }
        return out;
    }

    private static String trimSlashes(String p) {
        int a = 0;
        int b = p.length();
        while (a < b && p.charAt(a) == '/') {
            a++;
        }
        while (b > a && p.charAt(b - 1) == '/') {
            b--;
        }
        // "rank//fingerPointLessonRank": empty segments are dropped.
        return p.substring(a, b).replaceAll("/+", "/");
    }

    private static Req read(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase();
        if (method.equals("HEAD")) {
            // Answered like GET, without the body.
            method = "GET";
        }
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (contentType == null) {
            contentType = "";
        }
        Map<String, String> form = new LinkedHashMap<>();
        JsonObject json = null;
        List<Part> parts = new ArrayList<>();
        String ct = contentType.toLowerCase();
        if (ct.startsWith("multipart/")) {
            parts = parseMultipart(body, contentType);
            for (Part p : parts) {
                if (p.fileName == null) {
                    form.put(p.name, new String(p.data, StandardCharsets.UTF_8));
                }
            }
        } else if (ct.contains("x-www-form-urlencoded")) {
            form = parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    json = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw fail("请求格式错误");
                }
            }
        }
        String token = ex.getRequestHeaders().getFirst("token");
        if (token == null) {
            token = ex.getRequestHeaders().getFirst("Authorization");
            if (token != null && token.regionMatches(true, 0, "Bearer ", 0, 7)) {
                token = token.substring(7);
            }
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        }
        return new Req(method, path, query, form, json, parts, token == null ? null : token.trim(), "http://" + host + "/", contentType);
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                m.put(k, v);
            } catch (IOException | IllegalArgumentException e) {
                // skip a malformed pair
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static List<Part> parseMultipart(byte[] body, String contentType) {
        List<Part> parts = new ArrayList<>();
        int bi = contentType.indexOf("boundary=");
        if (bi < 0) {
            return parts;
        }
        String boundary = contentType.substring(bi + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) {
                break;
            }
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, data, 0, data.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            String partType = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    partType = line.substring(13).trim();
                }
            }
            parts.add(new Part(name, fileName, partType, data));
            pos = next;
        }
        return parts;
    }

    private static String headerValue(String headers, String key) {
        String needle = key + "=\"";
        int i = headers.indexOf("; " + needle);
        if (i < 0) {
            return null;
        }
        i += 2 + needle.length();
        int j = headers.indexOf('"', i);
        return j < 0 ? null : headers.substring(i, j);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
