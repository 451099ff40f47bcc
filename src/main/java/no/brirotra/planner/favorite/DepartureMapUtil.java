/*
 * Indexes departures by a passing-times relative URL built from their stop and route direction
 * identifiers, skipping any departure that lacks either one. These URLs are sent as the batch
 * request items and are later matched against the response.
 */
package no.brirotra.planner.favorite;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import no.brirotra.planner.departure.Departure;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.Stop;

public class DepartureMapUtil {

    public static final String RELATIVE_URL_FORMAT = "/v2/passingtimes?StopIdentifier=%s&RouteDirectionIdentifier=%s";

    /**
     * HashMap keys lose the input order, and two departures with the same stop and route direction
     * share a key, so the later one replaces the earlier.
     */
    public static Map<String,Departure> create(List<Departure> departures) {
        Map<String,Departure> map = new HashMap<>();
        for (Departure departure : departures) {
            if (!valid(departure))
                continue;

            String relativeUrl = getRelativeUrl(departure);
            map.put(relativeUrl, departure);
        }

        return map;
    }

    private static String getRelativeUrl(Departure departure) {
        Stop stop = departure.getStop();
        RouteDirection routeDirection = departure.getRouteDirection();

        // Stop "S1" with route direction "R7" gives
        // /v2/passingtimes?StopIdentifier=S1&RouteDirectionIdentifier=R7.
        return String.format(RELATIVE_URL_FORMAT, stop.identifier, routeDirection.identifier);
    }

    private static boolean valid(Departure departure) {
        Stop stop = departure.getStop();
        RouteDirection routeDirection = departure.getRouteDirection();

        return stop != null && !TextUtils.isEmpty(stop.identifier) &&
                routeDirection != null && !TextUtils.isEmpty(routeDirection.identifier);
    }
}
