/*
 * Searches stop groups by a text query and reports them through the item data source callback. The
 * background step only calls the facade and keeps any exception. The domain objects travel to
 * onPostExecute, which converts them into item data sources on the UI thread. That conversion
 * happens only when no exception was stored, and then the callback's success method receives the
 * result.
 */
package no.brirotra.planner.stopgroups.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import no.brirotra.planner.search.datasource.ItemDataSource;
import no.brirotra.planner.search.datasource.ItemDataSourceFactory;
import no.brirotra.planner.stopgroups.domain.StopGroup;
import no.brirotra.planner.stopgroups.facade.StopGroupFacade;

public class StopGroupQueryFetcherTask extends AsyncTask<String,Void,List<StopGroup>>
{
    private ItemDataSourceCallBack callback;
    private Exception caught = null;
    private StopGroupFacade facade;
    private final Context context;

    public StopGroupQueryFetcherTask(Context context, StopGroupFacade facade, ItemDataSourceCallBack callback){
        this.context = context;
        this.facade = facade;
        this.callback = callback;
    }

    @Override
    protected List<StopGroup> doInBackground(String... args)
    {
        // Only the first string passed to execute is used as the query.
        String query = args[0];
        List<StopGroup> stopGroups = null;
        try {
             stopGroups= facade.getByQuery(query);
        } catch (Exception e) {
            // The exception is kept so the UI thread can report it, and the null result is then
            // never converted.
            caught = e;
        }
        return stopGroups;
    }

    @Override
    protected void onPostExecute(List<StopGroup> stopGroups)
    {
        super.onPostExecute(stopGroups);
        if(caught!=null){
            callback.onSearchError(caught);
        }else{
            // Unlike the nearby task, the conversion runs here on the UI thread, and an exception
            // thrown by it is not caught by this task.
            List<ItemDataSource> itemDataSources = ItemDataSourceFactory.stopGroupsToItems(context, stopGroups);
            callback.onSearchSuccess(itemDataSources);
        }
    }
}
