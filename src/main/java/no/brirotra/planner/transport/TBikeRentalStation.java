/*
 * One bike rental station with name, coordinates, counts of free spaces and bikes, and flags for
 * realtime occupancy and drop-off.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TBikeRentalStation implements Serializable {
    public String id;
    public String name;
    public double latitude;
    public double longitude;
    public int spacesAvailable;
    public int bikesAvailable;
    public boolean realtimeOccupancyAvailable;
    public boolean allowDropoff;
}
