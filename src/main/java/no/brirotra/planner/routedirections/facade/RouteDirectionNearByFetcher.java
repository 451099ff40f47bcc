/*
 * Looks up route directions near a coordinate by adding a location parameter to the shared
 * route-directions request and running it through the base class.
 */
package no.brirotra.planner.routedirections.facade;

import com.tortevio.aquarius_http.HttpExecutor;
import com.tortevio.aquarius_http.request.Request;

import java.util.List;

import no.brirotra.planner.communication.BrirotraConnectionConfig;
import no.brirotra.planner.communication.RequestExecutorFactory;
import no.brirotra.planner.stopgroups.domain.RouteDirection;

public class RouteDirectionNearByFetcher extends RouteDirectionFetcher{

    /** The older screens' form: on the app's own back end. */
    public RouteDirectionNearByFetcher() {
        // Builds its executor from a fresh BrirotraConnectionConfig, while the other constructor
        // lets callers supply one.
        this(RequestExecutorFactory.create(new BrirotraConnectionConfig()));
    }

    public RouteDirectionNearByFetcher(HttpExecutor requestExecutor) {
        super(requestExecutor);
    }

    private Request createNearbyRequest(double latitude, double longitude) {
        Request request = createRouteDirectionsRequest();
        // Uses plain double-to-string concatenation, so 59.91 and 10.75 become "59.91,10.75",
        // while values smaller than 0.001 in size print in exponent form such as 1.0E-4.
        request.addParameter("location", latitude + "," + longitude);

        return request;
    }

    public List<RouteDirection> getNearby(double latitude, double longitude) {
        return super.executeRouteDirectionRequest(createNearbyRequest(latitude, longitude));
    }
}
