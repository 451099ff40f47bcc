/*
 * The three kinds of travel step; getEntries returns the constants in declaration order, built
 * once from values().
 */
package no.brirotra.planner.routeplanner.travelplans.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TravelStepType {
    WALK,
    ROUTE,
    INTERCHANGE;

    private static final EnumEntries<TravelStepType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TravelStepType> getEntries() {
        return $ENTRIES;
    }
}
