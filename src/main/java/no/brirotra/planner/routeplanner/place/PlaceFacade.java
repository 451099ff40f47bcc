/*
 * Returns places near a point or matching a text query, each fetched synchronously on the calling
 * thread, and wraps the nearby lookup in a Single.
 */
package no.brirotra.planner.routeplanner.place;

import android.location.Location;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class PlaceFacade {

    public List<Place> getNearby(double latitude, double longitude) {
        // A new fetcher per call, and its constructor rebuilds the shared request executor.
        final PlaceNearByFetcher placeNearByFetcher = new PlaceNearByFetcher();
        return placeNearByFetcher.getNearby(latitude, longitude);
    }

    /**
     * Places whose names match the query, fetched on the calling thread.
     */
    public List<Place> getByQuery(String query) {
        return new PlaceFetcher().fetch(query);
    }

    public Single<List<Place>> rxGetNearby(Location location) {

        // A null location gives an empty list without any request; otherwise the fetch waits for
        // subscription and runs on the subscriber's scheduler.
        if (location != null) {
            return Single.fromCallable(() -> getNearby(location.getLatitude(), location.getLongitude()));
        } else {
            return Single.just(new ArrayList<>());
        }
    }
}
