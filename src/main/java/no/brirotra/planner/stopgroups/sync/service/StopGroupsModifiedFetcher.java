package no.brirotra.planner.stopgroups.sync.service;

import no.brirotra.planner.transport.TStopGroupsResponse;

/**
 * The last-modified check for the stop groups data source.
 */
public class StopGroupsModifiedFetcher extends DataSourceModifiedFetcher {

	/** The stamp of the stop groups list, whose answer is a stop groups response. */
	public String getLastModified() {
		return getLastModified(TStopGroupsResponse.class);
	}

	@Override
	protected String getEndPoint() {

		return "v4/stopgroups";
	}

}
