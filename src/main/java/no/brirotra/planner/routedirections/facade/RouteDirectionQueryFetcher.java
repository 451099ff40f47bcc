/*
 * Searches route directions by free text, putting the query in the q parameter of the shared
 * route-directions request and running it through the base class.
 */
package no.brirotra.planner.routedirections.facade;

import com.tortevio.aquarius_http.HttpExecutor;
import com.tortevio.aquarius_http.request.Request;

import java.util.List;

import no.brirotra.planner.communication.BrirotraConnectionConfig;
import no.brirotra.planner.communication.RequestExecutorFactory;
import no.brirotra.planner.stopgroups.domain.RouteDirection;

public class RouteDirectionQueryFetcher extends RouteDirectionFetcher{

    /** The older screens' form: on the app's own back end. */
    public RouteDirectionQueryFetcher() {
        // Builds its executor from a fresh BrirotraConnectionConfig, while the other constructor
        // takes one from the caller.
        this(RequestExecutorFactory.create(new BrirotraConnectionConfig()));
    }

    public RouteDirectionQueryFetcher(HttpExecutor requestExecutor) {
        super(requestExecutor);
    }

    private Request createQueryRequest(String query) {
        Request request = createRouteDirectionsRequest();
        // The query is added exactly as given, with no trimming or empty check here.
        request.addParameter("q", query);

        return request;
    }

    public List<RouteDirection> getByQuery(String query) {
        return super.executeRouteDirectionRequest(createQueryRequest(query));
    }
}
