/*
 * Turns a tapped map position into a POI Place, naming it by reverse geocoding with Android's
 * Geocoder in the default locale. createPlaceFromClickedLocation is the entry point and calls the
 * private lookup, which runs the geocoder call synchronously on the calling thread.
 */
package no.brirotra.planner.stopgroups.map;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import no.brirotra.planner.R;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.place.PlaceType;

public class MapHelper {
    private final Context context;

    public MapHelper(Context context) {
        this.context = context;
    }

    /**
     * Builds "street number" from the first address. When street and number are both null it falls
     * back to that address's first line. When the lookup fails or finds nothing it returns a
     * localized custom-location string. Example: a null street and number "12" give " 12".
     */
    private String getGeoLocationFromLatLong(LatLng latLng) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        StringBuilder geoLocationBuilder = new StringBuilder();
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addresses != null && !addresses.isEmpty()) {
            if (addresses.get(0).getThoroughfare() != null) {
                geoLocationBuilder.append(addresses.get(0).getThoroughfare());
            }
            if (addresses.get(0).getSubThoroughfare() != null) {
                geoLocationBuilder.append(" ");
                geoLocationBuilder.append(addresses.get(0).getSubThoroughfare());
            }
        } else {
            return context.getString(R.string.routeplanner_custom_location);
        }

        if (geoLocationBuilder.length() != 0) {
            return geoLocationBuilder.toString();
        } else {
            return addresses.get(0).getAddressLine(0);
        }
    }

    Place createPlaceFromClickedLocation(LatLng latLng) {
        // The id is fixed, so every clicked place carries the same id.
        Place place = new Place("CLICKED_LOCATION_ID");
        place.description = getGeoLocationFromLatLong(latLng);
        place.type = PlaceType.POI;
        place.serviceModes = null;
        place.setLatitude(latLng.latitude);
        place.setLongitude(latLng.longitude);
        return place;
    }
}
