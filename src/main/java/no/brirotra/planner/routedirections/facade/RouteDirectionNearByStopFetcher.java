/*
 * Fetches one route direction from the service with its stops near a given coordinate. When the
 * service rejects it with error code 302, that route direction is dropped from the recent list.
 * getRouteDirectionWithNearby stores the requested route direction in a field first, because
 * building the URL and the recent-list removal both read it afterwards. The response is mapped to
 * domain objects and only the first is returned; service errors are rethrown after the code check.
 */
package no.brirotra.planner.routedirections.facade;

import android.content.Context;

import com.tortevio.aquarius_http.HttpExecutor;

import com.tortevio.aquarius_http.exception.ServiceErrorException;
import com.tortevio.aquarius_http.request.Request;

import java.util.List;

import no.brirotra.planner.communication.RequestExecutorFactory;
import no.brirotra.planner.communication.RequestUtils;
import no.brirotra.planner.communication.BrirotraConnectionConfig;
import no.brirotra.planner.routedirections.storage.DefaultRecentRouteDirectionStorage;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.marshaling.RouteDirectionMarshaller;
import no.brirotra.planner.transport.TBaseResponse;
import no.brirotra.planner.transport.TRouteDirectionsResponse;

public class RouteDirectionNearByStopFetcher {

    private static final String ROUTE_DIRECTIONS_ENDPOINT = "v3/routedirections";

    private final HttpExecutor requestExecutor;
    private final Context context;
    /**
     * Set on every call to getRouteDirectionWithNearby. The facade builds a new fetcher per call,
     * so calls don't overwrite each other's value.
     */
    private RouteDirection requestedRouteDirection;

    public RouteDirectionNearByStopFetcher(Context context) {
        this.context = context;
        requestExecutor = RequestExecutorFactory.create(new BrirotraConnectionConfig());
    }

    private Request createNearbyRequest(double latitude, double longitude) {
        Request request = createRouteDirectionsRequest();
        // Double.toString output is locale-independent, so 59.91 and 10.75 give "59.91,10.75".
        // Magnitudes under 0.001 appear in exponent form, such as 1.0E-4.
        request.addParameter("Stops.location", String.valueOf(latitude) + "," + String.valueOf(longitude));

        return request;
    }

    private Request createRouteDirectionsRequest() {
        return RequestUtils.createGetRequest(ROUTE_DIRECTIONS_ENDPOINT + "/" + requestedRouteDirection.identifier);
    }

    private RouteDirection executeRouteDirectionRequest(Request request)
            throws ServiceErrorException {

        try {
            TRouteDirectionsResponse response = (TRouteDirectionsResponse)requestExecutor
                    .execute(request, TRouteDirectionsResponse.class);

            List<RouteDirection> routeDirections =
                    RouteDirectionMarshaller.toDomain(response.RouteDirections);
            // An empty RouteDirections list makes get(0) throw IndexOutOfBoundsException, which is
            // not caught here.
            return routeDirections.get(0);
        } catch (ServiceErrorException ex) {
            handleServiceError(ex);
        }
        return null;
    }

    private void handleServiceError(ServiceErrorException ex) throws ServiceErrorException {
        // Assumes the exception's model is a TBaseResponse; any other model type throws
        // ClassCastException instead of the original error. The original exception is rethrown
        // whether or not the code is 302.
        if (((TBaseResponse) ex.getModel()).errorCode == 302) {
            wipeRouteDirectionFromRecentlyUsed();
        }

        throw ex;
    }

    /**
     * The requestedRouteDirection is no longer valid. Make sure it is not re-used in the future.
     */
    private void wipeRouteDirectionFromRecentlyUsed() {
        DefaultRecentRouteDirectionStorage recentRouteDirectionStorage =
                new DefaultRecentRouteDirectionStorage(context);
        recentRouteDirectionStorage.remove(requestedRouteDirection);
    }

    public RouteDirection getRouteDirectionWithNearby(RouteDirection requestedRouteDirection, double latitude,
            double longitude) throws ServiceErrorException {
        this.requestedRouteDirection = requestedRouteDirection;
        Request nearbyRequest = createNearbyRequest(latitude, longitude);

        return executeRouteDirectionRequest(nearbyRequest);
    }


}
