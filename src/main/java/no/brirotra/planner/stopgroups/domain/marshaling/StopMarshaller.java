/*
 * Builds domain Stop objects either from a transport stop record or from a StopPassingTime,
 * parsing the location string into latitude and longitude. Transport stops carry route directions,
 * which go through RouteDirectionMarshaller, and that class calls back here for the stops of each
 * direction.
 */
package no.brirotra.planner.stopgroups.domain.marshaling;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.pathway.domain.StopPassingTime;
import no.brirotra.planner.stopgroups.domain.Stop;
import no.brirotra.planner.stopgroups.facade.LatLngParser;
import no.brirotra.planner.transport.TStop;

public class StopMarshaller {

    /**
     * Only identifier, description, platform and coordinates are set. Extra text, municipality,
     * detail, service modes and route directions are not set here.
     */
    public static Stop fromStopPassingTime(final StopPassingTime stopPassingTime) {
        if (stopPassingTime == null) return null;

        Stop stop = new Stop();
        stop.identifier = stopPassingTime.stopIdentifier;
        stop.description = stopPassingTime.stopDescription;
        stop.platform = stopPassingTime.platform;
        stop.latitude = LatLngParser.parseLat(stopPassingTime.stopLocation);
        stop.longitude = LatLngParser.parseLong(stopPassingTime.stopLocation);

        return stop;
    }

    /**
     * Null in gives null out, so lists built from arrays can hold null entries.
     */
    public static Stop toDomain(final TStop stop) {
        if (stop == null) return null;

        Stop domainStop = new Stop();
        domainStop.identifier = stop.Identifier;
        domainStop.description = stop.Description;
        domainStop.extraText = stop.ExtraText;
        domainStop.municipality = stop.Municipality;
        domainStop.detail = stop.Detail;
        domainStop.platform = stop.Platform;
        domainStop.latitude = LatLngParser.parseLat(stop.Location);
        domainStop.longitude = LatLngParser.parseLong(stop.Location);
        // Stops pass their ServiceModes array, whereas stop groups pass ServiceModes2. Unknown
        // entries become null slots.
        domainStop.serviceModes = ServiceModeMarshaller.toDomainServiceModes(stop.ServiceModes);
        domainStop.routeDirections = RouteDirectionMarshaller.toDomain(stop.RouteDirections);

        return domainStop;
    }

    /**
     * A null array gives an empty list, and element order is kept.
     */
    public static List<Stop> toDomain(final TStop[] stops) {
        final List<Stop> domainStops = new ArrayList<>();

        if(stops != null) {
            for (TStop stop : stops) {
                domainStops.add(StopMarshaller.toDomain(stop));
            }
        }

        return domainStops;
    }
}
