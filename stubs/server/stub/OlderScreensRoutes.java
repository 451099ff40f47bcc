// Stand-in for the back-end answers that only the app's older screens ask for: a route direction with
// its stops near a position (routedirections/facade/RouteDirectionNearByStopFetcher), the next passings
// under the older path "passingtimes" (departure/RouteDirectionFetcher) and a trip by its identifier
// (pathway/PathFetcher.fetch). Computed from Network.java, through the departures routes.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class OlderScreensRoutes {
    private static final double NEARBY_RADIUS_METRES = 3000;

    private final Network network = Network.get();
    private final StopRoutes stopRoutes = new StopRoutes();
    private final DepartureRoutes departures = new DepartureRoutes();
    private final Map<String, TransitServer.Route> routes;

    private OlderScreensRoutes(Map<String, TransitServer.Route> routes) {
        this.routes = routes;
    }

    static void register(Map<String, TransitServer.Route> routes) {
        OlderScreensRoutes older = new OlderScreensRoutes(routes);
        routes.put("v3/routedirections/*", older::routeDirectionNearby);
        routes.put("passingtimes", routes.get("v2/passingtimes"));
        TransitServer.Route trips = routes.get("v3/trips");
        routes.put("v3/trips", query -> query.containsKey("TripIdentifier")
                ? older.trip(query.get("TripIdentifier"), query.get("StopIdentifier")) : trips.answer(query));
    }

    /**
     * The trip of a passing time, named "<route direction>-<date>T<time>" as the departures routes name it;
     * the stops from the asked one on carry their minutes after it (TimeOffset).
     */
    private JsonObject trip(String id, String stopId) {
        JsonArray trips = new JsonArray();
        for (Network.RouteDirection rd : network.routeDirections.values()) {
            if (id.startsWith(rd.id + "-")) {
                LocalDateTime start = LocalDateTime.parse(id.substring(rd.id.length() + 1));
                JsonObject trip = departures.trip(new Network.Trip(rd, start), LocalDateTime.now(StopRoutes.clock));
                int from = rd.stops.indexOf(network.stops.get(stopId));
                JsonArray stops = trip.getAsJsonArray("StopPassingTimes");
                for (int i = Math.max(from, 0) + 1; from >= 0 && i < stops.size(); i++) {
                    stops.get(i).getAsJsonObject().addProperty("TimeOffset", String.valueOf(rd.offsets.get(i) - rd.offsets.get(from)));
                }
                trips.add(trip);
            }
        }
        JsonObject body = new JsonObject();
        body.add("Trips", trips);
        return body;
    }

    /** The route direction, its stops within reach of Stops.location (nearest first) and the next passings at the nearest. */
    private JsonObject routeDirectionNearby(Map<String, String> query) {
        Network.RouteDirection rd = network.routeDirections.get(query.get("*"));
        String location = query.get("Stops.location");
        if (rd == null || location == null) {
            JsonObject error = new JsonObject();
            error.addProperty("resultCode", "PERMANENT_ERROR");
            error.addProperty("errorCode", 302);
            error.addProperty("errorMessage", "Unknown route direction");
            return error;
        }
        String[] latLng = location.split(",");
        double lat = Double.parseDouble(latLng[0]), lon = Double.parseDouble(latLng[1]);
        List<Network.Stop> nearby = new ArrayList<>();
        for (Network.Stop stop : rd.stops) {
            if (Network.distance(lat, lon, stop.lat, stop.lon) <= NEARBY_RADIUS_METRES) {
                nearby.add(stop);
            }
        }
        nearby.sort(Comparator.comparingDouble(stop -> Network.distance(lat, lon, stop.lat, stop.lon)));
        JsonObject json = StopRoutes.routeDirection(rd);
        JsonArray stops = new JsonArray();
        for (Network.Stop stop : nearby) {
            stops.add(stopRoutes.stop(stop, false));
        }
        json.add("Stops", stops);
        if (!nearby.isEmpty()) {
            JsonObject departures = routes.get("v2/passingtimes").answer(
                    Map.of("StopIdentifier", nearby.get(0).id, "RouteDirectionIdentifier", rd.id));
            json.add("PassingTimes", departures.get("PassingTimes"));
        }
        JsonArray routeDirections = new JsonArray();
        routeDirections.add(json);
        JsonObject body = new JsonObject();
        body.add("RouteDirections", routeDirections);
        return body;
    }
}
