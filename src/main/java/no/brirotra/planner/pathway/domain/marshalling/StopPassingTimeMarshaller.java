/*
 * Turns transport trip records into domain StopPassingTime lists. Both public overloads take the
 * passing-time array from one trip and map each entry through the private converter, in order. A
 * null argument yields an empty list.
 */
package no.brirotra.planner.pathway.domain.marshalling;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.pathway.domain.StopPassingTime;
import no.brirotra.planner.stopgroups.domain.marshaling.PassingTimeMarshaller;
import no.brirotra.planner.transport.TStopPassingTime;
import no.brirotra.planner.transport.TTrip;
import no.brirotra.planner.utils.BrirotraDateUtils;

public class StopPassingTimeMarshaller {

    /**
     * Only the first trip in the array is read; passing times of later trips are not included.
     */
    public static List<StopPassingTime> toDomain(TTrip[] tTrips) {
        List<StopPassingTime> stopPassingTimes = new ArrayList<>();

        if (tTrips != null) {
            // Example: with three trips, only the stop passing times of the trip at index 0 end up
            // in the list.
            TStopPassingTime[] tStopPassingTimes = tTrips[0].StopPassingTimes;
            for (TStopPassingTime tStopPassingTime : tStopPassingTimes) {
                stopPassingTimes.add(toDomain(tStopPassingTime));
            }
        }

        return stopPassingTimes;
    }

    /**
     * Same mapping as the array overload, for a single trip.
     */
    public static List<StopPassingTime> toDomain(TTrip tTrip) {
        List<StopPassingTime> stopPassingTimes = new ArrayList<>();

        if (tTrip != null) {
            TStopPassingTime[] tStopPassingTimes = tTrip.StopPassingTimes;
            for (TStopPassingTime tStopPassingTime : tStopPassingTimes) {
                stopPassingTimes.add(toDomain(tStopPassingTime));
            }
        }

        return stopPassingTimes;
    }

    /**
     * Copies fields one to one, except that the transport timestamp goes through the shared date
     * converter and the status code through PassingTimeMarshaller to become a domain status.
     */
    private static StopPassingTime toDomain(TStopPassingTime tStopPassingTime) {
        StopPassingTime stopPassingTime = new StopPassingTime();
        stopPassingTime.tripId = tStopPassingTime.TripIdentifier;
        stopPassingTime.displayTime = tStopPassingTime.DisplayTime;
        stopPassingTime.timestamp = BrirotraDateUtils.marshallTransportToDate(tStopPassingTime.Timestamp);
        stopPassingTime.status = PassingTimeMarshaller.toPassingTimeStatus(tStopPassingTime.Status);
        stopPassingTime.stopDescription = tStopPassingTime.StopDescription;
        stopPassingTime.stopIdentifier = tStopPassingTime.StopIdentifier;
        stopPassingTime.timeOffset = tStopPassingTime.TimeOffset;
        stopPassingTime.stopLocation = tStopPassingTime.StopLocation;

        return stopPassingTime;
    }

}
