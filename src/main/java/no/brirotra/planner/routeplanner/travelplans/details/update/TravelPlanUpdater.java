/*
 * Fetches live updates for the calls of a travel plan in one batch POST. rxUpdate collects the
 * non-empty call identifiers of the plan's steps and defers update into a Single; update builds a
 * JSON array of relative call URLs, sends it to the batch end point through this instance's
 * executor and marshals the reply.
 */
package no.brirotra.planner.routeplanner.travelplans.details.update;

import com.tortevio.aquarius_http.HttpExecutor;
import com.tortevio.aquarius_http.request.Request;

import io.reactivex.Single;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.communication.RequestExecutorFactory;
import no.brirotra.planner.communication.RequestUtils;
import no.brirotra.planner.communication.BrirotraConnectionConfig;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep;
import no.brirotra.planner.transport.TBatchResponse;

public class TravelPlanUpdater {
    private static final String END_POINT = "batch";

    private final HttpExecutor requestExecutor =
            RequestExecutorFactory.create(new BrirotraConnectionConfig());

    private static void appendItem(StringBuilder sb, String callId) {
        // Each id becomes one batch entry, for example abc gives {"relative_url":"/v2/calls/abc"}.
        sb.append(String.format("{\"relative_url\":\"/v2/calls/%s\"}", callId));
    }


    /**
     * Steps whose callIdentifier StringUtils.isEmpty reports as empty are skipped, so the list
     * can be shorter than travelSteps.
     */
    private List<String> createCallIdentifiers(TravelPlan travelPlan) {
        List<String> callIdentifiers = new ArrayList<>();
        for (TravelStep step : travelPlan.travelSteps) {
            if (StringUtils.isEmpty(step.callIdentifier)) {
                continue;
            }
            callIdentifiers.add(step.callIdentifier);

        }
        return callIdentifiers;
    }

    public static String createPostBody(List<String> callIdentifiers) {
        StringBuilder sb = new StringBuilder();

        for (String callId : callIdentifiers) {
            // The opening bracket goes in before the first entry and a comma before each later
            // one, so ids a and b give [entry a,entry b].
            if (sb.length() == 0) {
                sb.append("[");
            } else {
                sb.append(",");
            }

           appendItem(sb, callId);
        }

        sb.append("]");
        return sb.toString();
    }

    private Request createRequest(List<String> callIdentifiers) {
        return RequestUtils.createPostRequest(END_POINT, createPostBody(callIdentifiers));
    }

    private List<TravelPlanUpdate> toDomain(TBatchResponse transport) {
        return TravelPlanUpdateMarshaller.toDomain(transport);
    }

    public Single<List<TravelPlanUpdate>> rxUpdate(TravelPlan travelPlan) {
        // fromCallable runs nothing until subscription, so the blocking request happens on the
        // subscribing thread or scheduler and its exceptions arrive as onError.
        return Single.fromCallable(
                () ->
                        update(createCallIdentifiers(travelPlan))
        );
    }

    public List<TravelPlanUpdate> update(List<String> callIdentifiers) {
        // With no ids no request is sent, so createPostBody is only reached with at least one id.
        if (callIdentifiers == null || callIdentifiers.size() <= 0) {
            return toDomain(new TBatchResponse());
        }

        Request request = createRequest(callIdentifiers);
        TBatchResponse transport = (TBatchResponse) requestExecutor.execute(request, TBatchResponse.class);
        return toDomain(transport);
    }
}
