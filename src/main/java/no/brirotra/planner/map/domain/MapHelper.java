/*
 * Builds a POI Place from tapped coordinates: the public factory copies latitude and longitude and
 * fills the description through a blocking geocoder lookup, which yields street and house number,
 * else the first address line, else a localized no-address text.
 */
package no.brirotra.planner.map.domain;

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

/*
 * Turns a location clicked on the map into a Place, using the geocoder for its description.
 * */
public class MapHelper {

  private final Context context;

  public MapHelper(Context context) {
    this.context = context;
  }

  private String getGeoLocationFromLatLong(LatLng latLng) {
    Geocoder geocoder = new Geocoder(context, Locale.getDefault());
    String geoLocationString;
    List<Address> addresses = null;
    StringBuilder stringBuilder = new StringBuilder();

    try {
      // Asks for at most one address; an IOException is only printed, leaving addresses null so
      // the no-address text is used.
      addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
    } catch (IOException e) {
      e.printStackTrace();
    }

    if (addresses == null || addresses.isEmpty()) {
      geoLocationString = context.getString(R.string.no_address);
    } else {
      if (addresses.get(0).getThoroughfare() != null) {
        stringBuilder.append(addresses.get(0).getThoroughfare());
      }

      if (addresses.get(0).getSubThoroughfare() != null) {
        stringBuilder.append(" ");
        stringBuilder.append(addresses.get(0).getSubThoroughfare());
      }

      // Example: thoroughfare "Storgata" and sub-thoroughfare "5" give "Storgata 5"; with neither
      // set the builder stays empty and the first address line is used instead.
      geoLocationString = stringBuilder.length() == 0 ? addresses.get(0).getAddressLine(0) : stringBuilder.toString();
    }

    return geoLocationString;
  }

  public Place createPlaceFromClickedLocation(LatLng clickedLatLng) {
    // Every clicked place gets this same fixed identifier.
    Place place = new Place("CLICKED_LOCATION_ID");
    place.description = getGeoLocationFromLatLong(clickedLatLng);
    place.type = PlaceType.POI;
    place.serviceModes = null;
    place.setLatitude((clickedLatLng.latitude));
    place.setLongitude((clickedLatLng.longitude));
    return place;
  }
}
