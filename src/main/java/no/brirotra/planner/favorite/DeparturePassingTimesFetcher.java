/*
 * Refreshes passing times for departures with a single batch POST. The departures are keyed by
 * relative URL, those keys form the JSON body, and each response item is matched back through the
 * same map. The returned list is built from the response items, not from the input list.
 */
package no.brirotra.planner.favorite;

import com.tortevio.aquarius_http.HttpExecutor;
import com.tortevio.aquarius_http.request.Request;

import java.util.List;
import java.util.Map;

import no.brirotra.planner.communication.RequestExecutorFactory;
import no.brirotra.planner.communication.RequestUtils;
import no.brirotra.planner.communication.BrirotraConnectionConfig;
import no.brirotra.planner.departure.Departure;
import no.brirotra.planner.transport.TBatchResponse;

public class DeparturePassingTimesFetcher {
    private static final String ENDPOINT = "batch";
    /**
     * Each fetcher builds its own executor from the connection config.
     */
    private final HttpExecutor requestExecutor = RequestExecutorFactory.create(new BrirotraConnectionConfig());

    private Request createRequest(Map<String, Departure> departuresMap) {
        String body = StopsBatchPostBodyCreator.create(departuresMap);
        return RequestUtils.createPostRequest(ENDPOINT, body);
    }

    public List<Departure> fetchPassingTimes(List<Departure> departuresToUpdate) {
        Map<String, Departure> departuresMap = DepartureMapUtil.create(departuresToUpdate);
        Request request = createRequest(departuresMap);
        TBatchResponse response = requestExecutor.execute(request, TBatchResponse.class);
        return DeparturesUpdater.update(departuresMap, response.batch);
    }
}
