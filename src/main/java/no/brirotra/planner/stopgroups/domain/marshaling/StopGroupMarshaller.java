/*
 * Converts transport stop-group records into domain StopGroup objects. The location string is
 * parsed into coordinates, and service modes and stops are handed to their own marshallers.
 */
package no.brirotra.planner.stopgroups.domain.marshaling;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.stopgroups.domain.StopGroup;
import no.brirotra.planner.stopgroups.facade.LatLngParser;
import no.brirotra.planner.transport.TStopGroup;

public class StopGroupMarshaller {
    /**
     * Unlike the stop and route-direction converters, this method has no null check, so the record
     * passed in must be non-null. The location is split once per coordinate. An unparsable
     * location leaves latitude and longitude null while the other fields are still filled.
     */
    public static StopGroup toDomain(final TStopGroup stopGroup) {
        final StopGroup domainStopGroup = new StopGroup();

        domainStopGroup.identifier = stopGroup.Identifier;
        domainStopGroup.description = stopGroup.Description;
        domainStopGroup.extraText = stopGroup.ExtraText;
        domainStopGroup.municipality = stopGroup.Municipality;
        domainStopGroup.latitude = LatLngParser.parseLat(stopGroup.Location);
        domainStopGroup.longitude = LatLngParser.parseLong(stopGroup.Location);
        domainStopGroup.serviceModes = ServiceModeMarshaller.toDomainServiceModes(stopGroup.ServiceModes2);
        domainStopGroup.stops = StopMarshaller.toDomain(stopGroup.Stops);

        return domainStopGroup;
    }

    /**
     * A null array gives an empty list. Otherwise each element goes through the single-record
     * overload, in order.
     */
    public static List<StopGroup> toDomain(final TStopGroup[] stopGroups) {
        final List<StopGroup> domainStopGroups = new ArrayList<>();

        if(stopGroups != null) {
            for (final TStopGroup stopGroup : stopGroups) {
                domainStopGroups.add(StopGroupMarshaller.toDomain(stopGroup));
            }
        }

        return domainStopGroups;
    }
}
