/*
 * Two constants, DEPARTURE and ARRIVAL, with no data or methods.
 */
package no.brirotra.planner.routeplanner.travelplans.domain;

public enum TravelPlanTimeType {
    DEPARTURE,
    ARRIVAL;
}
