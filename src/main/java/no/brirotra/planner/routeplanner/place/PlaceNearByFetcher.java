/*
 * Fetches places around a coordinate with a GET request to the places endpoint, then turns the
 * response into Place objects through PlaceMarshaller.
 */
package no.brirotra.planner.routeplanner.place;

import com.tortevio.aquarius_http.HttpExecutor;
import com.tortevio.aquarius_http.request.Request;

import java.util.List;

import no.brirotra.planner.communication.RequestExecutorFactory;
import no.brirotra.planner.communication.RequestUtils;
import no.brirotra.planner.communication.BrirotraConnectionConfig;
import no.brirotra.planner.transport.TPlacesResponse;

class PlaceNearByFetcher {
    /**
     * Static, yet every constructor reassigns it, so all instances share the executor built most
     * recently.
     */
    private static HttpExecutor requestExecutor;

    private static final String END_POINT_LOCATION = "places";

    PlaceNearByFetcher() {
        requestExecutor = RequestExecutorFactory.create(new BrirotraConnectionConfig());
    }

    private Request createNearbyRequest(double latitude, double longitude) {
        final Request request = RequestUtils.createGetRequest(END_POINT_LOCATION);

        // The coordinates are joined by plain concatenation: 59.91 and 10.75 become "59.91,10.75".
        request.addParameter("location", latitude + "," + longitude);

        return request;
    }

    List<Place> getNearby(double latitude, double longitude) {
        final Request request = createNearbyRequest(latitude, longitude);

        final TPlacesResponse response = requestExecutor.execute(request, TPlacesResponse.class);
        return PlaceMarshaller.toDomain(response.places);
    }
}
