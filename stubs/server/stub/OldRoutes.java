// Stand-in for the transit back end's endpoints that only the app's older screens call, computed from the
// shared Network and the geocoder's places (stubs/data/places.json): places whose names hold a search text
// ("places?q=..."; without q the nearby search answers) and the house numbers of a street ("places/streets/<id>").
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class OldRoutes {
    private final Network network = Network.get();
    private final JsonArray places;

    private OldRoutes() {
        try (InputStreamReader reader = new InputStreamReader(
                OldRoutes.class.getClassLoader().getResourceAsStream("stubdata/places.json"), StandardCharsets.UTF_8)) {
            places = new Gson().fromJson(reader, JsonObject.class).getAsJsonArray("places");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void register(Map<String, TransitServer.Route> routes) {
        OldRoutes old = new OldRoutes();
        TransitServer.Route nearby = routes.get("places");
        routes.put("places", query -> query.containsKey("q") ? old.search(query.get("q")) : nearby.answer(query));
        routes.put("places/streets/*", query -> old.addresses(query.get("*")));
    }

    private JsonObject search(String text) {
        String wanted = text.toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (Network.StopGroup group : network.stopGroups.values()) {
            if (group.name.toLowerCase(Locale.ROOT).contains(wanted)) {
                Set<String> modes = new LinkedHashSet<>();
                group.stops.forEach(stop -> stop.routeDirections.forEach(rd -> modes.add(rd.serviceMode)));
                JsonObject place = place(group.id, group.name, "stopgroup", group.lat, group.lon);
                place.add("ServiceModes2", new Gson().toJsonTree(modes));
                found.add(place);
            }
        }
        for (JsonElement element : places) {
            JsonObject entry = element.getAsJsonObject();
            String name = entry.get("name").getAsString();
            if ("address".equals(entry.get("layer").getAsString()) && !entry.has("housenumber")
                    && name.toLowerCase(Locale.ROOT).contains(wanted)) {
                boolean street = entry.getAsJsonArray("category").contains(new Gson().toJsonTree("street"));
                found.add(place(entry.get("id").getAsString(), name, street ? "street" : "poi",
                        entry.get("lat").getAsDouble(), entry.get("lon").getAsDouble()));
            }
        }
        JsonObject body = new JsonObject();
        body.add("places", found);
        return body;
    }

    private JsonObject place(String id, String name, String type, double lat, double lon) {
        JsonObject place = new JsonObject();
        place.addProperty("Identifier", id);
        place.addProperty("Description", name);
        place.addProperty("type", type);
        place.addProperty("municipality", network.municipality);
        place.addProperty("Location", lat + "," + lon);
        return place;
    }

    /** The house numbers on the street that the place id names, each with its own location. */
    private JsonObject addresses(String streetId) {
        String street = null;
        for (JsonElement element : places) {
            if (element.getAsJsonObject().get("id").getAsString().equals(streetId)) {
                street = element.getAsJsonObject().get("name").getAsString();
            }
        }
        JsonArray addresses = new JsonArray();
        for (JsonElement element : places) {
            JsonObject entry = element.getAsJsonObject();
            if (street != null && entry.has("street") && street.equals(entry.get("street").getAsString())) {
                JsonObject address = new JsonObject();
                address.addProperty("Description", entry.get("housenumber").getAsString());
                address.addProperty("Location", entry.get("lat").getAsDouble() + "," + entry.get("lon").getAsDouble());
                addresses.add(address);
            }
        }
        JsonObject body = new JsonObject();
        body.add("Addresses", addresses);
        return body;
    }
}
