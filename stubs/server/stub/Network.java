// Stand-in data for the app's transit back end: the shared network of stubs/data/network.json (stop groups
// with platform stops, lines running both ways with timetables for every day, and a line's service message,
// occupancy levels, delay and inaccurate predictions; interchanges between lines at a stop group), loaded once.
// Other stub routes reuse it (stop groups, route directions, timetables, trips, travel plans).
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Network {
    public static final ZoneId ZONE = ZoneId.of("Europe/Oslo");
    private static Network instance;

    public final String lastModified;
    public final String municipality;
    public final Map<String, StopGroup> stopGroups = new LinkedHashMap<>();
    public final Map<String, Stop> stops = new LinkedHashMap<>();
    public final Map<String, RouteDirection> routeDirections = new LinkedHashMap<>();
    /** Changes the operator keeps: stop group id, from line id, to line id, type ("GUARANTEED", "NOT_GUARANTEED"). */
    public final List<String[]> interchanges = new ArrayList<>();

    public static final class StopGroup {
        public final String id, name;
        public final double lat, lon;
        public final List<Stop> stops = new ArrayList<>();

        StopGroup(String id, String name, double lat, double lon) {
            this.id = id;
            this.name = name;
            this.lat = lat;
            this.lon = lon;
        }
    }

    /** One platform of a stop group: "A" serves a line's outbound direction, "B" the return. */
    public static final class Stop {
        public final String id, platform;
        public final StopGroup group;
        public final double lat, lon;
        public final List<RouteDirection> routeDirections = new ArrayList<>();

        Stop(StopGroup group, String platform, double lat, double lon) {
            this.id = group.id + platform;
            this.group = group;
            this.platform = platform;
            this.lat = lat;
            this.lon = lon;
        }
    }

    public static final class RouteDirection {
        public final String id, publicId, serviceMode, direction;
        public final List<Stop> stops = new ArrayList<>();
        /** Footnotes that every trip of the line has: code and text. */
        public final List<String[]> notes = new ArrayList<>();
        /** Minutes from the first stop, one per stop. */
        public final List<Integer> offsets = new ArrayList<>();
        /** Departure times from the first stop, every day. */
        public final List<LocalTime> starts = new ArrayList<>();
        /** The line's service message (short and long text), or null. */
        public String[] message;
        /** Occupancy levels its trips have in turn through the day ("LOW", "MEDIUM", "FULL"); empty: unknown. */
        public final List<String> occupancy = new ArrayList<>();
        /** Minutes every trip runs late (real time); 0: on time. */
        public int delayMinutes;
        /** Whether the line's real-time predictions are marked inaccurate. */
        public boolean predictionInaccurate;

        RouteDirection(String id, String publicId, String serviceMode, String direction) {
            this.id = id;
            this.publicId = publicId;
            this.serviceMode = serviceMode;
            this.direction = direction;
        }

        public String directionName() {
            return stops.get(stops.size() - 1).group.name;
        }

        /** The trips of a day, each as the passing times at every stop of this direction. */
        public List<Trip> trips(LocalDate date) {
            List<Trip> trips = new ArrayList<>();
            for (LocalTime start : starts) {
                trips.add(new Trip(this, date.atTime(start)));
            }
            return trips;
        }
    }

    public static final class Trip {
        public final RouteDirection routeDirection;
        public final LocalDateTime start;

        Trip(RouteDirection routeDirection, LocalDateTime start) {
            this.routeDirection = routeDirection;
            this.start = start;
        }

        public String id() {
            return routeDirection.id + "-" + start.toLocalDate() + "T" + start.toLocalTime();
        }

        public LocalDateTime at(int stopIndex) {
            return start.plusMinutes(routeDirection.offsets.get(stopIndex));
        }

        /** The occupancy level of this trip, or null where the line has none. */
        public String occupancy() {
            List<String> levels = routeDirection.occupancy;
            return levels.isEmpty() ? null : levels.get(routeDirection.starts.indexOf(start.toLocalTime()) % levels.size());
        }
    }

    /** A passing of a trip at one stop. */
    public static final class Passing {
        public final Trip trip;
        public final int stopIndex;
        public final LocalDateTime time;

        Passing(Trip trip, int stopIndex) {
            this.trip = trip;
            this.stopIndex = stopIndex;
            this.time = trip.at(stopIndex);
        }
    }

    public static synchronized Network get() {
        if (instance == null) {
            instance = new Network();
        }
        return instance;
    }

    private Network() {
        JsonObject data;
        try (InputStreamReader reader = new InputStreamReader(
                Network.class.getClassLoader().getResourceAsStream("stubdata/network.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException("Missing stub data: network.json", e);
        }
        lastModified = data.get("lastModified").getAsString();
        municipality = data.get("municipality").getAsString();
        for (JsonElement element : data.getAsJsonArray("stopGroups")) {
            JsonObject o = element.getAsJsonObject();
            JsonArray location = o.getAsJsonArray("location");
            double lat = location.get(0).getAsDouble(), lon = location.get(1).getAsDouble();
            StopGroup group = new StopGroup(o.get("id").getAsString(), o.get("name").getAsString(), lat, lon);
            // The two platforms lie some 20 m either side of the group's centre.
            for (Stop stop : new Stop[] {new Stop(group, "A", lat + 0.0001, lon), new Stop(group, "B", lat - 0.0001, lon)}) {
                group.stops.add(stop);
                stops.put(stop.id, stop);
            }
            stopGroups.put(group.id, group);
        }
        for (JsonElement element : data.getAsJsonArray("lines")) {
            JsonObject line = element.getAsJsonObject();
            JsonArray sequence = line.getAsJsonArray("stops");
            int total = sequence.get(sequence.size() - 1).getAsJsonArray().get(1).getAsInt();
            for (int direction = 1; direction <= 2; direction++) {
                RouteDirection rd = new RouteDirection(line.get("id").getAsString() + "-" + direction,
                        line.get("publicId").getAsString(), line.get("serviceMode").getAsString(), String.valueOf(direction));
                if (line.has("message")) {
                    JsonObject message = line.getAsJsonObject("message");
                    rd.message = new String[] {message.get("short").getAsString(), message.get("long").getAsString()};
                }
                if (line.has("occupancy")) {
                    line.getAsJsonArray("occupancy").forEach(level -> rd.occupancy.add(level.getAsString()));
                }
                rd.delayMinutes = line.has("delayMinutes") ? line.get("delayMinutes").getAsInt() : 0;
                rd.predictionInaccurate = line.has("predictionInaccurate") && line.get("predictionInaccurate").getAsBoolean();
                for (int i = 0; i < sequence.size(); i++) {
                    JsonArray entry = sequence.get(direction == 1 ? i : sequence.size() - 1 - i).getAsJsonArray();
                    Stop stop = stops.get(entry.get(0).getAsString() + (direction == 1 ? "A" : "B"));
                    rd.stops.add(stop);
                    rd.offsets.add(direction == 1 ? entry.get(1).getAsInt() : total - entry.get(1).getAsInt());
                    stop.routeDirections.add(rd);
                }
                LocalTime last = LocalTime.parse(line.get("last").getAsString());
                int headway = line.get("headway").getAsInt();
                for (LocalTime t = LocalTime.parse(line.get("first").getAsString()); !t.isAfter(last); t = t.plusMinutes(headway)) {
                    rd.starts.add(t);
                    if (t.plusMinutes(headway).isBefore(t)) {
                        break; // past midnight
                    }
                }
                if (line.has("notes")) {
                    for (JsonElement note : line.getAsJsonArray("notes")) {
                        rd.notes.add(new String[] {note.getAsJsonObject().get("code").getAsString(), note.getAsJsonObject().get("text").getAsString()});
                    }
                }
                routeDirections.put(rd.id, rd);
            }
        }
        for (JsonElement element : data.getAsJsonArray("interchanges")) {
            JsonObject o = element.getAsJsonObject();
            interchanges.add(new String[] {o.get("stop").getAsString(), o.get("from").getAsString(), o.get("to").getAsString(), o.get("type").getAsString()});
        }
    }

    /** The type of the interchange from one line to another at a stop group, or null where there is none. */
    public String interchange(StopGroup stop, RouteDirection from, RouteDirection to) {
        for (String[] interchange : interchanges) {
            if (interchange[0].equals(stop.id) && from.id.equals(interchange[1] + "-" + from.direction)
                    && to.id.equals(interchange[2] + "-" + to.direction)) {
                return interchange[3];
            }
        }
        return null;
    }

    /** The passings of a route direction at a stop not yet gone (late ones by their real time) from a time on, soonest first (this day and the next). */
    public List<Passing> departures(RouteDirection rd, Stop stop, LocalDateTime from, int max) {
        List<Passing> passings = new ArrayList<>();
        int index = rd.stops.indexOf(stop);
        // The last stop of a direction has arrivals only.
        if (index < 0 || index == rd.stops.size() - 1) {
            return passings;
        }
        for (LocalDate day = from.toLocalDate().minusDays(1); passings.size() < max && !day.isAfter(from.toLocalDate().plusDays(1)); day = day.plusDays(1)) {
            for (Trip trip : rd.trips(day)) {
                if (!trip.at(index).plusMinutes(rd.delayMinutes).isBefore(from) && passings.size() < max) {
                    passings.add(new Passing(trip, index));
                }
            }
        }
        return passings;
    }

    /** Stop groups by distance from a point, nearest first. */
    public List<StopGroup> nearest(double lat, double lon) {
        List<StopGroup> groups = new ArrayList<>(stopGroups.values());
        groups.sort((a, b) -> Double.compare(distance(lat, lon, a.lat, a.lon), distance(lat, lon, b.lat, b.lon)));
        return Collections.unmodifiableList(groups);
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
