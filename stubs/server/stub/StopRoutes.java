// Stand-in for the stop-group and route-direction endpoints of the app's transit back end: answers from
// the shared Network (search by name, nearby by distance, the full list with its Last-Modified stamp,
// details with departures from the timetables at the present time of `clock`: a late line's at their real time,
// Late; a line's inaccurate predictions marked).
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Clock;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class StopRoutes {
    /** The time departures are computed for; tests may fix it. */
    public static Clock clock = Clock.system(Network.ZONE);
    private static final int NEARBY_COUNT = 10;
    private static final double NEARBY_RADIUS_METRES = 3000;
    private static final int DEPARTURES_PER_DIRECTION = 5;

    private final Network network = Network.get();

    static void register(Map<String, TransitServer.Route> routes, Map<String, Map<String, String>> headers) {
        StopRoutes stops = new StopRoutes();
        routes.put("v3/stopgroups", stops::stopGroups);
        routes.put("v4/stopgroups", query -> stops.response("StopGroups", stops.groups(stops.network.stopGroups.values(), false)));
        headers.put("v4/stopgroups", Map.of("Last-Modified", stops.network.lastModified));
        routes.put("v3/stopgroups/*", stops::details);
        routes.put("v3/routedirections", stops::routeDirections);
    }

    private JsonObject stopGroups(Map<String, String> query) {
        List<Network.StopGroup> found = new ArrayList<>();
        if (query.containsKey("q")) {
            String text = query.get("q").toLowerCase(Locale.ROOT);
            for (Network.StopGroup group : network.stopGroups.values()) {
                if (group.name.toLowerCase(Locale.ROOT).contains(text)) {
                    found.add(group);
                }
            }
        } else if (query.containsKey("location")) {
            found.addAll(nearby(query.get("location")));
        }
        return response("StopGroups", groups(found, false));
    }

    private JsonObject details(Map<String, String> query) {
        Network.StopGroup group = network.stopGroups.get(query.get("*"));
        return response("StopGroups", groups(group == null ? List.of() : List.of(group), true));
    }

    private JsonObject routeDirections(Map<String, String> query) {
        Set<Network.RouteDirection> found = new LinkedHashSet<>();
        if (query.containsKey("q")) {
            String text = query.get("q").toLowerCase(Locale.ROOT);
            for (Network.RouteDirection rd : network.routeDirections.values()) {
                if (rd.publicId.equalsIgnoreCase(text) || rd.directionName().toLowerCase(Locale.ROOT).contains(text)) {
                    found.add(rd);
                }
            }
        } else if (query.containsKey("location")) {
            for (Network.StopGroup group : nearby(query.get("location"))) {
                for (Network.Stop stop : group.stops) {
                    found.addAll(stop.routeDirections);
                }
            }
        }
        JsonArray array = new JsonArray();
        for (Network.RouteDirection rd : found) {
            JsonObject json = routeDirection(rd);
            JsonArray stops = new JsonArray();
            for (Network.Stop stop : rd.stops) {
                stops.add(stop(stop, false));
            }
            json.add("Stops", stops);
            array.add(json);
        }
        return response("RouteDirections", array);
    }

    private List<Network.StopGroup> nearby(String location) {
        String[] latLng = location.split(",");
        double lat = Double.parseDouble(latLng[0]), lon = Double.parseDouble(latLng[1]);
        List<Network.StopGroup> found = new ArrayList<>();
        for (Network.StopGroup group : network.nearest(lat, lon)) {
            if (found.size() < NEARBY_COUNT && Network.distance(lat, lon, group.lat, group.lon) <= NEARBY_RADIUS_METRES) {
                found.add(group);
            }
        }
        return found;
    }

    private JsonArray groups(Iterable<Network.StopGroup> groups, boolean withDepartures) {
        JsonArray array = new JsonArray();
        for (Network.StopGroup group : groups) {
            JsonObject json = new JsonObject();
            json.addProperty("Identifier", group.id);
            json.addProperty("Description", group.name);
            json.addProperty("Municipality", network.municipality);
            json.addProperty("Location", group.lat + "," + group.lon);
            Set<String> modes = new LinkedHashSet<>(), lines = new LinkedHashSet<>();
            JsonArray stops = new JsonArray();
            for (Network.Stop stop : group.stops) {
                for (Network.RouteDirection rd : stop.routeDirections) {
                    modes.add(rd.serviceMode);
                    lines.add(rd.publicId);
                }
                stops.add(stop(stop, withDepartures));
            }
            json.add("ServiceModes2", strings(modes));
            json.add("LineCodes", strings(lines));
            json.add("Stops", stops);
            array.add(json);
        }
        return array;
    }

    JsonObject stop(Network.Stop stop, boolean withDepartures) {
        JsonObject json = new JsonObject();
        json.addProperty("Identifier", stop.id);
        json.addProperty("StopGroupId", stop.group.id);
        json.addProperty("Description", stop.group.name);
        json.addProperty("Municipality", network.municipality);
        json.addProperty("Platform", stop.platform);
        json.addProperty("Detail", "Plattform " + stop.platform);
        json.addProperty("Location", stop.lat + "," + stop.lon);
        Set<String> modes = new LinkedHashSet<>();
        JsonArray routeDirections = new JsonArray();
        LocalDateTime now = LocalDateTime.now(clock);
        for (Network.RouteDirection rd : stop.routeDirections) {
            modes.add(rd.serviceMode);
            if (withDepartures) {
                List<Network.Passing> passings = network.departures(rd, stop, now, DEPARTURES_PER_DIRECTION);
                if (!passings.isEmpty()) {
                    JsonObject routeDirectionJson = routeDirection(rd);
                    JsonArray times = new JsonArray();
                    for (Network.Passing passing : passings) {
                        times.add(DepartureRoutes.passingTime(passing.trip, passing.time, now));
                    }
                    routeDirectionJson.add("PassingTimes", times);
                    routeDirections.add(routeDirectionJson);
                }
            }
        }
        json.add("ServiceModes", strings(modes));
        if (withDepartures) {
            json.add("RouteDirections", routeDirections);
        }
        return json;
    }

    static JsonObject routeDirection(Network.RouteDirection rd) {
        JsonObject json = new JsonObject();
        json.addProperty("Identifier", rd.id);
        json.addProperty("PublicIdentifier", rd.publicId);
        json.addProperty("DirectionName", rd.directionName());
        json.addProperty("Direction", rd.direction);
        json.addProperty("ServiceMode", rd.serviceMode);
        json.addProperty("ServiceMode2", rd.serviceMode);
        json.add("MessageList", TravelPlanSearch.messageList(rd));
        json.add("Notes", notes(rd));
        return json;
    }

    /** The line's footnotes as Notes of a route direction or passing time, or null. */
    static JsonArray notes(Network.RouteDirection rd) {
        if (rd.notes.isEmpty()) {
            return null;
        }
        JsonArray notes = new JsonArray();
        for (String[] note : rd.notes) {
            JsonObject json = new JsonObject();
            json.addProperty("NoteCode", note[0]);
            json.addProperty("Text", note[1]);
            notes.add(json);
        }
        return notes;
    }

    private static JsonArray strings(Iterable<String> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    private JsonObject response(String name, JsonArray array) {
        JsonObject body = new JsonObject();
        body.add(name, array);
        return body;
    }
}
