/*
 * Two string constants used as keys for a travel and a place.
 */
package no.brirotra.planner.routeplanner.place;

public class TravelExtra {
    public static final String EXTRA_TRAVEL = "EXTRA_TRAVEL";
    public static final String EXTRA_PLACE = "EXTRA_PLACE";
}
