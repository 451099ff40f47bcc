// Map routes of the stand-in transit back end (bike-rental-stations, scooters, parkings), answered from
// stubs/data/map-*.json: scooters are those of the asked operators within the asked range of the asked point.
// v4/travelplans and v3/travelplans (the walk to a city bike station, asked with modes=foot; the older map asks v3)
// are TravelPlanSearch's answer, leaving now.
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MapRoutes {
    private static final double EARTH_RADIUS_METERS = 6371009;

    private MapRoutes() { }

    static void register(Map<String, TransitServer.Route> routes) {
        routes.put("bike-rental-stations", query -> wrap("bikeRentalStations", load("map-bike-rental-stations.json").getAsJsonArray()));
        routes.put("scooters", MapRoutes::scooters);
        routes.put("parkings", query -> parkings());
        TravelPlanSearch search = new TravelPlanSearch();
        TransitServer.Route walk = query -> {
            Map<String, String> leavingNow = new HashMap<>(query);
            leavingNow.putIfAbsent("TS", ZonedDateTime.now(StopRoutes.clock).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")));
            return search.answer(leavingNow);
        };
        routes.put("v4/travelplans", walk);
        routes.put("v3/travelplans", walk);
    }

    private static JsonObject scooters(Map<String, String> query) {
        double lat = Double.parseDouble(query.get("lat"));
        double lon = Double.parseDouble(query.get("lon"));
        double range = Double.parseDouble(query.getOrDefault("range", "3000"));
        List<String> operators = Arrays.asList(query.getOrDefault("operators", "").split(","));
        JsonObject data = load("map-scooters.json").getAsJsonObject();
        JsonObject operatorInfo = data.getAsJsonObject("operators");
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("scooters")) {
            JsonObject scooter = element.getAsJsonObject().deepCopy();
            String operatorId = scooter.get("operatorId").getAsString();
            if (operators.contains(operatorId) && distance(lat, lon, scooter.get("latitude").getAsDouble(), scooter.get("longitude").getAsDouble()) <= range) {
                for (Map.Entry<String, JsonElement> field : operatorInfo.getAsJsonObject(operatorId).entrySet()) {
                    scooter.add(field.getKey(), field.getValue());
                }
                found.add(scooter);
            }
        }
        return wrap("scooters", found);
    }

    /** Parkings carry their position as one "lat,lon" string. */
    private static JsonObject parkings() {
        JsonArray parkings = new JsonArray();
        for (JsonElement element : load("map-parkings.json").getAsJsonArray()) {
            JsonObject source = element.getAsJsonObject();
            JsonObject parking = new JsonObject();
            parking.add("id", source.get("id"));
            parking.addProperty("location", source.get("latitude").getAsDouble() + "," + source.get("longitude").getAsDouble());
            parking.add("totalCapacity", source.get("totalCapacity"));
            parking.add("type", source.get("type"));
            parkings.add(parking);
        }
        return wrap("parkings", parkings);
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static JsonObject wrap(String name, JsonArray items) {
        JsonObject body = new JsonObject();
        body.add(name, items);
        return body;
    }

    private static JsonElement load(String name) {
        InputStream in = MapRoutes.class.getClassLoader().getResourceAsStream("stubdata/" + name);
        if (in == null) {
            throw new IllegalStateException("Missing stub data: " + name);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonElement.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
