// Stand-in for the building's backend server, which cannot be had here: a small HTTP server (JDK only)
// on localhost that answers the app's API from seed data (stubs/server/seed.json) kept in memory, doing
// the real work of each call. Start: see README.md. The app reaches it through VolleyUrlBuilder.BASE_URL.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    public static final int PORT = 8765;
    public static final String SEED = "stubs/server/seed.json";

    /** One API call: answers the value to send as JSON, or throws HttpError. */
    public interface Handler {
        Object handle(Call call);
    }

    public static class HttpError extends RuntimeException {
        final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** What a handler gets: the path's {} parts in order, the query, the JSON body and the signed-in user. */
    public static class Call {
        public final List<String> args = new ArrayList<>();
        public final Map<String, String> query = new HashMap<>();
        public Object body;
        Map<String, Object> user;

        public String arg(int index) {
            return args.get(index);
        }

        public int intArg(int index) {
            try {
                return Integer.parseInt(args.get(index));
            } catch (NumberFormatException e) {
                throw new HttpError(400, "Not a number: " + args.get(index));
            }
        }

        public int page() {
            return Integer.parseInt(query.getOrDefault("page", "1"));
        }

        @SuppressWarnings("unchecked")
        public Map<String, Object> body() {
            if (!(body instanceof Map)) {
                throw new HttpError(400, "A JSON object is expected");
            }
            return (Map<String, Object>) body;
        }

        /** The signed-in user; a call without a valid token is refused. */
        public Map<String, Object> user() {
            if (user == null) {
                throw new HttpError(401, "Sign in first");
            }
            return user;
        }
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }
    }

    private final Map<String, Object> data;
    final Map<String, Map<String, Object>> sessions = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    @SuppressWarnings("unchecked")
    public BackendServer(Path seed) throws IOException {
        data = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));
        CoreRoutes.register(this);
        AmenityRoutes.register(this);
        MaintenanceRoutes.register(this);
        ResidentItemRoutes.register(this);
        CommunityRoutes.register(this);
        DirectoryRoutes.register(this);
    }

    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** The rows of one seed table; changes to it are what later calls see. */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> table(String name) {
        return (List<Map<String, Object>>) data.computeIfAbsent(name, key -> new ArrayList<>());
    }

    /** The row of the table with that id, or a 404. */
    public Map<String, Object> find(String table, long id) {
        for (Map<String, Object> row : table(table)) {
            if (number(row.get("id")) == id) {
                return row;
            }
        }
        throw new HttpError(404, "No " + table + " " + id);
    }

    /** The next free id of a table. */
    public long nextId(String table) {
        long max = 0;
        for (Map<String, Object> row : table(table)) {
            max = Math.max(max, number(row.get("id")));
        }
        return max + 1;
    }

    public static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value));
    }

    /** One page of rows as {"total": all rows, "data": the page's rows}. */
    public static Map<String, Object> page(List<Map<String, Object>> rows, int page, int perPage) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("total", rows.size());
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * perPage));
        result.put("data", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + perPage))));
        return result;
    }

    public static Map<String, Object> state(int state) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("state", state);
        return result;
    }

    public static BackendServer start(int port, Path seed) throws IOException {
        BackendServer server = new BackendServer(seed);
        server.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.http.createContext("/", server::exchange);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            answer = dispatch(exchange);
        } catch (HttpError e) {
            status = e.status;
            answer = error(e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = error(String.valueOf(e.getMessage()));
        }
        byte[] bytes = Json.write(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("message", message);
        return result;
    }

    private synchronized Object dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().replaceFirst("^/api/v\\d+/", "");
        String[] parts = path.split("/");
        Call call = new Call();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                call.query.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        call.body = body.trim().isEmpty() ? null : Json.parse(body);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization != null && authorization.startsWith("Bearer ")) {
            call.user = sessions.get(authorization.substring("Bearer ".length()));
        }
        for (Route route : routes) {
            if (!route.method.equals(exchange.getRequestMethod()) || route.parts.length != parts.length) {
                continue;
            }
            call.args.clear();
            boolean matches = true;
            for (int i = 0; i < parts.length && matches; i++) {
                if (route.parts[i].equals("{}")) {
                    call.args.add(URLDecoder.decode(parts[i], "UTF-8"));
                } else {
                    matches = route.parts[i].equals(parts[i]);
                }
            }
            if (matches) {
                return route.handler.handle(call);
            }
        }
        throw new HttpError(404, "No such call: " + exchange.getRequestMethod() + " " + path);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port, Paths.get(args.length > 1 ? args[1] : SEED));
        System.out.println("Backend stand-in listening on http://localhost:" + port + "/api/");
    }
}
