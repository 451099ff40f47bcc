/*
 * Searches for travel plans over HTTP and maps the reply to domain TravelPlan objects.
 * createRequest builds a GET request from the two places, a formatted timestamp, the time type and
 * the search options, and adds stop or stop-group ids depending on each place's type. planRoute
 * executes that request synchronously on the calling thread and passes each returned plan through
 * TravelPlanMarshaller. rxPlanRoute postpones the same blocking call until subscription.
 */
package no.brirotra.planner.routeplanner.travelplans;

import com.tortevio.aquarius_http.HttpExecutor;
import com.tortevio.aquarius_http.request.Request;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import no.brirotra.planner.communication.RequestExecutorFactory;
import no.brirotra.planner.communication.RequestUtils;
import no.brirotra.planner.communication.BrirotraConnectionConfig;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.place.PlaceType;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanMarshaller;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanTimeType;
import no.brirotra.planner.routeplanner.travelplans.domain.WalkSpeed;
import no.brirotra.planner.transport.TTravelPlan;
import no.brirotra.planner.transport.TTravelPlansResponse;
import no.brirotra.planner.utils.BrirotraDateUtils;

public class TravelPlanSearcher {
    private static final String END_POINT = "v5/travelplans";

    private static final String PARAM_FROM_LOCATION = "FromLocation";
    private static final String PARAM_TO_LOCATION = "ToLocation";
    private static final String PARAM_FROM_NAME = "FromName";
    private static final String PARAM_TO_NAME = "ToName";
    private static final String PARAM_TIMESTAMP = "TS";
    private static final String PARAM_TIME_TYPE = "TimeType";
    private static final String PARAM_FROM_STOP_ID = "FromStopID";
    private static final String PARAM_TO_STOP_ID = "ToStopID";
    private static final String PARAM_FROM_STOP_GROUP_ID = "FromStopGroupID";
    private static final String PARAM_TO_STOP_GROUP_ID = "ToStopGroupID";
    private static final String PARAM_MINIMUM_TRANSFER_TIME = "minimumTransferTime";
    private static final String PARAM_WALK_SPEED = "walkSpeed";
    private static final String PARAM_MODES = "modes";
    private static final String PARAM_VALUE_ARRIVAL = "Arrival";
    private static final String PARAM_VALUE_DEPARTURE = "Departure";

    /**
     * SimpleDateFormat keeps mutable state and this one instance is shared by every searcher,
     * which is why format is called under a lock on it. The Z pattern writes the zone offset
     * without a colon, e.g. +0100.
     */
    private static final SimpleDateFormat DATE_FORMAT_ISO_8601 = BrirotraDateUtils.getSimpleDateFormatForNorway("yyyy-MM-dd'T'HH:mm:ssZ");

    private final HttpExecutor requestExecutor;

    public TravelPlanSearcher() {
        this.requestExecutor = RequestExecutorFactory.create(new BrirotraConnectionConfig());
    }

    /**
     * Both places are dereferenced unconditionally, and so is walkSpeed, so none of them may be
     * null.
     */
    private Request createRequest(Place from, Place to, Date timestamp,
                                  TravelPlanTimeType type, String modes,
                                  String minimumTransferTime, WalkSpeed walkSpeed) {
        Request request = RequestUtils.createGetRequest(END_POINT);
        request.addParameter(PARAM_FROM_LOCATION, toLocation(from));
        request.addParameter(PARAM_TO_LOCATION, toLocation(to));
        request.addParameter(PARAM_FROM_NAME, from.description);
        request.addParameter(PARAM_TO_NAME, to.description);
        synchronized (DATE_FORMAT_ISO_8601) {
            request.addParameter(PARAM_TIMESTAMP, DATE_FORMAT_ISO_8601.format(timestamp));
        }
        // Any value other than ARRIVAL, including null, is sent as Departure.
        request.addParameter(PARAM_TIME_TYPE, type == TravelPlanTimeType.ARRIVAL ? PARAM_VALUE_ARRIVAL : PARAM_VALUE_DEPARTURE);
        // Each id is added only for its own place type, and a null type is checked first; a place
        // that is neither a stop nor a stop group is sent with coordinates and name only.
        if (from.type != null && from.type.equals(PlaceType.STOP)) {
            request.addParameter(PARAM_FROM_STOP_ID, from.identifier);
        }
        if (to.type != null && to.type.equals(PlaceType.STOP)) {
            request.addParameter(PARAM_TO_STOP_ID, to.identifier);
        }
        if (from.type != null && from.type.equals(PlaceType.STOP_GROUP)) {
            request.addParameter(PARAM_FROM_STOP_GROUP_ID, from.identifier);
        }
        if (to.type != null && to.type.equals(PlaceType.STOP_GROUP)) {
            request.addParameter(PARAM_TO_STOP_GROUP_ID, to.identifier);
        }
        request.addParameter(PARAM_MINIMUM_TRANSFER_TIME, minimumTransferTime);
        request.addParameter(PARAM_WALK_SPEED, walkSpeed.getApiName());
        request.addParameter(PARAM_MODES, modes);
        return request;
    }

    private List<TravelPlan> planRoute(Place from, Place to, Date timestamp,
                                       TravelPlanTimeType type, String modes,
                                       String minimumTransferTime, WalkSpeed walkSpeed) {
        Request request = createRequest(from, to, timestamp, type, modes, minimumTransferTime, walkSpeed);
        // The executor returns an untyped result, so the cast ties the caller to the response
        // class passed in. The call blocks until the reply arrives.
        TTravelPlansResponse response = (TTravelPlansResponse) requestExecutor.execute(request, TTravelPlansResponse.class);
        return toDomain(response);
    }

    /**
     * The older screens' search, run on the calling thread: every transport mode, the server's own
     * changeover time and a normal walking pace.
     */
    public List<TravelPlan> planRoute(Place from, Place to, Date timestamp, TravelPlanTimeType type) {
        return planRoute(from, to, timestamp, type, null, null, WalkSpeed.NORMAL);
    }

    private List<TravelPlan> toDomain(TTravelPlansResponse response) {
        List<TravelPlan> result = new ArrayList<>();
        // A reply with no TravelPlans list gives an empty result instead of an error.
        if (response.TravelPlans != null) {
            for (TTravelPlan travelPlan : response.TravelPlans) {
                result.add(TravelPlanMarshaller.toDomain(travelPlan));
            }
        }
        return result;
    }

    private String toLocation(Place place) {
        // The coordinates are joined with a comma, e.g. latitude 59.9 and longitude 10.75 give
        // "59.9,10.75".
        return place.getLatitude() + "," + place.getLongitude();
    }

    /**
     * Nothing is sent until subscription, and each new subscription sends a fresh request.
     */
    public Observable<List<TravelPlan>> rxPlanRoute(Place from, Place to, Date timestamp,
                                  TravelPlanTimeType type, String modes,
                                  String minimumTransferTime, WalkSpeed walkSpeed) {
        // Any exception from the HTTP call or the mapping is caught and returned through
        // Observable.error instead of being thrown from the lambda.
        return Observable.defer(() -> {
            try {
                return Observable.just(planRoute(from, to, timestamp, type, modes, minimumTransferTime, walkSpeed));
            } catch (Exception e) {
                return Observable.error(e);
            }
        });
    }
}
