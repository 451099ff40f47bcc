// Stand-in for the back-end answers that only the app's older screens ask for: a route direction with
// its stops near a position (routedirections/facade/RouteDirectionNearByStopFetcher). Computed from
// Network.java, the passing times through the departures route.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class OlderScreensRoutes {
    private static final double NEARBY_RADIUS_METRES = 3000;

    private final Network network = Network.get();
    private final StopRoutes stopRoutes = new StopRoutes();
    private final Map<String, TransitServer.Route> routes;

    private OlderScreensRoutes(Map<String, TransitServer.Route> routes) {
        this.routes = routes;
    }

    static void register(Map<String, TransitServer.Route> routes) {
        OlderScreensRoutes older = new OlderScreensRoutes(routes);
        routes.put("v3/routedirections/*", older::routeDirectionNearby);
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
