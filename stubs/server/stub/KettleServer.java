// Stand-in for the kettle SDK's back end (com.brinelio.kettle.core.network.Endpoint, paths under /v1/):
// a small JDK HTTP server on this machine. It checks each request's signed Authorization header
// against the app's API key, registers devices from their installation info, answers 511 to devices
// it doesn't know, serves the SDK configuration and remote messages from stubs/data/kettle.json,
// guesses a gender from its list of names, keeps every other upload (events of each kind) by device,
// and deletes a device's uploaded data on request.
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public class KettleServer {
    private final Gson gson = new Gson();
    private final JsonObject data;
    /** Installation info received, by device id. */
    private final Map<String, String> devices = new HashMap<>();
    /** Every request path received, in order. */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /** The decoded uploads, by device id, then by path. */
    private final Map<String, Map<String, List<JsonElement>>> uploads = new HashMap<>();
    private HttpServer server;

    public KettleServer() {
        try (InputStream in = KettleServer.class.getResourceAsStream("/stubdata/kettle.json")) {
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized boolean isRegistered(String deviceId) {
        return devices.containsKey(deviceId);
    }

    public List<String> requests() {
        return requests;
    }

    /** What the devices uploaded to [path], in the order received. */
    public synchronized List<JsonElement> uploads(String path) {
        List<JsonElement> all = new ArrayList<>();
        uploads.values().forEach(byPath -> all.addAll(byPath.getOrDefault(path, List.of())));
        return all;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        String deviceId = exchange.getRequestHeaders().getFirst("Device-Id");
        if (!signed(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, 401, "{}");
            return;
        }
        synchronized (this) {
            switch (path) {
                case "/v1/installation":
                    devices.put(deviceId, body(exchange));
                    send(exchange, 200, "{}");
                    return;
                case "/v1/config":
                    // The upload addresses in the data file name this server as {base}.
                    send(exchange, 200, gson.toJson(data.get("config")).replace("{base}", baseUrl()));
                    return;
                default:
            }
            if (!devices.containsKey(deviceId)) {
                send(exchange, 511, "{}");
                return;
            }
            switch (path) {
                case "/v1/messages":
                    send(exchange, 200, gson.toJson(data.get("messages")));
                    break;
                case "/v1/gender":
                    String name = TransitServer.query(exchange.getRequestURI().getRawQuery()).getOrDefault("name", "");
                    JsonObject genders = data.getAsJsonObject("genders");
                    JsonObject answer = new JsonObject();
                    if (genders.has(name.toLowerCase())) {
                        answer.add("gender", genders.get(name.toLowerCase()));
                    }
                    send(exchange, 200, gson.toJson(answer));
                    break;
                case "/v1/data":
                    devices.remove(deviceId);
                    uploads.remove(deviceId);
                    send(exchange, 200, "{}");
                    break;
                default:
                    if (!"POST".equals(exchange.getRequestMethod()) && !"PUT".equals(exchange.getRequestMethod())) {
                        send(exchange, 404, "{}");
                        break;
                    }
                    uploads.computeIfAbsent(deviceId, id -> new HashMap<>())
                            .computeIfAbsent(path, p -> new ArrayList<>()).add(JsonParser.parseString(body(exchange)));
                    send(exchange, 200, "{}");
            }
        }
    }

    /** "SHA256 <base64 payload>.<sha256 hex of payload + API key>". */
    private boolean signed(String authorization) {
        if (authorization == null || !authorization.startsWith("SHA256 ") || !authorization.contains(".")) {
            return false;
        }
        String token = authorization.substring("SHA256 ".length());
        String payload = token.substring(0, token.lastIndexOf('.'));
        String signature = token.substring(token.lastIndexOf('.') + 1);
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest((payload + data.get("apiKey").getAsString()).getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(hash).equals(signature);
        } catch (Exception e) {
            return false;
        }
    }

    private static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }


    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
