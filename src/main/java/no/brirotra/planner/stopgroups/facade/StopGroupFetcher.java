/*
 * Base class for the stop-group fetchers. A subclass builds a GET request on the v3 or v4
 * stop-groups endpoint and adds its own parameters. The shared executor then runs the request, and
 * the response's StopGroups array is converted into domain objects.
 */
package no.brirotra.planner.stopgroups.facade;

import com.tortevio.aquarius_http.HttpExecutor;
import com.tortevio.aquarius_http.request.Request;

import java.util.List;

import no.brirotra.planner.communication.RequestUtils;
import no.brirotra.planner.stopgroups.domain.StopGroup;
import no.brirotra.planner.stopgroups.domain.marshaling.StopGroupMarshaller;
import no.brirotra.planner.transport.TStopGroupsResponse;

public abstract class StopGroupFetcher {
    private static final String STOP_GROUP_ENDPOINT = "v3/stopgroups";
    public static final String STOP_GROUP_ENDPOINT_V4 = "v4/stopgroups";

    private final HttpExecutor requestExecutor;

    protected StopGroupFetcher(HttpExecutor requestExecutor) {
        this.requestExecutor = requestExecutor;
    }

    /**
     * Passing true selects v4, which the all-groups fetcher uses. The nearby and query fetchers
     * pass false and get v3.
     */
    protected Request createStopGroupRequest(final boolean useV4) {
        return RequestUtils.createGetRequest(useV4 ? STOP_GROUP_ENDPOINT_V4 : STOP_GROUP_ENDPOINT);
    }

    protected List<StopGroup> executeStopGroupRequest(final Request request) {
        TStopGroupsResponse response = requestExecutor
                .execute(request, TStopGroupsResponse.class);
        // A response without a StopGroups array gives an empty list.
        return StopGroupMarshaller.toDomain(response.StopGroups);
    }
}
