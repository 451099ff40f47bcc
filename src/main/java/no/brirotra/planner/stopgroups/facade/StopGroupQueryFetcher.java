/*
 * Searches stop groups by free text. The query string is sent as the "q" parameter on a v3
 * stop-group request, and the response is converted through the base class.
 */
package no.brirotra.planner.stopgroups.facade;

import com.tortevio.aquarius_http.HttpExecutor;
import com.tortevio.aquarius_http.request.Request;

import java.util.List;

import no.brirotra.planner.communication.BrirotraConnectionConfig;
import no.brirotra.planner.communication.RequestExecutorFactory;
import no.brirotra.planner.stopgroups.domain.StopGroup;

public class StopGroupQueryFetcher extends  StopGroupFetcher {

    /** The older screens' form: on the app's own back end. */
    public StopGroupQueryFetcher() {
        this(RequestExecutorFactory.create(new BrirotraConnectionConfig()));
    }

    public StopGroupQueryFetcher(HttpExecutor requestExecutor) {
        super(requestExecutor);
    }

    private Request createQueryRequest(final String query) {
        Request request = createStopGroupRequest(false);
        // The query is added exactly as given, with no trimming or emptiness check here.
        request.addParameter("q", query);
        return request;
    }

    public List<StopGroup> getByQuery(final String query) {
        Request request = createQueryRequest(query);
        return executeStopGroupRequest(request);
    }
}
