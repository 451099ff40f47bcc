// Stand-in for the app's transit back end (BrirotraConnectionConfig.getHost, paths under /ws/mobile/):
// a small JDK HTTP server that computes its answers from the data in stubs/data (test class path
// "stubdata/"), in the JSON shapes of the app's transport classes (TBaseResponse envelope).
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TransitServer {
    private static final String ROOT = "/ws/mobile/";
    private static final String AUTHORIZATION = "Basic "
            + Base64.getEncoder().encodeToString("mobile:YOUR_API_PASSWORD".getBytes(StandardCharsets.UTF_8));
    /** The app's version in its User-Agent, e.g. "Android(13)/Ferdix(4.0.21)/1.0". */
    private static final Pattern CLIENT_VERSION = Pattern.compile("/[^/(]+\\(([0-9.]+)\\)/");
    private static final int UNKNOWN_RESOURCE = 302;

    /** One path below /ws/mobile/: the query parameters in, the response body (less the envelope) out. */
    interface Route {
        JsonObject answer(Map<String, String> query);
    }

    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    /** Response headers of a route, by its path. */
    private final Map<String, Map<String, String>> headers = new HashMap<>();
    private final JsonObject settings = load("server.json").getAsJsonObject();
    private HttpServer server;

    public TransitServer() {
        routes.put("client-config", query -> clientConfig());
        routes.put("v3/messages", query -> currentMessage());
        routes.put("v5/travelplans", new TravelPlanSearch()::answer);
        StopRoutes.register(routes, headers);
        RoutePlannerRoutes.register(routes);
        MapRoutes.register(routes);
        DepartureRoutes.register(routes);
        OlderScreensRoutes.register(routes);
        OldRoutes.register(routes);
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(ROOT, this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ws/mobile";
    }

    public void stop() {
        server.stop(0);
    }

    /** Clients older than this version are told to upgrade (server.json holds the default). */
    public void setMinimumClientVersion(String version) {
        settings.addProperty("minimumClientVersion", version);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!AUTHORIZATION.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                send(exchange, 401, null);
            } else if (isOutdated(exchange.getRequestHeaders().getFirst("User-Agent"))) {
                exchange.getResponseHeaders().add("X-Client-Upgrade", "force");
                exchange.getResponseHeaders().add("X-Upgrade-URL", settings.get("upgradeUrl").getAsString());
                send(exchange, 426, null);
            } else {
                String path = exchange.getRequestURI().getPath().substring(ROOT.length());
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                if ("POST".equals(exchange.getRequestMethod())) {
                    query.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                }
                // A path not registered as it is may match "<parent>/*"; the last segment is passed as "*".
                if (!routes.containsKey(path) && path.contains("/")) {
                    query.put("*", path.substring(path.lastIndexOf('/') + 1));
                    path = path.substring(0, path.lastIndexOf('/')) + "/*";
                }
                Route route = routes.get(path);
                JsonObject body = route != null
                        ? route.answer(query)
                        : error(UNKNOWN_RESOURCE, "Unknown resource: " + path);
                headers.getOrDefault(path, Map.of()).forEach(exchange.getResponseHeaders()::add);
                if (!body.has("resultCode")) {
                    body.addProperty("resultCode", "SUCCESS");
                }
                send(exchange, 200, body);
            }
        } finally {
            exchange.close();
        }
    }

    private boolean isOutdated(String userAgent) {
        Matcher matcher = CLIENT_VERSION.matcher(userAgent == null ? "" : userAgent);
        String[] client = matcher.find() ? matcher.group(1).split("\\.") : new String[0];
        String[] minimum = settings.get("minimumClientVersion").getAsString().split("\\.");
        for (int i = 0; i < minimum.length; i++) {
            int have = i < client.length ? Integer.parseInt(client[i]) : 0;
            int need = Integer.parseInt(minimum[i]);
            if (have != need) {
                return have < need;
            }
        }
        return false;
    }

    /** client-config.json; the setting brirotra.geocoder.url (a system property) points its geocoder elsewhere. */
    private JsonObject clientConfig() {
        JsonObject config = load("client-config.json").getAsJsonObject();
        config.addProperty("geocodeBaseUrl", System.getProperty("brirotra.geocoder.url", config.get("geocodeBaseUrl").getAsString()));
        return config;
    }

    /** The first message of messages.json whose validFrom..validTo window holds the present time. */
    private JsonObject currentMessage() {
        JsonObject body = new JsonObject();
        Instant now = Instant.now();
        for (JsonElement element : load("messages.json").getAsJsonArray()) {
            JsonObject message = element.getAsJsonObject();
            if (!now.isBefore(Instant.parse(message.get("validFrom").getAsString()))
                    && now.isBefore(Instant.parse(message.get("validTo").getAsString()))) {
                JsonObject messages = new JsonObject();
                messages.add("Short", message.get("short"));
                messages.add("Long", message.get("long"));
                body.add("Messages", messages);
                break;
            }
        }
        return body;
    }

    private static JsonObject error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("resultCode", "PERMANENT_ERROR");
        body.addProperty("errorCode", code);
        body.addProperty("errorMessage", message);
        return body;
    }

    /** The decoded parameters of a raw query string; the stub servers share it. */
    static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private JsonElement load(String name) {
        InputStream in = TransitServer.class.getClassLoader().getResourceAsStream("stubdata/" + name);
        if (in == null) {
            throw new IllegalStateException("Missing stub data: " + name);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, JsonElement.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        boolean noBody = bytes.length == 0 || "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, noBody ? -1 : bytes.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
