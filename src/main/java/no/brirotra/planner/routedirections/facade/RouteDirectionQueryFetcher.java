package no.brirotra.planner.routedirections.facade;

import com.tortevio.aquarius_http.HttpExecutor;
import com.tortevio.aquarius_http.request.Request;

import java.util.List;

import no.brirotra.planner.stopgroups.domain.RouteDirection;

/**
 * Looks up route directions by free-text search.
 */
public class RouteDirectionQueryFetcher extends RouteDirectionFetcher{

    public RouteDirectionQueryFetcher(HttpExecutor requestExecutor) {
        super(requestExecutor);
    }

    private Request createQueryRequest(String query) {
        Request request = createRouteDirectionsRequest();
        // The search text is passed unchanged as the "q" parameter.
        request.addParameter("q", query);

        return request;
    }

    public List<RouteDirection> getByQuery(String query) {
        return super.executeRouteDirectionRequest(createQueryRequest(query));
    }
}
