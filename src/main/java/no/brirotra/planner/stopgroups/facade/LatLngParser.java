/*
 * Splits a "latitude,longitude" string at the comma and parses the chosen half as a Double,
 * returning null for empty input or any parse failure.
 */
package no.brirotra.planner.stopgroups.facade;

import android.text.TextUtils;

public class LatLngParser {
    public static Double parseLat(final String location) {
        if(TextUtils.isEmpty(location)) return null;

        try {
            return Double.parseDouble(location.split(",")[0]);
        } catch (Exception e) {
            return null;
        }
    }

    public static Double parseLong(final String location) {
        if(TextUtils.isEmpty(location)) return null;

        try {
            // With no comma the split has one element, so index 1 throws and the result is null.
            return Double.parseDouble(location.split(",")[1]);
        } catch (Exception e) {
            return null;
        }
    }
}
