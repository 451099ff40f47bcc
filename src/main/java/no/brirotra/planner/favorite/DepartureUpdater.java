/*
 * Applies one batch result to an existing departure. The transport route direction, with the
 * item's passing times attached, and the stop are converted to domain objects. Each replaces the
 * departure's current value only if its identifier matches case-insensitively. The departure is
 * changed in place and returned.
 */
package no.brirotra.planner.favorite;

import no.brirotra.planner.departure.Departure;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.Stop;
import no.brirotra.planner.stopgroups.domain.marshaling.RouteDirectionMarshaller;
import no.brirotra.planner.stopgroups.domain.marshaling.StopMarshaller;
import no.brirotra.planner.transport.TBatchItemResult;
import no.brirotra.planner.transport.TRouteDirection;

public class DepartureUpdater {

    private static RouteDirection extractRouteDirection(TBatchItemResult batchItemResult) {
        TRouteDirection routeDirection = mergeTransportData(batchItemResult);
        return RouteDirectionMarshaller.toDomain(routeDirection);
    }

    /**
     * Writes the item's passing times into the response's own route direction object and returns
     * that same instance; a null RouteDirection throws.
     */
    private static TRouteDirection mergeTransportData(TBatchItemResult batchItemResult) {
        TRouteDirection routeDirection = batchItemResult.RouteDirection;
        routeDirection.PassingTimes = batchItemResult.PassingTimes;
        return routeDirection;
    }

    /**
     * Whenever a converted value is non-null, the departure and its current stop or route
     * direction must be non-null; departures keyed by DepartureMapUtil always have both.
     */
    public static Departure update(Departure departure, TBatchItemResult batchItemResult) {
        RouteDirection routeDirection = extractRouteDirection(batchItemResult);
        Stop stop = StopMarshaller.toDomain(batchItemResult.Stop);

        updateStop(departure, stop);
        updateRouteDirection(departure, routeDirection);

        return departure;
    }

    private static void updateRouteDirection(Departure departure, RouteDirection routeDirection) {
        if (routeDirection == null)
            return;

        String mapRdId = routeDirection.identifier;
        String newRdId = departure.getRouteDirection().identifier;

        if (!mapRdId.equalsIgnoreCase(newRdId))
            return;

        departure.setRouteDirection(routeDirection);
    }

    private static void updateStop(Departure departure, Stop stop) {
        if (stop == null)
            return;

        String mapStopId = stop.identifier;
        String newStopId = departure.getStop().identifier;

        if (!mapStopId.equalsIgnoreCase(newStopId))
            return;

        departure.setStop(stop);
    }

}
