/*
 * Supplies the stop-group version of the nearby screen. It fills in NearByActivity's hooks with
 * the tracking names, progress and error texts, and a StopGroupNearbyFetcherTask backed by a
 * StopGroupFacade. It also serves as its own list adapter callback, so add and remove requests
 * update the stored recent stop groups. Items of any other type are ignored.
 */
package no.brirotra.planner.stopgroups;

import android.location.Location;
import android.os.Bundle;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.search.adapter.SearchItemListAdapterCallback;
import no.brirotra.planner.search.datasource.SearchItem;
import no.brirotra.planner.stopgroups.domain.StopGroup;
import no.brirotra.planner.stopgroups.facade.StopGroupFacade;
import no.brirotra.planner.stopgroups.storage.DefaultRecentStopGroupStorage;
import no.brirotra.planner.stopgroups.task.StopGroupNearbyFetcherTask;
import no.brirotra.planner.utils.ActionBarHelper;

public class StopGroupsNearbyActivity extends NearByActivity implements SearchItemListAdapterCallback {

    private StopGroupFacade stopGroupFacade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The facade is created before super.onCreate, which may already start a fetch from saved
        // state.
        stopGroupFacade = new StopGroupFacade();
        super.onCreate(savedInstanceState);
        ActionBarHelper.setHomeAsUp(getSupportActionBar());
    }

    protected void trackScreenView(){
        UsageTracking.instance(getApplication()).trackScreenView("NearbyStopGroups");
    }

    protected void trackManualRefresh()
    {
        UsageTracking.instance(this).trackUXAction("NearbyRefreshStopGroups");
    }

    @Override
    protected String getItemProgressMessage() {
        return getString(R.string.list_progress_awaiting_stops);
    }

    @Override
    protected void createFetcherTask(Location location){
        // The task is stored in the inherited field so that the base class can cancel it on pause
        // or when a newer search starts.
        fetcherTask =new StopGroupNearbyFetcherTask(this, stopGroupFacade, this);
        fetcherTask.execute(location);
    }

    @Override
    protected String getNearbySearchError(){
        return getString(R.string.list_group_search_failed);
    }

    @Override
    protected SearchItemListAdapterCallback getAdapterCallBack()
    {
        return this;
    }

    @Override
    public void onDataSetChanged()
    {

    }

    @Override
    public void removeRecent(SearchItem searchItem)
    {
        // Only StopGroup items are removed; any other SearchItem is ignored.
        if(searchItem instanceof StopGroup){
            DefaultRecentStopGroupStorage storage = new DefaultRecentStopGroupStorage(this);
            storage.remove((StopGroup)searchItem);
        }
    }

    @Override
    public void addRecent(SearchItem searchItem)
    {
        if(searchItem instanceof StopGroup){
            // A new storage object is created for each call; only StopGroup items are saved as
            // recent.
            DefaultRecentStopGroupStorage storage = new DefaultRecentStopGroupStorage(this);
            storage.saveRecentGroup((StopGroup)searchItem);
        }
    }
}
