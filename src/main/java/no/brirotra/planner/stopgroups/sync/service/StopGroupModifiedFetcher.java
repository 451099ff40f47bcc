/*
 * Asks the server when the stop groups were last modified by sending a HEAD request to the
 * stop-groups endpoint and reading its last-modified header. The executor comes from
 * RequestExecutorFactory with a fresh connection config. It is cast to the project's executor type
 * so the response headers can be read. Null is returned whenever no such header is read.
 */
package no.brirotra.planner.stopgroups.sync.service;

import com.tortevio.aquarius.net.Request;
import com.tortevio.aquarius.net.evo.InvalidResponseException;
import com.tortevio.aquarius.net.evo.RequestExecutorException;

import no.brirotra.planner.communication.RequestExecutorFactory;
import no.brirotra.planner.communication.RequestUtils;
import no.brirotra.planner.communication.BrirotraConnectionConfig;
import no.brirotra.planner.communication.BrirotraRequestExecutor;

import org.apache.http.Header;

public class StopGroupModifiedFetcher {

    private static final String STOP_GROUP_MODIFIED_ENDPOINT = "stopgroups";
    private static final String MODIFIED_HEADER = "last-modified";
    private final BrirotraRequestExecutor requestExecutor;

    public StopGroupModifiedFetcher() {
        BrirotraConnectionConfig connectionConfig = new BrirotraConnectionConfig();
        requestExecutor = (BrirotraRequestExecutor) RequestExecutorFactory.create(connectionConfig);
    }


    /**
     * Other RequestExecutorException failures propagate to the caller; a normal return of execute
     * leaves the result null.
     */
    public String getLastModified() throws RequestExecutorException {
        String lastModified = null;
        Request request = RequestUtils.createHeadRequest(STOP_GROUP_MODIFIED_ENDPOINT);
        try {
            requestExecutor.execute(request, null);
        } catch (InvalidResponseException e) {
            // The headers are read only when the HEAD response is reported as invalid
            Header[] headers = requestExecutor.getHeaders();
            lastModified = findLastModifiedHeaders(headers);
        }
        return lastModified;
    }

    /**
     * Header names match ignoring case and the first matching value wins; null if the headers are
     * null or none match.
     */
    private String findLastModifiedHeaders(Header[] headers) {
        if (headers != null) {
            for (Header header : headers) {
                if (header.getName().equalsIgnoreCase(MODIFIED_HEADER)) {
                    return header.getValue();
                }
            }
        }
        return null;
    }

}
