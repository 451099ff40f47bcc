/*
 * Converts between StopGroup and its stored form in both directions, one object at a time or as
 * lists. Only identifier, description, coordinates, service modes and stops are carried across, so
 * other StopGroup fields such as extra text and municipality are not set on the way back.
 */
package no.brirotra.planner.stopgroups.storage;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.stopgroups.domain.StopGroup;

public class StoredStopGroupMarshaller {

    private static StopGroup toStopGroup(StoredStopGroup storedStopGroup) {
        StopGroup stopGroup = new StopGroup();
        stopGroup.identifier = storedStopGroup.identifier;
        stopGroup.description = storedStopGroup.description;
        stopGroup.latitude = storedStopGroup.latitude;
        stopGroup.longitude = storedStopGroup.longitude;
        // The array and list references are assigned, not copied, so the StopGroup and the stored
        // object share the same serviceModes array and stops list.
        stopGroup.serviceModes = storedStopGroup.serviceModes;
        stopGroup.stops = storedStopGroup.stops;

        return stopGroup;
    }

    /**
     * A null list gives an empty list, and element order is kept.
     */
    public static List<StopGroup> toStopGroups(List<StoredStopGroup> storedStopGroups) {
        List<StopGroup> stopGroups = new ArrayList<>();

        if (storedStopGroups != null) {
            for (StoredStopGroup storedStopGroup: storedStopGroups) {
                stopGroups.add(toStopGroup(storedStopGroup));
            }
        }

        return stopGroups;
    }

    /**
     * stopGroup must be non-null. As in the reverse direction, serviceModes and stops are shared
     * by reference.
     */
    public static StoredStopGroup toStoredStopGroup(StopGroup stopGroup) {
        StoredStopGroup storedStopGroup = new StoredStopGroup();
        storedStopGroup.identifier = stopGroup.identifier;
        storedStopGroup.description = stopGroup.description;
        storedStopGroup.latitude = stopGroup.latitude;
        storedStopGroup.longitude = stopGroup.longitude;
        storedStopGroup.serviceModes = stopGroup.serviceModes;
        storedStopGroup.stops = stopGroup.stops;

        return storedStopGroup;
    }

    /**
     * A null list gives an empty list, and element order is kept.
     */
    public static List<StoredStopGroup> toStoredStopGroups(List<StopGroup> stopGroups) {
        List<StoredStopGroup> storedStopGroups = new ArrayList<>();

        if (stopGroups != null) {
            for (StopGroup stopGroup: stopGroups) {
                storedStopGroups.add(toStoredStopGroup(stopGroup));
            }
        }

        return storedStopGroups;
    }
}
