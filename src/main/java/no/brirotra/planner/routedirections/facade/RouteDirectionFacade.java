/*
 * Exposes route-direction lookups by text query, by coordinates, and for one route direction's
 * nearby stops. Each lookup is offered both as a blocking call and as an RxJava source. Each
 * blocking call builds a new fetcher per invocation, so no fetcher state is shared between calls.
 * The Rx methods wrap those blocking calls so the work runs only when subscribed.
 */
package no.brirotra.planner.routedirections.facade;

import android.content.Context;
import android.location.Location;

import com.tortevio.aquarius_http.exception.RequestExecutorException;
import com.tortevio.aquarius_http.exception.ServiceErrorException;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.stopgroups.domain.RouteDirection;

public class RouteDirectionFacade {

    public List<RouteDirection> getByQuery(String query) {
        RouteDirectionQueryFetcher fetcher = new RouteDirectionQueryFetcher();

        return fetcher.getByQuery(query);
    }


    public List<RouteDirection> getNearby(double latitude, double longitude) {
        RouteDirectionNearByFetcher fetcher = new RouteDirectionNearByFetcher();
        return fetcher.getNearby(latitude, longitude);
    }

    /**
     * Throws the fetcher's ServiceErrorException unchanged. Before throwing, the fetcher may
     * remove the route direction from recent storage.
     */
    public RouteDirection getRouteDirectionWithNearbyStops(Context context, RouteDirection
            routeDirection, double latitude, double longitude) throws ServiceErrorException {
        RouteDirectionNearByStopFetcher fetcher = new RouteDirectionNearByStopFetcher(context);
        return fetcher.getRouteDirectionWithNearby(routeDirection, latitude, longitude);
    }

    /**
     * Both the list and a caught RequestExecutorException are passed to Observable.just, so subscribers must
     * check each element's type; this is why the element type is Object.
     */
    public Observable<Object> rxGetByQuery(String query) {

        // defer runs the query again for each subscriber at subscription time. Exceptions other
        // than RequestExecutorException reach subscribers as onError.
        return Observable.defer(() -> {
            try {
                List<RouteDirection> items = getByQuery(query);
                // A null list takes the Observable.empty() branch instead of being passed to Observable.just.
                if (items != null) {
                    return Observable.just(items);
                } else {
                    return Observable.empty();
                }
            } catch (RequestExecutorException e) {
                return Observable.just(e);
            }
        });
    }

    public Single<List<RouteDirection>> rxGetNearby(Location location) {
        // A null location yields an empty list at once, with no request made.
        if (location != null) {
            return Single.fromCallable(() -> getNearby(location.getLatitude(), location.getLongitude()));
        } else {
            return Single.just(new ArrayList<>());
        }
    }

    public Single<RouteDirection> rxGetRouteDirectionWithNearbyStops(Context context, RouteDirection routeDirection, double latitude, double longitude) {
        // A ServiceErrorException thrown by the fetch is delivered as onError. A null result is
        // also signalled as an error by Single.fromCallable.
        return Single.fromCallable(
                () -> getRouteDirectionWithNearbyStops(context, routeDirection, latitude, longitude));
    }
}
