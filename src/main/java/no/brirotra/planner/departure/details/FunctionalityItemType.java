/*
 * Lists the row kinds a DepartureDetailsFunctionalityItem can show; each one selects its title,
 * its icon and its click tracking.
 */
package no.brirotra.planner.departure.details;

public enum FunctionalityItemType {
    MAP,
    PATHWAY,
    TIME_TABLE,
    ROUTEPLANNER_FROM;
}
