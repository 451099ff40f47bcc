package no.brirotra.planner.routeplanner.place;

import android.text.TextUtils;

import com.tortevio.aquarius_http.HttpExecutor;
import com.tortevio.aquarius_http.exception.RequestExecutorException;
import com.tortevio.aquarius_http.request.Request;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.communication.RequestExecutorFactory;
import no.brirotra.planner.communication.RequestUtils;
import no.brirotra.planner.communication.BrirotraConnectionConfig;
import no.brirotra.planner.transport.TPlace;
import no.brirotra.planner.transport.TPlacesResponse;

public class PlaceFetcher {

    private static final String END_POINT = "places";

    /**
     * Static and shared by all instances: each new PlaceFetcher replaces the executor for every
     * other instance too.
     */
    protected static HttpExecutor requestExecutor;

    public PlaceFetcher() {
        BrirotraConnectionConfig connectionConfig = new BrirotraConnectionConfig();
        requestExecutor = RequestExecutorFactory.create(connectionConfig);
    }

    public List<Place> fetch(String query) throws RequestExecutorException {

        List<Place> places;

        // A null or empty query returns an empty list without sending a request.
        if (TextUtils.isEmpty(query)) {
            places = new ArrayList<>();
        } else {
            Request request = createRequest(query);
            TPlacesResponse response = requestExecutor.execute(request, TPlacesResponse.class);
            places = toDomain(response.places);
        }

        return places;
    }

    protected List<Place> toDomain(TPlace[] tPlaces) {

        return PlaceMarshaller.toDomain(tPlaces);
    }

    protected Request createRequest(String query) {
        Request request = RequestUtils.createGetRequest(getEndPoint());
        // The search text goes in the "q" parameter of a GET request to the endpoint.
        request.addParam("q", query);
        return request;
    }

    protected String getEndPoint() {
        return END_POINT;
    }
}
