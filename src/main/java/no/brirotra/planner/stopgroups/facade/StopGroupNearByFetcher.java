/*
 * Finds stop groups near a coordinate by adding a "location" parameter to a v3 stop-group request
 * and running it through the base class.
 */
package no.brirotra.planner.stopgroups.facade;

import com.tortevio.aquarius_http.HttpExecutor;
import com.tortevio.aquarius_http.request.Request;

import java.util.List;

import no.brirotra.planner.communication.BrirotraConnectionConfig;
import no.brirotra.planner.communication.RequestExecutorFactory;
import no.brirotra.planner.stopgroups.domain.StopGroup;

public class StopGroupNearByFetcher extends  StopGroupFetcher {

    /** The older screens' form: on the app's own back end. */
    public StopGroupNearByFetcher() {
        this(RequestExecutorFactory.create(new BrirotraConnectionConfig()));
    }

    public StopGroupNearByFetcher(HttpExecutor requestExecutor) {
        super(requestExecutor);
    }

    private Request createNearbyRequest(final double latitude, final double longitude) {
        Request request = createStopGroupRequest(false);
        // Built with Java's default double-to-string conversion, so 59.91 and 10.75 give
        // "59.91,10.75", the same comma form LatLngParser reads. Very small values appear in
        // exponent form, such as "1.0E-4".
        request.addParameter("location", latitude + "," + longitude);
        return request;
    }

    public List<StopGroup> getNearby(final double latitude, final double longitude) {
        Request request = createNearbyRequest(latitude, longitude);
        return executeStopGroupRequest(request);
    }
}
