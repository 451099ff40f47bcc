/*
 * Serializes the map's relative URL keys into a JSON array of batch request items; the departures
 * themselves are not read.
 */
package no.brirotra.planner.favorite;

import java.util.Map;

import no.brirotra.planner.departure.Departure;

/**
 * Creates a JSON post body
 */

public class StopsBatchPostBodyCreator {

    /**
     * A null or empty map gives null. Keys "u1" and "u2" yield
     * [{"relative_url":"u1"},{"relative_url":"u2"}], in map iteration order.
     */
    public static String create(Map<String,Departure> departuresMap) {
        if (departuresMap == null || departuresMap.isEmpty())
            return null;

        final StringBuilder builder = new StringBuilder();

        for (String relativeUrl : departuresMap.keySet()) {
            // An empty builder means this is the first item, so it opens the array instead of
            // adding a comma.
            if (builder.length() == 0) {
                builder.append("[");
            } else {
                builder.append(",");
            }
            appendItem(builder, relativeUrl);
        }

        builder.append("]");
        return builder.toString();
    }

    private static void appendItem(StringBuilder builder, String relativeUrl) {
        final String format = "{\"relative_url\":\"%s\"}";
        builder.append(String.format(format, relativeUrl));
    }
}
