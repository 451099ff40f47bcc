/*
 * Pairs an executor with a new JSON stream converter for the given connection settings.
 */
package no.brirotra.planner.communication;

import com.tortevio.aquarius_http.config.HttpConfig;

public class RequestExecutorFactory {

	public static BrirotraRequestExecutor create(HttpConfig connectionConfig) {
		return new BrirotraRequestExecutor(connectionConfig, new BrirotraResponseStreamConverter());
	}

}
