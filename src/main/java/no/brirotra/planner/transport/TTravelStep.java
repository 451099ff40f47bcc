/*
 * One step of a travel plan that combines a stop, a route direction, intermediate stops, notes,
 * messages and booking details with timing, distance, duration, interchange and trip fields.
 * Times, distance and durations are all strings, so any arithmetic on them needs parsing first.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TTravelStep implements Serializable {

    public TIntermediateStop[] Intermediates;
    public TNote[] Notes;
    /**
     * A single TMessage kept next to the MessageList array, in the same way as in TCall and
     * TRouteDirection.
     */
    public TMessage Messages;
    public TMessage[] MessageList;
    public TStop Stop;
    public TRouteDirection RouteDirection;
    public TBookingArrangements bookingArrangements;

    public String Distance;
    public String Duration;
    public String Status;
    public String AuthorityName;
    public String AuthorityUrl;
    public String RouteDirectionIdentifier;
    public String StopIdentifier;
    public String CallIdentifier;
    public String StartTime;
    public String ExpectedStartTime;
    public String EndTime;
    public String ExpectedEndTime;
    public String ToInterchange;
    public String FromInterchange;
    public String TripIdentifier;
    public String Type;
    public String Occupancy;
    public String WaitDuration;
    public String Path;
    public String DisplayTime;

    /**
     * The only non-string scalar field in the step.
     */
    public boolean Passed;
}
