/*
 * Kinds of place; server type strings map to every kind except STOP.
 */
package no.brirotra.planner.routeplanner.place;

public enum PlaceType {
    STOP_GROUP,
    POI,
    STREET,
    STOP,
    HOUSE
}
