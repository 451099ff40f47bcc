/*
 * Fetches the complete list of stop groups by sending the base stop-group request on the v4
 * endpoint with no parameters and marshalling the response into domain objects.
 */
package no.brirotra.planner.stopgroups.facade;

import com.tortevio.aquarius_http.HttpExecutor;
import com.tortevio.aquarius_http.request.Request;

import java.util.List;

import no.brirotra.planner.stopgroups.domain.StopGroup;

public class AllStopGroupsFetcher extends  StopGroupFetcher {

    public AllStopGroupsFetcher(HttpExecutor requestExecutor) {
        super(requestExecutor);
    }

    public List<StopGroup> getAll() {
        Request request = createStopGroupRequest(true);
        return executeStopGroupRequest(request);
    }
}
