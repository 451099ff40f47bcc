/*
 * Asks a server endpoint, chosen by the subclass, for its last-modified stamp with a HEAD request.
 * getLastModified builds the request, runs it through the executor, then reads the header from the
 * headers the executor holds afterwards. It therefore depends on the executor keeping the headers
 * of the request it ran last.
 */
package no.brirotra.planner.stopgroups.sync.service;

import okhttp3.Headers;

import com.tortevio.aquarius_http.request.Request;

import java.lang.reflect.Type;

import no.brirotra.planner.communication.RequestExecutorFactory;
import no.brirotra.planner.communication.RequestUtils;
import no.brirotra.planner.communication.BrirotraConnectionConfig;
import no.brirotra.planner.communication.BrirotraRequestExecutor;

public abstract class DataSourceModifiedFetcher {

	private final BrirotraRequestExecutor requestExecutor;
	private static final String MODIFIED_HEADER = "last-modified";
	protected abstract String getEndPoint();

	public DataSourceModifiedFetcher() {

		requestExecutor = RequestExecutorFactory.create(new BrirotraConnectionConfig());
	}

	private String findLastModifiedHeader(Headers headers) {
		// Returns null when headers or the header are absent, which LastModifiedStore treats as
		// outdated; OkHttp header lookup ignores case.
		return headers != null ? headers.get(MODIFIED_HEADER) : null;
	}

	public String getLastModified(Type responseType) {

        Request request = RequestUtils.createHeadRequest(getEndPoint());

        requestExecutor.execute(request, responseType);

		return findLastModifiedHeader(requestExecutor.getHeaders());
	}
}
