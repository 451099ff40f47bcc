/*
 * Loads the street addresses that belong to one place from a remote service and turns them into
 * domain Address objects. The constructor builds an HTTP executor from a new connection config.
 * fetchForPlace returns an empty list for a missing place or identifier. Otherwise it sends a
 * blocking GET to the streets endpoint plus the identifier and passes the typed response to
 * AddressMarshaller. AddressSearchActivity calls it from a background task.
 */
package no.brirotra.planner.routeplanner.address;

import android.text.TextUtils;

import com.tortevio.aquarius_http.HttpExecutor;
import com.tortevio.aquarius_http.exception.RequestExecutorException;
import com.tortevio.aquarius_http.request.Request;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.communication.RequestExecutorFactory;
import no.brirotra.planner.communication.RequestUtils;
import no.brirotra.planner.communication.BrirotraConnectionConfig;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.transport.TAddressesResponse;

public class AddressFetcher {
    private static final String END_POINT = "places/streets/";
    private HttpExecutor requestExecutor;

    public AddressFetcher() {
        BrirotraConnectionConfig config = new BrirotraConnectionConfig();
        requestExecutor = RequestExecutorFactory.create(config);
    }

    public List<Address> fetchForPlace(Place place) throws RequestExecutorException {
        List<Address> response;
        // TextUtils.isEmpty covers both null and "", so neither case makes a network call and
        // callers still get a non-null list.
        if (place == null || TextUtils.isEmpty(place.identifier)) {
            response = new ArrayList<Address>();
        } else {
            Request request = createRequest(place);
            // Blocks until the server answers; a RequestExecutorException is not caught here and
            // propagates to the caller.
            TAddressesResponse addressesResponse = requestExecutor.execute(request, TAddressesResponse.class);
            response = toDomain(addressesResponse);
        }

        return response;
    }

    private List<Address> toDomain(TAddressesResponse response) {
        return AddressMarshaller.toDomain(response.Addresses);
    }

    private Request createRequest(Place place) {
        // The identifier is appended unchanged to the path, so identifier "123" requests
        // "places/streets/123".
        return RequestUtils.createGetRequest(END_POINT + place.identifier);
    }
}
