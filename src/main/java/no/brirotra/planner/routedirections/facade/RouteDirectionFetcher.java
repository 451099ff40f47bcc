/*
 * Shared base for route-direction lookups: a subclass builds a GET request on the route-directions
 * endpoint with createRouteDirectionsRequest, adds its own query parameters, and hands it to
 * executeRouteDirectionRequest. That method runs the request on the stored executor and converts
 * the transport response into domain RouteDirection objects.
 */
package no.brirotra.planner.routedirections.facade;

import com.tortevio.aquarius_http.HttpExecutor;
import com.tortevio.aquarius_http.request.Request;

import java.util.List;

import no.brirotra.planner.communication.RequestUtils;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.marshaling.RouteDirectionMarshaller;
import no.brirotra.planner.transport.TRouteDirectionsResponse;

public abstract class RouteDirectionFetcher {
    protected static final String ROUTE_DIRECTIONS_ENDPOINT = "v3/routedirections";
    protected final HttpExecutor requestExecutor;

    protected RouteDirectionFetcher(HttpExecutor requestExecutor) {
        this.requestExecutor = requestExecutor;
    }

    protected Request createRouteDirectionsRequest() {
        return RequestUtils.createGetRequest(ROUTE_DIRECTIONS_ENDPOINT);
    }

    /**
     * The executor parses the body into TRouteDirectionsResponse, and only its RouteDirections
     * list reaches the marshaller.
     */
    protected List<RouteDirection> executeRouteDirectionRequest(Request request) {
        TRouteDirectionsResponse response = requestExecutor.execute(request, TRouteDirectionsResponse.class);
        return RouteDirectionMarshaller.toDomain(response.RouteDirections);
    }

}
