/*
 * Asks the "passingtimes" GET endpoint for the current passing times of one route direction at one
 * stop, and converts the reply into a domain RouteDirection.
 */
package no.brirotra.planner.departure;

import com.tortevio.aquarius_http.HttpExecutor;
import com.tortevio.aquarius_http.exception.RequestExecutorException;
import com.tortevio.aquarius_http.request.Request;

import no.brirotra.planner.communication.RequestExecutorFactory;
import no.brirotra.planner.communication.RequestUtils;
import no.brirotra.planner.communication.BrirotraConnectionConfig;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.Stop;
import no.brirotra.planner.stopgroups.domain.marshaling.RouteDirectionMarshaller;
import no.brirotra.planner.transport.TBatchItemResult;
import no.brirotra.planner.transport.TRouteDirection;

public class RouteDirectionFetcher {

    private static final String PASSING_TIMES_ENDPOINT = "passingtimes";
    /**
     * Static, so it is shared by all instances; each constructor call replaces it with a new
     * executor.
     */
    private static HttpExecutor requestExecutor;

    public RouteDirectionFetcher() {
        BrirotraConnectionConfig connectionConfig = new BrirotraConnectionConfig();
        requestExecutor = RequestExecutorFactory.create(connectionConfig);
    }

    public RouteDirection fetch(Stop stop, RouteDirection routeDirection) throws RequestExecutorException {
        Request request = createRequest(stop, routeDirection);
        // Request failures surface as RequestExecutorException and propagate to the caller
        // unchanged.
        TBatchItemResult tBatchItemResult = requestExecutor.execute(request, TBatchItemResult.class);
        TRouteDirection tRouteDirection = tBatchItemResult.RouteDirection;
        // The reply carries the route direction and its passing times as separate fields. The
        // times are copied onto the route direction before conversion, so the returned object
        // includes them.
        tRouteDirection.PassingTimes = tBatchItemResult.PassingTimes;
        return toDomain(tRouteDirection);
    }

    private RouteDirection toDomain(TRouteDirection response) {
        return RouteDirectionMarshaller.toDomain(response);
    }

    private Request createRequest(Stop stop, RouteDirection routeDirection) {
        Request request = RequestUtils.createGetRequest(PASSING_TIMES_ENDPOINT);
        // Both ids come from the caller's objects; only the stop identifier and the route
        // direction identifier are sent.
        request.addParam("StopIdentifier", stop.identifier);
        request.addParam("RouteDirectionIdentifier", routeDirection.identifier);

        return request;
    }

}
