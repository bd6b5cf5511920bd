/*
 * Stand-in for the app's backend, which is not part of this project: a small HTTP server on this
 * machine. Each answer is computed from the JSON data file it is started with and from the request;
 * what a POST changes (login tokens, orders, ...) is kept in memory so later requests see it.
 * Run: java backend.Backend PORT DATA.json  (the README has the command).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    /** One route's work: returns the whole JSON answer, or throws {@link Failure}. */
    public interface Route {
        JsonElement handle(Request request);
    }

    /** An answer with another HTTP status. */
    public static class Failure extends RuntimeException {
        final int status;

        public Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** The parts of a request a route reads. */
    public class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final Map<String, String> vars = new LinkedHashMap<>();
        final String token;

        Request(String method, String path, Map<String, String> query, Map<String, String> form, String token) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.token = token;
        }

        /** A value from the query or the form, or "" when absent. */
        public String param(String name) {
            String value = query.containsKey(name) ? query.get(name) : form.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int fallback) {
            String value = param(name);
            return value.isEmpty() ? fallback : Integer.parseInt(value);
        }

        /** The logged-in user of the token in the Authorization header; 401 without one. */
        public JsonObject user() {
            String uid = token == null ? null : sessions.get(token);
            if (uid == null) throw new Failure(401, "请先登录");
            return Backend.this.user(uid);
        }
    }

    private static class Entry {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Route route;

        Entry(String method, Pattern pattern, List<String> names, Route route) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.route = route;
        }
    }

    public final JsonObject data;
    /** token to uid */
    public final Map<String, String> sessions = new LinkedHashMap<>();
    /** Routes that answer with an HTTP error instead, as a failing server does: "METHOD path" to status. */
    public final Map<String, Integer> failing = new LinkedHashMap<>();
    /** Files served as they are (downloads): path to content. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    private final List<Entry> routes = new ArrayList<>();
    private final HttpServer server;

    public Backend(int port, JsonObject data) throws IOException {
        this.data = data;
        if (data.has("sessions")) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("sessions").entrySet()) {
                sessions.put(e.getKey(), e.getValue().getAsString());
            }
        }
        MainRoutes.register(this);
        EquityRoutes.register(this);
        HeadlinesRoutes.register(this);
        LoginRoutes.register(this);
        WalletRoutes.register(this);
        MusicRoutes.register(this);
        UpdateRoutes.register(this);
        SetMealRoutes.register(this);
        AgentRoutes.register(this);
        EventsRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        String text = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
        Backend backend = new Backend(port, JsonParser.parseString(text).getAsJsonObject());
        System.out.println("backend on " + backend.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a route; "{name}" in the pattern matches one path segment. */
    public void on(String method, String pattern, Route route) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(pattern);
        StringBuffer regex = new StringBuffer();
        while (m.find()) {
            names.add(m.group(1));
            m.appendReplacement(regex, "([^/]+)");
        }
        m.appendTail(regex);
        routes.add(new Entry(method, Pattern.compile(regex.toString()), names, route));
    }

    /** The standard answer: {"code":200,"message":"success","data":...}. */
    public static JsonObject ok(JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "success");
        answer.add("data", value);
        return answer;
    }

    public JsonObject user(String uid) {
        for (JsonElement e : array("users")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) return e.getAsJsonObject();
        }
        throw new Failure(404, "用户不存在");
    }

    /** A top-level array of the data file, made empty when absent. */
    public JsonArray array(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** One page of a list: page from 1, limit items a page. */
    public static JsonArray page(List<JsonElement> items, int page, int limit) {
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(items.size(), page * limit); i++) result.add(items.get(i));
        return result;
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] file = files.get(exchange.getRequestURI().getRawPath());
        if (file != null && exchange.getRequestMethod().equals("GET")) {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        int status = 200;
        JsonElement answer;
        try {
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, String> form = parse(new String(body, StandardCharsets.UTF_8));
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            answer = dispatch(new Request(exchange.getRequestMethod(), path, query, form, token));
        } catch (Failure f) {
            status = f.status;
            JsonObject error = new JsonObject();
            error.addProperty("code", f.status);
            error.addProperty("message", f.getMessage());
            answer = error;
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized JsonElement dispatch(Request request) {
        Integer failure = failing.get(request.method + " " + request.path);
        if (failure != null) throw new Failure(failure, "服务器错误");
        for (Entry entry : routes) {
            Matcher m = entry.pattern.matcher(request.path);
            if (entry.method.equals(request.method) && m.matches()) {
                for (int i = 0; i < entry.names.size(); i++) request.vars.put(entry.names.get(i), m.group(i + 1));
                return entry.route.handle(request);
            }
        }
        throw new Failure(404, "not found: " + request.method + " " + request.path);
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
