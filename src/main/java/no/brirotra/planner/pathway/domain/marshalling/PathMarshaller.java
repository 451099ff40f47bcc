/*
 * Converts a transport trip into a Path: passing times via PassingTimeMarshaller, coordinates by
 * parsing each path string, and the raw path string copied as is; a null trip gives null.
 */
package no.brirotra.planner.pathway.domain.marshalling;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.pathway.domain.Path;
import no.brirotra.planner.stopgroups.domain.marshaling.PassingTimeMarshaller;
import no.brirotra.planner.stopgroups.facade.LatLngParser;
import no.brirotra.planner.transport.TTrip;

public class PathMarshaller {

  private static List<LatLng> pathToDomain(String[] tPath) {
    // A null array yields null, an empty one an empty list; otherwise the list keeps the input
    // order.
    if (tPath == null) {
      return null;
    }
    List<LatLng> latLngs = new ArrayList<LatLng>();
    for (String latLong : tPath) {
      final LatLng latLng = stringToLatLng(latLong);
      latLngs.add(latLng);
    }
    return latLngs;
  }

  private static LatLng stringToLatLng(String latLong) {
    // The same string is parsed twice, once for each coordinate.
    Double lat = LatLngParser.parseLat(latLong);
    Double lng = LatLngParser.parseLong(latLong);
    return new LatLng(lat, lng);
  }

  public static Path toDomain(TTrip tTrip) {
    if (tTrip == null) {
      return null;
    }

    Path path = new Path();

    // This is more info on stop passings
    path.stopPassingTimes = PassingTimeMarshaller.toDomain(tTrip);

    // Coordinates parsed from the trip's path strings
    path.coordinates = pathToDomain(tTrip.Path);

    // The whole path as a single string
    path.path = tTrip.PathString;

    return path;
  }
}
