/*
 * Runs requests through the library's base executor and treats any parsed body whose result code
 * is not SUCCESS as a service error. It also keeps the headers of the latest response so callers
 * can read them afterwards.
 */
package no.brirotra.planner.communication;

import okhttp3.Headers;
import okhttp3.Response;

import com.tortevio.aquarius_http.BaseHttpExecutor;
import com.tortevio.aquarius_http.exception.ServiceErrorException;

import com.tortevio.aquarius_http.config.HttpConfig;
import com.tortevio.aquarius_http.converter.ResponseConverter;

import no.brirotra.planner.transport.TBaseResponse;
import no.brirotra.planner.transport.TResultCode;

public class BrirotraRequestExecutor extends BaseHttpExecutor {
	private Headers headers;

	public BrirotraRequestExecutor(HttpConfig connectionConfig, ResponseConverter responseStreamConverter) {
		super(connectionConfig, responseStreamConverter);
	}

	@Override
	public void checkForServiceError(Object model) throws ServiceErrorException {
		if (model != null) {
			// Every parsed body must be a TBaseResponse, and a null result code counts as failure;
			// a null body passes without any check.
			TBaseResponse baseResponse = (TBaseResponse) model;
			if (baseResponse.resultCode == null || !baseResponse.resultCode.equals(TResultCode.SUCCESS)) {
				String localizedError = baseResponse.errorMessage;
				throw new ServiceErrorException(localizedError, baseResponse);
			}
		}
	}

	public Headers getHeaders() {
		return headers;
	}

	@Override
	protected void preResponseConvert(Response httpResponse) {
		super.preResponseConvert(httpResponse);
		// Overwritten on each response, so getHeaders returns null before the first one and only
		// the latest headers afterwards.
		headers = httpResponse.headers();
	}
}
