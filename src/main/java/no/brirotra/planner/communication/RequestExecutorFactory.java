package no.brirotra.planner.communication;

import config.ConnectionConfig;

public class RequestExecutorFactory {

	/**
	 * Each call builds a new executor with its own response converter; nothing is shared or
	 * cached.
	 */
	public static BrirotraRequestExecutor create(ConnectionConfig connectionConfig) {
		return new BrirotraRequestExecutor(connectionConfig, new BrirotraResponseStreamConverter());
	}

}
