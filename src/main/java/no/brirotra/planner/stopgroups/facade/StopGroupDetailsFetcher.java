/*
 * Fetches full details for one stop group. It sends a GET to the v3 stop-groups path with the
 * group's identifier appended, marshals the response and keeps only the first stop group. It does
 * not extend StopGroupFetcher and holds its own executor.
 */
package no.brirotra.planner.stopgroups.facade;

import android.content.Context;

import com.tortevio.aquarius_http.HttpExecutor;
import com.tortevio.aquarius_http.request.Request;

import java.util.List;

import no.brirotra.planner.communication.BrirotraConnectionConfig;
import no.brirotra.planner.communication.RequestExecutorFactory;
import no.brirotra.planner.communication.RequestUtils;
import no.brirotra.planner.stopgroups.domain.StopGroup;
import no.brirotra.planner.stopgroups.domain.marshaling.StopGroupMarshaller;
import no.brirotra.planner.transport.TStopGroupsResponse;

public class StopGroupDetailsFetcher {
    /**
     * The trailing slash lets the identifier be appended directly, so "ABC" gives
     * "v3/stopgroups/ABC".
     */
    private static final String END_POINT =
            "v3/stopgroups/";

    private final HttpExecutor requestExecutor;

    /** The older screens' form: on the app's own back end. */
    public StopGroupDetailsFetcher(Context context) {
        this(RequestExecutorFactory.create(new BrirotraConnectionConfig()));
    }

    public StopGroupDetailsFetcher(HttpExecutor requestExecutor) {
        this.requestExecutor = requestExecutor;
    }

    private Request createDetailsRequest(final String stopGroupIdentifier) {
        return RequestUtils.createGetRequest(END_POINT + stopGroupIdentifier);
    }

    /**
     * A null or empty list gives null. When there are several groups, all but the first are
     * dropped.
     */
    private StopGroup getUniqueStopGroup(final List<StopGroup> stopGroups) {
        if(stopGroups != null && stopGroups.size() > 0)
            return stopGroups.get(0);

        return null;
    }

    // Looks up the stop group by its identifier and returns the first stop group of the response
    public StopGroup getDetailsForStopGroup(final StopGroup stopGroup) {
        // stopGroup must be non-null, and its identifier is the only field read. If the response
        // has no StopGroups array, the marshaller yields an empty list and this method returns
        // null.
        Request request = createDetailsRequest(stopGroup.identifier);
        TStopGroupsResponse stopGroupsResponse = requestExecutor.execute(request,
                TStopGroupsResponse.class);

        List<StopGroup> stopGroups =  StopGroupMarshaller.toDomain(stopGroupsResponse.StopGroups);
        return getUniqueStopGroup(stopGroups);
    }
}
