/*
 * Finds stop groups near a location and reports them through the item data source callback. The
 * background step asks the facade for groups at the location's latitude and longitude and turns
 * them into item data sources there. Any exception is stored rather than thrown. Back on the UI
 * thread, onPostExecute checks that stored exception and calls exactly one of the callback's two
 * methods.
 */
package no.brirotra.planner.stopgroups.task;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import java.util.List;

import no.brirotra.planner.search.datasource.ItemDataSource;
import no.brirotra.planner.search.datasource.ItemDataSourceFactory;
import no.brirotra.planner.stopgroups.domain.StopGroup;
import no.brirotra.planner.stopgroups.facade.StopGroupFacade;

public class StopGroupNearbyFetcherTask extends AsyncTask<Location,Void,List<? extends ItemDataSource>> {

    private ItemDataSourceCallBack callback;
    /**
     * Set on the worker thread and read on the UI thread in onPostExecute; it stays null when the
     * fetch and conversion both succeed.
     */
    private volatile Exception caught = null;
    private StopGroupFacade facade;
    private final Context context;

    public StopGroupNearbyFetcherTask(Context context, StopGroupFacade facade, ItemDataSourceCallBack callBack){
        this.context = context;
        this.facade = facade;
        this.callback = callBack;
    }

    @Override
    protected List<? extends ItemDataSource> doInBackground(Location... args)
    {
        // Only the first location passed to execute is used, so at least one non-null location
        // must be given.
        Location location = args[0];
        List<? extends ItemDataSource> ret = null;
        try {
            List<StopGroup> nearby = facade.getNearby(location.getLatitude(), location.getLongitude());
            // If either the facade call or the conversion throws, ret stays null and the exception
            // is what gets reported.
            ret = ItemDataSourceFactory.stopGroupsToItems(context, nearby);
        }catch (Exception e){
            caught = e;
        }

        return ret;
    }

    @Override
    protected void onPostExecute(List<? extends ItemDataSource> stopGroups)
    {
        super.onPostExecute(stopGroups);
        // A stored exception wins, so the callback never gets the null list left by a failed
        // fetch.
        if(caught!=null){
            callback.onSearchError(caught);
        }else{
            callback.onSearchSuccess(stopGroups);
        }
    }
}
