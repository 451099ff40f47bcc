package no.brirotra.planner.routeplanner.place;

import android.location.Location;

import f6.k_2;

import java.util.ArrayList;
import java.util.List;

public class PlaceFacade {

    /**
     * Runs the HTTP request on the calling thread, and a new fetcher is built on each call.
     */
    private List<Place> getNearby(double latitude, double longitude) {
        final PlaceNearByFetcher placeNearByFetcher = new PlaceNearByFetcher();
        return placeNearByFetcher.getNearby(latitude, longitude);
    }

    public k_2<List<Place>> rxGetNearby(Location location) {

        // With no location, an empty list is returned and no request is made.
        if (location != null) {
            // The fetch sits inside the lambda, so nothing goes over the network in this method
            // itself.
            return k_2.h(() -> getNearby(location.getLatitude(), location.getLongitude()));
        } else {
            return k_2.j(new ArrayList<>());
        }
    }
}
