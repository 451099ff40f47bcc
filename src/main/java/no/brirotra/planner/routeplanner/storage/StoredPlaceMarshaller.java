/*
 * Converts between the domain Place and StoredPlace field by field, sending addresses through
 * StoredAddressMarshaller. Both directions copy the same fields, so a place keeps its data through
 * a save and a load. The service mode array is assigned, not cloned, so both objects share one
 * array.
 */
package no.brirotra.planner.routeplanner.storage;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.routeplanner.place.Place;

class StoredPlaceMarshaller {
    /**
     * storedPlace must be non-null; the identifier goes to the Place constructor and the other
     * fields are assigned afterwards.
     */
    private static Place toPlace(StoredPlace storedPlace) {
        Place place = new Place(storedPlace.identifier);
        place.description = storedPlace.description;
        place.setLatitude(storedPlace.latitude);
        place.setLongitude(storedPlace.longitude);
        place.serviceModes = storedPlace.serviceModes;
        place.address = StoredAddressMarshaller.toAddress(storedPlace.address);
        place.type = storedPlace.type;
        place.extraText = storedPlace.extraText;
        place.municipality = storedPlace.municipality;
        return place;
    }
    
    /**
     * A null input list gives an empty list, so callers never receive null.
     */
    static List<Place> toPlaces(List<StoredPlace> allPlaces) {
        List<Place> place = new ArrayList<>();
        
        if (allPlaces != null) {
            for (StoredPlace stored : allPlaces) {
                place.add(toPlace(stored));
            }
        }
        return place;
    }
    
    static StoredPlace toStoredPlace(Place place) {
        StoredPlace storedPlace = new StoredPlace();
        storedPlace.identifier = place.identifier;
        storedPlace.description = place.description;
        storedPlace.latitude = place.getLatitude();
        storedPlace.longitude = place.getLongitude();
        storedPlace.serviceModes = place.serviceModes;
        storedPlace.address = StoredAddressMarshaller.toAddress(place.address);
        storedPlace.type = place.type;
        storedPlace.extraText = place.extraText;
        storedPlace.municipality = place.municipality;
        return storedPlace;
    }
    
}
