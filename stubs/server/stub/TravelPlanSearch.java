// Stand-in for the back end's travel planner (GET v5/travelplans, see routeplanner/travelplans/TravelPlanSearcher):
// an earliest-arrival search (connection scan) over the stops, lines and timetables of the shared Network,
// with walks to and from stops. TimeType Arrival gives the latest departures that still arrive in time.
// Every step carries its path (Google's encoded polyline through the places and stops it passes); a ride
// carries its line's service message, its trip's occupancy, and real-time times only where the trip is late;
// a change at one of the Network's interchanges marks the ride into it (ToInterchange) and out (FromInterchange).
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TravelPlanSearch {
    private static final ZoneId ZONE = ZoneId.of("Europe/Oslo");
    private static final DateTimeFormatter QUERY_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    private static final DateTimeFormatter ANSWER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    private static final double MAX_WALK_METRES = 1000;
    private static final int PLANS = 3;
    private static final Map<String, String> MODE_KEYS = Map.of("Bus", "bus", "Train", "train", "Light rail", "tram",
            "Boat", "passengerboat", "Ferry", "carferry", "Express", "expressbus", "Airport bus", "airportbus");

    /** One vehicle run between two neighbouring stops; times are epoch seconds. */
    private static final class Connection {
        String trip;
        Network.Trip run;
        Network.RouteDirection line;
        Network.Stop stop;
        /** The stop's place in the line; from and to are stop group nodes. */
        int index, from, to;
        long departure, arrival;
    }

    /** How a stop was reached in the scan: the rides (boarding and alighting connection) after the first walk. */
    private static final class Label {
        long time = Long.MAX_VALUE;
        List<Connection[]> rides = new ArrayList<>();
    }

    private final Network network = Network.get();
    /** The nodes of the search are stop groups: changing platforms within a group is part of the transfer time. */
    private final List<Network.StopGroup> stops = new ArrayList<>(network.stopGroups.values());
    private final Map<String, Integer> stopIndex = new HashMap<>();

    TravelPlanSearch() {
        for (int i = 0; i < stops.size(); i++) {
            stopIndex.put(stops.get(i).id, i);
        }
    }

    JsonObject answer(Map<String, String> query) {
        double[] from = location(query.get("FromLocation"));
        double[] to = location(query.get("ToLocation"));
        long time = OffsetDateTime.parse(query.get("TS"), QUERY_TIME).toEpochSecond();
        boolean arrival = "Arrival".equals(query.get("TimeType"));
        long transfer = parseLong(query.get("minimumTransferTime"), 120);
        double speed = "slow".equals(query.get("walkSpeed")) ? 1.0 : "fast".equals(query.get("walkSpeed")) ? 1.7 : 1.3;
        List<String> modes = query.get("modes") == null || query.get("modes").isEmpty()
                ? null : Arrays.asList(query.get("modes").split(","));
        LocalDate day = zoned(time).toLocalDate();
        // Yesterday's late trips and tomorrow's early ones too, so a search at night finds plans.
        List<Connection> connections = connections(day.minusDays(1), modes);
        connections.addAll(connections(day, modes));
        connections.addAll(connections(day.plusDays(1), modes));
        connections.sort((a, b) -> Long.compare(a.departure, b.departure));

        JsonArray plans = new JsonArray();
        long reference = time;
        for (int i = 0; i < PLANS; i++) {
            JsonObject plan = arrival
                    ? latestArriving(connections, from, to, reference, Long.MIN_VALUE, transfer, speed)
                    : earliestArrival(connections, from, to, reference, transfer, speed);
            if (plan == null) {
                break;
            }
            if (!arrival) {
                // Leaving as late as still arrives then: a plan that leaves earlier for the same arrival is beaten.
                JsonObject later = latestArriving(connections, from, to, epoch(plan.get("EndTime").getAsString()), reference,
                        transfer, speed);
                plan = later != null ? later : plan;
            }
            plans.add(plan);
            long start = epoch(plan.get("StartTime").getAsString());
            // The next plan leaves at least a minute later (earlier for arrivals).
            reference = arrival ? epoch(plan.get("EndTime").getAsString()) - 60 : start + 60;
            if (plan.getAsJsonArray("TravelSteps").size() == 1) {
                break; // walking all the way does not get better at another time
            }
        }
        JsonObject body = new JsonObject();
        body.add("TravelPlans", plans);
        return body;
    }

    /** The journey that arrives first when leaving the origin at departAt or later. */
    private JsonObject earliestArrival(List<Connection> connections, double[] from, double[] to, long departAt,
                                       long transfer, double speed) {
        Label[] labels = new Label[stops.size()];
        for (int s = 0; s < stops.size(); s++) {
            labels[s] = new Label();
            double d = distance(from, stops.get(s));
            if (d <= MAX_WALK_METRES) {
                labels[s].time = departAt + walk(d, speed);
            }
        }
        // For each boarded trip: the rides that led to its boarding stop, then the boarding connection.
        Map<String, List<Connection[]>> boardedTrips = new HashMap<>();
        for (Connection c : connections) {
            if (c.departure < departAt) {
                continue;
            }
            List<Connection[]> trip = boardedTrips.get(c.trip);
            Label at = labels[c.from];
            long ready = at.rides.isEmpty() ? at.time : at.time + transfer;
            // A trip boarded earlier is boarded here instead where fewer rides lead here (at night, not a ride to
            // the line's end to wait there for the next day's trip back).
            if (at.time != Long.MAX_VALUE && ready <= c.departure && (trip == null || at.rides.size() + 1 < trip.size())) {
                trip = new ArrayList<>(at.rides);
                trip.add(new Connection[]{c, null});
                boardedTrips.put(c.trip, trip);
            }
            if (trip == null) {
                continue;
            }
            Label next = labels[c.to];
            if (c.arrival < next.time) {
                next.time = c.arrival;
                next.rides = new ArrayList<>(trip);
                Connection[] last = next.rides.remove(next.rides.size() - 1);
                next.rides.add(new Connection[]{last[0], c});
            }
        }

        // Walking all the way counts only within the walking limit.
        long bestArrival = distance(from, to) <= MAX_WALK_METRES ? departAt + walk(distance(from, to), speed) : Long.MAX_VALUE;
        int bestStop = -1;
        for (int s = 0; s < stops.size(); s++) {
            double d = distance(to, stops.get(s));
            if (!labels[s].rides.isEmpty() && d <= MAX_WALK_METRES && labels[s].time + walk(d, speed) < bestArrival) {
                bestArrival = labels[s].time + walk(d, speed);
                bestStop = s;
            }
        }
        if (bestStop < 0) {
            return distance(from, to) <= MAX_WALK_METRES ? walkingPlan(from, to, departAt, speed) : null;
        }

        return plan(labels[bestStop].rides, from, to, speed);
    }

    /** The latest-leaving journey that still arrives by arriveBy, leaving at notBefore or later. */
    private JsonObject latestArriving(List<Connection> connections, double[] from, double[] to, long arriveBy,
                                      long notBefore, long transfer, double speed) {
        List<Long> starts = new ArrayList<>();
        for (Connection c : connections) {
            double d = distance(from, stops.get(c.from));
            long start = c.departure - walk(d, speed);
            if (d <= MAX_WALK_METRES && start < arriveBy && start >= notBefore && !starts.contains(start)) {
                starts.add(start);
            }
        }
        starts.sort((a, b) -> Long.compare(b, a));
        for (long start : starts) {
            JsonObject plan = earliestArrival(connections, from, to, start, transfer, speed);
            if (plan != null && epoch(plan.get("EndTime").getAsString()) <= arriveBy) {
                return plan;
            }
        }
        return null;
    }

    private JsonObject plan(List<Connection[]> rides, double[] from, double[] to, double speed) {
        JsonArray steps = new JsonArray();
        Connection first = rides.get(0)[0];
        long firstWalk = walk(distance(from, stops.get(first.from)), speed);
        steps.add(walkStep(null, from, new double[]{first.stop.lat, first.stop.lon},
                first.departure - firstWalk, first.departure, 0, distance(from, stops.get(first.from)), speed));
        for (int i = 0; i < rides.size(); i++) {
            JsonObject step = routeStep(rides.get(i)[0], rides.get(i)[1]);
            String interchange = i == 0 ? null
                    : network.interchange(stops.get(rides.get(i)[0].from), rides.get(i - 1)[0].line, rides.get(i)[0].line);
            if (interchange != null) {
                steps.get(steps.size() - 1).getAsJsonObject().addProperty("ToInterchange", interchange);
                step.addProperty("FromInterchange", interchange);
            }
            steps.add(step);
        }
        Connection end = rides.get(rides.size() - 1)[1];
        Network.Stop alighted = end.line.stops.get(end.index + 1);
        double lastWalk = distance(to, stops.get(end.to));
        steps.add(walkStep(stops.get(end.to), new double[]{alighted.lat, alighted.lon}, to,
                end.arrival, end.arrival + walk(lastWalk, speed), end.line.delayMinutes * 60L, lastWalk, speed));

        JsonObject plan = new JsonObject();
        long start = first.departure - firstWalk;
        long stop = end.arrival + walk(lastWalk, speed);
        plan.addProperty("id", first.trip + "@" + start);
        plan.addProperty("StartTime", format(start));
        plan.addProperty("EndTime", format(stop));
        // Expected (real-time) times only where a ride at that end runs late.
        if (first.line.delayMinutes > 0) {
            plan.addProperty("expectedStartTime", format(start + first.line.delayMinutes * 60L));
        }
        if (end.line.delayMinutes > 0) {
            plan.addProperty("expectedEndTime", format(stop + end.line.delayMinutes * 60L));
        }
        plan.addProperty("url", "https://transit.example/reise/" + first.trip + "/" + start);
        plan.add("TravelSteps", steps);
        return plan;
    }

    private JsonObject walkingPlan(double[] from, double[] to, long start, double speed) {
        JsonArray steps = new JsonArray();
        long end = start + walk(distance(from, to), speed);
        steps.add(walkStep(null, from, to, start, end, 0, distance(from, to), speed));
        JsonObject plan = new JsonObject();
        plan.addProperty("id", "walk@" + start);
        plan.addProperty("StartTime", format(start));
        plan.addProperty("EndTime", format(end));
        plan.add("TravelSteps", steps);
        return plan;
    }

    /**
     * A walk names the stop it starts at (the app reads it); one from the start place has only that place's
     * location (the app names it after the place). A walk after a late ride starts late (delay seconds).
     */
    private JsonObject walkStep(Network.StopGroup stop, double[] from, double[] to, long start, long end, long delay,
                                double metres, double speed) {
        JsonObject step = new JsonObject();
        step.addProperty("Type", "walk");
        JsonObject place = new JsonObject();
        place.addProperty("Location", from[0] + "," + from[1]);
        step.add("Stop", stop != null ? stop(stop.id, stop, stop.lat, stop.lon) : place);
        step.addProperty("Path", encodePath(List.of(from, to)));
        step.addProperty("StartTime", format(start));
        step.addProperty("EndTime", format(end));
        if (delay > 0) {
            step.addProperty("ExpectedStartTime", format(start + delay));
            step.addProperty("ExpectedEndTime", format(end + delay));
        }
        step.addProperty("Distance", String.valueOf(Math.round(metres)));
        step.addProperty("Duration", Duration.ofSeconds(end - start).toString());
        return step;
    }

    private JsonObject routeStep(Connection board, Connection alight) {
        Network.Stop stop = board.stop;
        JsonObject tStop = stop(stop.id, stop.group, stop.lat, stop.lon);
        JsonObject direction = new JsonObject();
        direction.addProperty("Identifier", board.line.id);
        direction.addProperty("PublicIdentifier", board.line.publicId);
        direction.addProperty("DirectionName", board.line.directionName());
        direction.addProperty("ServiceMode2", board.line.serviceMode);

        List<double[]> passed = new ArrayList<>();
        for (Network.Stop s : board.line.stops.subList(board.index, alight.index + 2)) {
            passed.add(new double[]{s.lat, s.lon});
        }
        long delay = board.line.delayMinutes * 60L;

        JsonObject step = new JsonObject();
        step.addProperty("Type", "route");
        step.addProperty("StartTime", format(board.departure));
        step.addProperty("EndTime", format(alight.arrival));
        if (delay > 0) {
            step.addProperty("ExpectedStartTime", format(board.departure + delay));
            step.addProperty("ExpectedEndTime", format(alight.arrival + delay));
            step.addProperty("DisplayTime", format(board.departure + delay).substring(11, 16));
        }
        step.addProperty("Duration", Duration.ofSeconds(alight.arrival - board.departure).toString());
        step.addProperty("Status", delay > 0 ? "Late" : "Schedule");
        step.addProperty("Path", encodePath(passed));
        step.addProperty("Occupancy", board.run.occupancy());
        step.add("MessageList", messageList(board.line));
        step.addProperty("TripIdentifier", board.trip);
        step.addProperty("CallIdentifier", board.trip + ":" + stop.id + ":" + board.line.stops.get(alight.index + 1).id);
        step.addProperty("StopIdentifier", stop.id);
        step.add("Stop", tStop);
        step.add("RouteDirection", direction);
        return step;
    }

    private static JsonObject stop(String id, Network.StopGroup group, double lat, double lon) {
        JsonObject tStop = new JsonObject();
        tStop.addProperty("Identifier", id);
        tStop.addProperty("Description", group.name);
        tStop.addProperty("StopGroupId", group.id);
        tStop.addProperty("Location", lat + "," + lon);
        return tStop;
    }

    /** Every run of every line on the given day, split into stop-to-stop connections, by departure. */
    private List<Connection> connections(LocalDate day, List<String> modes) {
        List<Connection> result = new ArrayList<>();
        for (Network.RouteDirection line : network.routeDirections.values()) {
            if (modes != null && !modes.contains(MODE_KEYS.getOrDefault(line.serviceMode, "others"))) {
                continue;
            }
            for (Network.Trip trip : line.trips(day)) {
                for (int i = 0; i + 1 < line.stops.size(); i++) {
                    Connection c = new Connection();
                    c.trip = trip.id();
                    c.run = trip;
                    c.line = line;
                    c.stop = line.stops.get(i);
                    c.index = i;
                    c.from = stopIndex.get(line.stops.get(i).group.id);
                    c.to = stopIndex.get(line.stops.get(i + 1).group.id);
                    c.departure = trip.at(i).atZone(ZONE).toEpochSecond();
                    c.arrival = trip.at(i + 1).atZone(ZONE).toEpochSecond();
                    result.add(c);
                }
            }
        }
        return result;
    }

    /** The line's service message as the MessageList of a step or call, or null. */
    static JsonArray messageList(Network.RouteDirection line) {
        if (line.message == null) {
            return null;
        }
        JsonObject message = new JsonObject();
        message.addProperty("Short", line.message[0]);
        message.addProperty("Long", line.message[1]);
        JsonArray list = new JsonArray();
        list.add(message);
        return list;
    }

    /** Google's encoded polyline format: each coordinate as the zigzag-coded change in 1e-5 degrees, 5 bits a character. */
    static String encodePath(List<double[]> points) {
        StringBuilder path = new StringBuilder();
        long lastLat = 0, lastLon = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5), lon = Math.round(point[1] * 1e5);
            encode(lat - lastLat, path);
            encode(lon - lastLon, path);
            lastLat = lat;
            lastLon = lon;
        }
        return path.toString();
    }

    private static void encode(long delta, StringBuilder path) {
        long value = delta < 0 ? ~(delta << 1) : delta << 1;
        while (value >= 0x20) {
            path.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        path.append((char) (value + 63));
    }

    private static ZonedDateTime zoned(long epochSecond) {
        return java.time.Instant.ofEpochSecond(epochSecond).atZone(ZONE);
    }

    private static String format(long epochSecond) {
        return zoned(epochSecond).format(ANSWER_TIME);
    }

    private static long epoch(String time) {
        return OffsetDateTime.parse(time, ANSWER_TIME).toEpochSecond();
    }

    private static long walk(double metres, double speed) {
        return Math.round(metres / speed);
    }

    private static double[] location(String latLon) {
        String[] parts = latLon.split(",");
        return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    private static long parseLong(String value, long fallback) {
        try {
            return Long.parseLong(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static double distance(double[] a, Network.StopGroup b) {
        return distance(a, new double[]{b.lat, b.lon});
    }

    /** Great-circle distance in metres. */
    private static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }
}
