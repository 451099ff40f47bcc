// Stand-in for the back end's departure answers (favorite/DeparturePassingTimesFetcher,
// timetable/data/TimeTableFetcher, pathway/PathFetcher, map/bottomsheets/data/StopDetailsRemoteSource): the
// next passing times of a route direction at a stop (at StopRoutes.clock), alone or with each trip's stops and
// path, one day's timetable at a stop and the next trip of a route direction (asked on their own or through
// RoutePlannerRoutes' batch). A late line's passings give their real time (Late), a line's inaccurate predictions
// are marked. Computed from Network.java.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

final class DepartureRoutes {
    private static final int PASSING_TIMES = 5;
    private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    private static final DateTimeFormatter CLOCK_TIME = DateTimeFormatter.ofPattern("HH:mm");

    private final Network network = Network.get();
    private final StopRoutes stopRoutes = new StopRoutes();

    static void register(Map<String, TransitServer.Route> routes) {
        DepartureRoutes departures = new DepartureRoutes();
        routes.put("v2/passingtimes", departures::passingTimes);
        routes.put("v2/timetables/et", departures::timetable);
        routes.put("v3/trips", departures::trips);
        routes.put("stop/*", departures::stopPassingTimes);
    }

    /** The next passings of the asked route direction at the stop, each with its trip's stops and path. */
    private JsonObject stopPassingTimes(Map<String, String> query) {
        Network.Stop stop = network.stops.get(query.get("*"));
        Network.RouteDirection rd = network.routeDirections.get(query.get("routedirection"));
        if (stop == null || rd == null) {
            return error("Unknown stop or route direction");
        }
        LocalDateTime now = LocalDateTime.now(StopRoutes.clock);
        JsonArray times = new JsonArray();
        for (Network.Passing passing : network.departures(rd, stop, now, PASSING_TIMES)) {
            JsonObject time = passingTime(passing.trip, passing.time, now);
            describe(time, stop, rd);
            JsonArray stops = new JsonArray();
            for (int i = 0; i < rd.stops.size(); i++) {
                JsonObject call = new JsonObject();
                call.addProperty("StopId", rd.stops.get(i).id);
                call.addProperty("StopName", rd.stops.get(i).group.name);
                call.addProperty("Platform", rd.stops.get(i).platform);
                call.addProperty("Location", rd.stops.get(i).lat + "," + rd.stops.get(i).lon);
                call.addProperty("AimedTime", TIMESTAMP.format(passing.trip.at(i).atZone(Network.ZONE)));
                call.addProperty("DisplayTime", CLOCK_TIME.format(passing.trip.at(i).plusMinutes(rd.delayMinutes)));
                call.addProperty("Status", rd.delayMinutes > 0 ? "Late" : "Schedule");
                stops.add(call);
            }
            time.add("Stops", stops);
            time.addProperty("Path", encodedPath(rd));
            times.add(time);
        }
        JsonObject body = new JsonObject();
        body.add("passingTimes", times);
        return body;
    }

    /** The stop and direction a passing time is at. */
    private static void describe(JsonObject passing, Network.Stop stop, Network.RouteDirection rd) {
        passing.addProperty("StopIdentifier", stop.id);
        passing.addProperty("StopDescription", stop.group.name);
        passing.addProperty("StopLocation", stop.lat + "," + stop.lon);
        passing.addProperty("Platform", stop.platform);
        passing.addProperty("DirectionName", rd.directionName());
        passing.addProperty("DirectionPublicIdentifier", rd.publicId);
    }

    /** The route direction's stops as Google's encoded polyline: each coordinate's zigzag-coded change in 1e-5 degrees, 5 bits a character. */
    private static String encodedPath(Network.RouteDirection rd) {
        return TravelPlanSearch.encodePath(rd.stops.stream().map(stop -> new double[] {stop.lat, stop.lon}).toList());
    }

    /** The stop, its route direction and the next passings from now. */
    private JsonObject passingTimes(Map<String, String> query) {
        Network.Stop stop = network.stops.get(query.get("StopIdentifier"));
        Network.RouteDirection rd = network.routeDirections.get(query.get("RouteDirectionIdentifier"));
        if (stop == null || rd == null) {
            return error("Unknown stop or route direction");
        }
        LocalDateTime now = LocalDateTime.now(StopRoutes.clock);
        JsonArray times = new JsonArray();
        for (Network.Passing passing : network.departures(rd, stop, now, PASSING_TIMES)) {
            times.add(passingTime(passing.trip, passing.time, now));
        }
        JsonObject body = new JsonObject();
        body.add("Stop", stopRoutes.stop(stop, false));
        body.add("RouteDirection", StopRoutes.routeDirection(rd));
        body.add("PassingTimes", times);
        return body;
    }

    /** All passings of the route direction at the stop on the asked Date (yyyy-MM-dd). */
    private JsonObject timetable(Map<String, String> query) {
        Network.Stop stop = network.stops.get(query.get("StopIdentifier"));
        Network.RouteDirection rd = network.routeDirections.get(query.get("RouteDirectionIdentifier"));
        if (stop == null || rd == null || query.get("Date") == null) {
            return error("Unknown stop or route direction");
        }
        int index = rd.stops.indexOf(stop);
        LocalDateTime now = LocalDateTime.now(StopRoutes.clock);
        JsonArray times = new JsonArray();
        // The last stop of a direction has arrivals only.
        if (index >= 0 && index < rd.stops.size() - 1) {
            for (Network.Trip trip : rd.trips(LocalDate.parse(query.get("Date")))) {
                times.add(passingTime(trip, trip.at(index), now));
            }
        }
        JsonObject timetable = new JsonObject();
        timetable.add("PassingTimes", times);
        JsonArray timetables = new JsonArray();
        timetables.add(timetable);
        JsonObject body = new JsonObject();
        body.add("Timetables", timetables);
        return body;
    }

    /** The route direction's next trip that has not reached its last stop, with its path and stops. */
    private JsonObject trips(Map<String, String> query) {
        Network.RouteDirection rd = network.routeDirections.get(query.get("RouteDirectionIdentifier"));
        if (rd == null) {
            return error("Unknown route direction");
        }
        LocalDateTime now = LocalDateTime.now(StopRoutes.clock);
        int last = rd.stops.size() - 1;
        JsonArray trips = new JsonArray();
        for (LocalDate day = now.toLocalDate().minusDays(1); trips.isEmpty() && day.isBefore(now.toLocalDate().plusDays(7)); day = day.plusDays(1)) {
            for (Network.Trip trip : rd.trips(day)) {
                if (!trip.at(last).isBefore(now)) {
                    trips.add(trip(trip, now));
                    break;
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("Trips", trips);
        return body;
    }

    JsonObject trip(Network.Trip trip, LocalDateTime now) {
        Network.RouteDirection rd = trip.routeDirection;
        JsonObject json = new JsonObject();
        json.addProperty("Identifier", trip.id());
        json.addProperty("RoutePublicIdentifier", rd.publicId);
        json.addProperty("RouteDirectionName", rd.directionName());
        JsonArray path = new JsonArray();
        JsonArray stops = new JsonArray();
        for (int i = 0; i < rd.stops.size(); i++) {
            Network.Stop stop = rd.stops.get(i);
            path.add(stop.lat + "," + stop.lon);
            JsonObject passing = passingTime(trip, trip.at(i), now);
            describe(passing, stop, rd);
            stops.add(passing);
        }
        json.add("Path", path);
        json.addProperty("PathString", encodedPath(rd));
        json.add("StopPassingTimes", stops);
        return json;
    }

    /**
     * Minutes under ten ahead read "n min", others the clock time; earlier passings are marked passed. A late
     * line's passing is at its real time.
     */
    static JsonObject passingTime(Network.Trip trip, LocalDateTime aimed, LocalDateTime now) {
        JsonObject json = new JsonObject();
        LocalDateTime time = aimed.plusMinutes(trip.routeDirection.delayMinutes);
        long minutes = Duration.between(now, time).toMinutes();
        json.addProperty("TripIdentifier", trip.id());
        json.addProperty("DisplayTime", minutes >= 0 && minutes < 10 ? (minutes == 0 ? "nå" : minutes + " min") : CLOCK_TIME.format(time));
        json.addProperty("Status", trip.routeDirection.delayMinutes > 0 ? "Late" : "Schedule");
        json.addProperty("Passed", time.isBefore(now));
        json.addProperty("Timestamp", TIMESTAMP.format(time.atZone(Network.ZONE)));
        if (trip.routeDirection.predictionInaccurate) {
            json.addProperty("PredictionInaccurate", "true");
        }
        json.addProperty("Occupancy", trip.occupancy());
        json.add("Notes", StopRoutes.notes(trip.routeDirection));
        return json;
    }

    private static JsonObject error(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("resultCode", "PERMANENT_ERROR");
        body.addProperty("errorMessage", message);
        return body;
    }

}
