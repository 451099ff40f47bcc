/*
 * Receives the outcome of a stop-group search: either the matching item data sources or the
 * exception that ended it.
 */
package no.brirotra.planner.stopgroups.task;

import java.util.List;

import no.brirotra.planner.search.datasource.ItemDataSource;

public interface ItemDataSourceCallBack
{
    void onSearchSuccess(List<? extends ItemDataSource> dataSources);

    void onSearchError(Exception e);
}
