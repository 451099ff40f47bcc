/*
 * Builds the JSON body for one batch POST: an array with one entry per date, each entry's
 * relative_url asking for the timetable of the given stop and route direction on that date. create
 * opens the array, separates entries with commas and closes it, while appendItem formats a single
 * entry.
 */
package no.brirotra.planner.timetable.data;

import java.util.List;

import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.Stop;

public class TimeTableBatchPostBodyCreator {

    private static void appendItem(StringBuilder sb, Stop stop, RouteDirection routeDirection,
                                   String date) {
        // TimeTableFetcher finds each answer's date by searching this url for the &Date= fragment,
        // so the two formats must stay in step.
        sb.append(String.format("{\"relative_url\":\"/v2/timetables/et" +
                        "?StopIdentifier=%s&RouteDirectionIdentifier=%s&Date=%s\"}",
                stop.identifier, routeDirection.identifier, date));
    }

    public static String create(Stop stop, RouteDirection routeDirection, List<String> dates) {

        StringBuilder sb = new StringBuilder();
        for (String date : dates) {
            // An empty builder means the first entry, which gets the opening bracket; later
            // entries get a comma, so two dates give [{...},{...}].
            if (sb.length() == 0) {
                sb.append("[");
            } else {
                sb.append(",");
            }
            appendItem(sb, stop, routeDirection, date);
        }
        sb.append("]");

        return sb.toString();
    }

}
