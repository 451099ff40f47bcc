package no.brirotra.planner.routeplanner.place;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.stopgroups.domain.Stop;
import no.brirotra.planner.stopgroups.domain.StopGroup;
import no.brirotra.planner.stopgroups.domain.marshaling.ServiceModeMarshaller;
import no.brirotra.planner.stopgroups.facade.LatLngParser;
import no.brirotra.planner.transport.TPlace;

public class PlaceMarshaller {

    private static void addPlaceIfValid(List<Place> list, Place place) {
        if (place.type != null) {
            list.add(place);
        }
    }

    public static List<Place> toDomain(TPlace[] tplaces) {
        ArrayList<Place> list = new ArrayList<>();

        // A null array gives an empty, mutable list rather than null.
        if (tplaces == null) {
            return list;
        }

        for (TPlace tPlace : tplaces) {
            Place place = new Place(tPlace.Identifier);

            place.description = tPlace.Description;
            place.type = toDomainType(tPlace.type);
            place.serviceModes = ServiceModeMarshaller.toDomainServiceModes(tPlace.ServiceModes2);
            place.extraText = tPlace.extraText;
            place.municipality = tPlace.municipality;
            place.setLatitude(LatLngParser.parseLat(tPlace.Location));
            place.setLongitude(LatLngParser.parseLong(tPlace.Location));

            addPlaceIfValid(list, place);

        }
        return list;
    }

    /**
     * Matches without regard to case, so "POI" and "poi" both give POI; "address" maps to HOUSE,
     * and no string yields STOP.
     */
    private static PlaceType toDomainType(String type) {
        if ("poi".equalsIgnoreCase(type)) {
            return PlaceType.POI;
        } else if ("stopgroup".equalsIgnoreCase(type)) {
            return PlaceType.STOP_GROUP;
        } else if ("street".equalsIgnoreCase(type)) {
            return PlaceType.STREET;
        } else if ("address".equalsIgnoreCase(type)) {
            return PlaceType.HOUSE;
        } else {
            return null;
        }
    }

    public static Place toPlace(StopGroup stopGroup) {
        Place result = new Place(stopGroup.identifier);
        result.description = stopGroup.getDescription();
        // Always STOP_GROUP here, while the Stop overload takes the type from the stop itself.
        result.type = PlaceType.STOP_GROUP;
        result.serviceModes = stopGroup.getServiceModes();
        result.extraText = stopGroup.extraText;
        result.municipality = stopGroup.municipality;
        result.setLatitude(stopGroup.getLatitude());
        result.setLongitude(stopGroup.getLongitude());
        return result;
    }

    public static Place toPlace(Stop stop) {
        Place result = new Place(stop.identifier);
        result.description = stop.getDescription();
        result.type = stop.getType();
        result.serviceModes = stop.getServiceModes();
        result.extraText = stop.extraText;
        result.municipality = stop.municipality;
        result.setLatitude(stop.latitude);
        result.setLongitude(stop.longitude);
        return result;
    }
}
