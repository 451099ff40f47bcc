/*
 * Builds the JSON array body for a batch request, with one element per date, each holding a
 * relative URL for the same stop and route direction.
 */
package no.brirotra.planner.timetable;

import java.util.List;

import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.Stop;

public class TimeTableBatchPostBodyCreator {
    /**
     * The date is written as "&Date=<date>", the exact fragment TimeTableFetcher.findDate later
     * matches to tell batch items apart.
     */
    private static void appendItem(StringBuilder stringBuilder, Stop stop, RouteDirection routeDirection, String date) {
        String item =  String.format(
                "{\"relative_url\":\"/v2/timetables/et?StopIdentifier=%s&RouteDirectionIdentifier=%s&Date=%s\"}",
                stop.identifier,
                routeDirection.identifier,
                date);

        stringBuilder.append(item);
    }

    public static String create(Stop stop, RouteDirection routeDirection, List<String> dateStrings) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String date : dateStrings) {
            // An empty builder marks the first element, which opens the array; every later element
            // is preceded by a comma. Example: two dates give [{...},{...}].
            if (stringBuilder.length() == 0) {
                stringBuilder.append("[");
            } else {
                stringBuilder.append(",");
            }
            appendItem(stringBuilder, stop, routeDirection, date);
        }

        stringBuilder.append("]");

        String result = stringBuilder.toString();
        return result;
    }
}
