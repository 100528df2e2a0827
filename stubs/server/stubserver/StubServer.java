/*
 * Stub backend server for the app (a small working replacement of the real backend, which cannot be had here).
 * It runs in the test JVM on 127.0.0.1 with an ephemeral port, on the JDK's com.sun.net.httpserver, and answers
 * what net/RequestHelper sends: POST <path>.action with a form, JSON or multipart body and the headers Plat and
 * token, replying {code, message, data}. State lives in memory (Db), seeded from stubs/server/data/*.json;
 * every answer is computed from that state and the request. Not part of the app.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {
    /** The system property the app reads its backend address from (net/RequestHelper.URL and the pages). */
    public static final String BASE_URL_PROPERTY = "kscecs.server";
    static final Gson GSON = new GsonBuilder().create();

    private static StubServer instance;

    private final HttpServer http;
    private final Map<String, Api> posts = new LinkedHashMap<>();
    private final Map<String, Page> gets = new LinkedHashMap<>();
    public final Db db;

    /** One answer of a POST endpoint. */
    public interface Api {
        Reply handle(Req req) throws Exception;
    }

    /** One GET resource: returns null when there is nothing under that path. */
    public interface Page {
        Resource get(String path, Map<String, String> query) throws Exception;
    }

    /** Starts the server once per JVM and points the app at it. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(BASE_URL_PROPERTY, instance.baseUrl());
        }
        return instance;
    }

    public static StubServer get() {
        return start();
    }

    private StubServer() throws IOException {
        db = new Db();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        for (Module m : Db.MODULES) {
            m.register(this, db);
        }
        http.start();
        log("stub server on " + baseUrl());
    }

    /** A part of the backend: registers its endpoints. */
    public interface Module {
        void register(StubServer server, Db db);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void post(String path, Api api) {
        posts.put(path, api);
    }

    public void get(String prefix, Page page) {
        gets.put(prefix, page);
    }

    static void log(String s) {
        System.out.println("[stub server] " + s);
    }

    /** The token header of the last POST (null when it had none). */
    public volatile String lastToken;
    private volatile int inFlight;
    private volatile long lastActivity;

    /** True when no request is being answered and none came within the last quietMillis. */
    public boolean isQuiet(long quietMillis) {
        return inFlight == 0 && System.currentTimeMillis() - lastActivity >= quietMillis;
    }

    private void serve(HttpExchange ex) throws IOException {
        inFlight++;
        lastActivity = System.currentTimeMillis();
        try {
            answer(ex);
        } finally {
            lastActivity = System.currentTimeMillis();
            inFlight--;
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/")) path = path.substring(1);
            if ("POST".equals(ex.getRequestMethod()) && path.endsWith(".action") && posts.containsKey(strip(path))) {
                Req req = Req.parse(ex, strip(path));
                lastToken = req.token;
                Reply reply;
                try {
                    reply = posts.get(req.path).handle(req);
                } catch (Req.BadRequest e) {
                    reply = Reply.fail(-1, e.getMessage());
                }
                JsonObject o = new JsonObject();
                o.addProperty("code", reply.code);
                o.addProperty("message", reply.message);
                o.add("data", reply.data == null ? JsonNull.INSTANCE : GSON.toJsonTree(reply.data));
                log("POST " + req.path + " " + req.params + " -> " + reply.code + " " + reply.message);
                send(ex, 200, "application/json;charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            for (Map.Entry<String, Page> e : gets.entrySet()) {
                if (path.startsWith(e.getKey())) {
                    Resource r = e.getValue().get(path, Req.parseQuery(ex.getRequestURI().getRawQuery()));
                    if (r != null) {
                        sendResource(ex, r);
                        return;
                    }
                }
            }
            log(ex.getRequestMethod() + " " + path + " -> 404");
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String strip(String path) {
        return path.substring(0, path.length() - ".action".length());
    }

    /** Sends a file; honours a single "Range: bytes=a-b" as downloads resume with it. */
    private static void sendResource(HttpExchange ex, Resource r) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.startsWith("bytes=")) {
            String[] ab = range.substring(6).split("-", -1);
            int a = Integer.parseInt(ab[0]);
            int b = ab[1].isEmpty() ? r.bytes.length - 1 : Math.min(Integer.parseInt(ab[1]), r.bytes.length - 1);
            byte[] part = java.util.Arrays.copyOfRange(r.bytes, a, b + 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + a + "-" + b + "/" + r.bytes.length);
            send(ex, 206, r.type, part);
        } else {
            send(ex, 200, r.type, r.bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    /** A GET answer. */
    public static final class Resource {
        final String type;
        final byte[] bytes;

        public Resource(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }

        public static Resource html(String title, String body) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                    + title + "</h2>" + body + "</body></html>";
            return new Resource("text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One answer: {code, message, data}. */
    public static final class Reply {
        final int code;
        final String message;
        final Object data;

        Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }

        public static Reply ok(Object data) {
            return new Reply(0, "成功", data);
        }

        public static Reply fail(int code, String message) {
            return new Reply(code, message, null);
        }
    }

    /** One POST request: the form, JSON or multipart fields, uploaded files and headers. */
    public static final class Req {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();
        public JsonObject json;
        public String token;
        public String plat;

        static final class BadRequest extends RuntimeException {
            BadRequest(String msg) {
                super(msg);
            }
        }

        private Req(String path) {
            this.path = path;
        }

        /** A required field: answers code -1 "缺少参数" when it is absent or empty. */
        public String need(String name) {
            String v = opt(name);
            if (v == null || v.isEmpty()) throw new BadRequest("缺少参数 " + name);
            return v;
        }

        public String opt(String name) {
            if (params.containsKey(name)) return params.get(name);
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        public String opt(String name, String def) {
            String v = opt(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int intOpt(String name, int def) {
            String v = opt(name);
            try {
                return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        static Req parse(HttpExchange ex, String path) throws IOException {
            Req r = new Req(path);
            r.token = ex.getRequestHeaders().getFirst("token");
            r.plat = ex.getRequestHeaders().getFirst("Plat");
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                r.params.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
            } else if (type.startsWith("application/json")) {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) r.json = e.getAsJsonObject();
            } else if (type.startsWith("multipart/form-data")) {
                String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
                for (Upload part : Upload.parse(body, boundary)) {
                    if (part.fileName == null) r.params.put(part.name, new String(part.bytes, StandardCharsets.UTF_8));
                    else r.files.put(part.name, part);
                }
            }
            return r;
        }

        static Map<String, String> parseQuery(String q) {
            Map<String, String> m = new LinkedHashMap<>();
            if (q == null || q.isEmpty()) return m;
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
                m.put(k, v);
            }
            return m;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            in.transferTo(bo);
            return bo.toByteArray();
        }
    }

    /** One part of a multipart body. */
    public static final class Upload {
        public final String name;
        public final String fileName;
        public final String type;
        public final byte[] bytes;

        Upload(String name, String fileName, String type, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.type = type;
            this.bytes = bytes;
        }

        static List<Upload> parse(byte[] body, String boundary) {
            List<Upload> parts = new ArrayList<>();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, headerEnd);
                if (headerEnd < 0 || next < 0) break;
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                String name = attr(headers, "name");
                String fileName = attr(headers, "filename");
                String type = null;
                for (String h : headers.split("\r\n")) {
                    if (h.toLowerCase().startsWith("content-type:")) type = h.substring(13).trim();
                }
                parts.add(new Upload(name, fileName, type, content));
                pos = next;
            }
            return parts;
        }

        private static String attr(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
