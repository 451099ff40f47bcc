// Stand-in for the geocoder the place picker asks (entur/EnturGeocoderService, GET <base>/autocomplete):
// a small JDK HTTP server answering `autocomplete?text=...` in GeoJSON from stubs/data/places.json. A place
// matches when every word of the text begins a word of its name; hits come nearest to focus.point first.
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GeocoderServer {
    private static final String ROOT = "/geocoder/v1/";
    private final JsonArray places;
    private HttpServer server;

    public GeocoderServer() {
        places = new Gson().fromJson(new InputStreamReader(
                GeocoderServer.class.getClassLoader().getResourceAsStream("stubdata/places.json"),
                StandardCharsets.UTF_8), JsonObject.class).getAsJsonArray("places");
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(ROOT + "autocomplete", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = TransitServer.query(exchange.getRequestURI().getRawQuery());
        byte[] bytes = new Gson().toJson(autocomplete(query)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    JsonObject autocomplete(Map<String, String> query) {
        String[] words = query.getOrDefault("text", "").trim().toLowerCase(Locale.ROOT).split("\\s+");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            List<String> nameWords = Arrays.asList(place.get("name").getAsString().toLowerCase(Locale.ROOT).split("\\s+"));
            if (Arrays.stream(words).allMatch(w -> !w.isEmpty() && nameWords.stream().anyMatch(n -> n.startsWith(w)))) {
                hits.add(place);
            }
        }
        if (query.containsKey("focus.point.lat") && query.containsKey("focus.point.lon")) {
            double lat = Double.parseDouble(query.get("focus.point.lat")), lon = Double.parseDouble(query.get("focus.point.lon"));
            // The hits are sorted by distance alone, so the nearest match comes first whatever its
            // name; the real geocoder only weights its ranking toward the focus point.
            hits.sort((a, b) -> Double.compare(
                    Network.distance(lat, lon, a.get("lat").getAsDouble(), a.get("lon").getAsDouble()),
                    Network.distance(lat, lon, b.get("lat").getAsDouble(), b.get("lon").getAsDouble())));
        }
        int size = query.containsKey("size") ? Integer.parseInt(query.get("size")) : 10;
        JsonArray features = new JsonArray();
        for (JsonObject place : hits.subList(0, Math.min(size, hits.size()))) {
            JsonObject properties = place.deepCopy();
            JsonArray coordinates = new JsonArray();
            coordinates.add(properties.remove("lon"));
            coordinates.add(properties.remove("lat"));
            JsonObject geometry = new JsonObject();
            geometry.addProperty("type", "Point");
            geometry.add("coordinates", coordinates);
            JsonObject feature = new JsonObject();
            feature.addProperty("type", "Feature");
            feature.add("geometry", geometry);
            feature.add("properties", properties);
            features.add(feature);
        }
        JsonObject body = new JsonObject();
        body.addProperty("type", "FeatureCollection");
        body.add("features", features);
        return body;
    }
}
