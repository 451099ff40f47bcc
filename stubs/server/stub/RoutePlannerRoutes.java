// Stand-in for the route planner's endpoints of the app's transit back end, computed from the shared Network:
// places near a location (stop groups by distance), a call of a trip at a stop (v2/calls/<id>, as the travel
// planner names them; with its line's message, its trip's occupancy, real time only where late, and the stops
// that the ride passes before it alights, left out where it passes none), batch
// requests (each part run through the routes) and saving a plan for sharing.
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RoutePlannerRoutes {
    private static final int NEARBY_COUNT = 10;
    private static final double NEARBY_RADIUS_METRES = 3000;
    private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    /** A call id of TravelPlanSearch: "<route direction>-<date>T<HH:mm>:<stop id>:<alighting stop id>". */
    private static final Pattern CALL = Pattern.compile("(.+)-(\\d{4}-\\d{2}-\\d{2})T(\\d{2}:\\d{2}):([^:]+):([^:]+)");

    private final Network network = Network.get();
    private final Set<String> sharedPlans = new LinkedHashSet<>();

    static void register(Map<String, TransitServer.Route> routes) {
        RoutePlannerRoutes planner = new RoutePlannerRoutes();
        routes.put("places", planner::nearby);
        routes.put("v2/calls/*", planner::call);
        routes.put("v3/travelplans/*", planner::share);
        routes.put("batch", query -> planner.batch(routes, query.get("body")));
    }

    private JsonObject nearby(Map<String, String> query) {
        String[] location = query.getOrDefault("location", "").split(",");
        JsonArray places = new JsonArray();
        if (location.length == 2) {
            double lat = Double.parseDouble(location[0]), lon = Double.parseDouble(location[1]);
            for (Network.StopGroup group : network.nearest(lat, lon)) {
                if (places.size() == NEARBY_COUNT || Network.distance(lat, lon, group.lat, group.lon) > NEARBY_RADIUS_METRES) {
                    break;
                }
                Set<String> modes = new LinkedHashSet<>();
                group.stops.forEach(stop -> stop.routeDirections.forEach(rd -> modes.add(rd.serviceMode)));
                JsonObject place = new JsonObject();
                place.addProperty("Identifier", group.id);
                place.addProperty("Description", group.name);
                place.addProperty("type", "stopgroup");
                place.addProperty("municipality", network.municipality);
                place.addProperty("Location", group.lat + "," + group.lon);
                place.add("ServiceModes2", new Gson().toJsonTree(modes));
                places.add(place);
            }
        }
        JsonObject body = new JsonObject();
        body.add("places", places);
        return body;
    }

    private JsonObject call(Map<String, String> query) {
        Matcher m = CALL.matcher(query.get("*"));
        Network.RouteDirection rd = m.matches() ? network.routeDirections.get(m.group(1)) : null;
        int index = rd == null ? -1 : rd.stops.indexOf(network.stops.get(m.group(4)));
        if (index < 0) {
            JsonObject error = new JsonObject();
            error.addProperty("resultCode", "PERMANENT_ERROR");
            error.addProperty("errorMessage", "Unknown call: " + query.get("*"));
            return error;
        }
        Network.Trip trip = new Network.Trip(rd, LocalDate.parse(m.group(2)).atTime(LocalTime.parse(m.group(3))));
        LocalDateTime time = trip.at(index).plusMinutes(rd.delayMinutes);
        JsonObject call = new JsonObject();
        call.addProperty("Identifier", query.get("*"));
        call.addProperty("Status", rd.delayMinutes > 0 ? "Late" : "Schedule");
        call.addProperty("Passed", time.isBefore(LocalDateTime.now(Network.ZONE)));
        if (rd.delayMinutes > 0) {
            call.addProperty("DisplayTime", time.toLocalTime().toString());
            call.addProperty("ExpectedTime", time.atZone(Network.ZONE).format(TIMESTAMP));
        }
        call.addProperty("Occupancy", trip.occupancy());
        call.add("MessageList", TravelPlanSearch.messageList(rd));
        JsonArray intermediates = new JsonArray();
        int alight = rd.stops.indexOf(network.stops.get(m.group(5)));
        for (int i = index + 1; i < alight; i++) {
            Network.Stop stop = rd.stops.get(i);
            JsonObject intermediate = new JsonObject();
            intermediate.addProperty("StopId", stop.id);
            intermediate.addProperty("StopName", stop.group.name);
            intermediate.addProperty("Platform", stop.platform);
            intermediate.addProperty("Location", stop.lat + "," + stop.lon);
            intermediate.addProperty("AimedTime", trip.at(i).toLocalTime().toString());
            intermediate.addProperty("DisplayTime", trip.at(i).plusMinutes(rd.delayMinutes).toLocalTime().toString());
            intermediate.addProperty("Status", rd.delayMinutes > 0 ? "Late" : "Schedule");
            intermediates.add(intermediate);
        }
        if (intermediates.size() > 0) {
            call.add("Intermediates", intermediates);
        }
        JsonArray calls = new JsonArray();
        calls.add(call);
        JsonObject body = new JsonObject();
        body.add("Calls", calls);
        return body;
    }

    private JsonObject share(Map<String, String> query) {
        sharedPlans.add(query.get("*"));
        JsonObject body = new JsonObject();
        body.add("TravelPlans", new JsonArray());
        return body;
    }

    /** Each part's relative_url is answered by the route it names, as if asked on its own. */
    private JsonObject batch(Map<String, TransitServer.Route> routes, String requestBody) {
        JsonArray items = new JsonArray();
        for (JsonElement part : new Gson().fromJson(requestBody, JsonArray.class)) {
            String url = part.getAsJsonObject().get("relative_url").getAsString();
            String[] parts = (url.startsWith("/") ? url.substring(1) : url).split("\\?", 2);
            String path = parts[0];
            Map<String, String> query = TransitServer.query(parts.length > 1 ? parts[1] : null);
            if (!routes.containsKey(path) && path.contains("/")) {
                query.put("*", path.substring(path.lastIndexOf('/') + 1));
                path = path.substring(0, path.lastIndexOf('/')) + "/*";
            }
            TransitServer.Route route = routes.get(path);
            JsonObject result = route != null ? route.answer(query) : new JsonObject();
            if (!result.has("resultCode")) {
                result.addProperty("resultCode", route != null ? "SUCCESS" : "PERMANENT_ERROR");
            }
            JsonObject item = new JsonObject();
            item.addProperty("relative_url", url);
            item.add("result", result);
            items.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("batch", items);
        return body;
    }
}
