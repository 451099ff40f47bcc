package no.brirotra.planner.stopgroups.sync.service;

/**
 * The last-modified check for the stop groups data source.
 */
public class StopGroupsModifiedFetcher extends DataSourceModifiedFetcher {

	@Override
	protected String getEndPoint() {

		return "v4/stopgroups";
	}

}
