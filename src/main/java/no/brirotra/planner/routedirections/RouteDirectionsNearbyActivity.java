/*
 * Adapts the shared nearby screen to route directions by supplying the tracking names, the
 * progress and error texts, and the background task that finds route directions near a location.
 * The activity is also the list adapter's callback, so it saves route directions to recent storage
 * or removes them when the list asks.
 */
package no.brirotra.planner.routedirections;

import android.location.Location;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.routedirections.storage.DefaultRecentRouteDirectionStorage;
import no.brirotra.planner.search.adapter.SearchItemListAdapterCallback;
import no.brirotra.planner.search.datasource.SearchItem;
import no.brirotra.planner.stopgroups.NearByActivity;
import no.brirotra.planner.stopgroups.domain.RouteDirection;

public class RouteDirectionsNearbyActivity extends NearByActivity implements SearchItemListAdapterCallback{

	@Override
	protected void trackManualRefresh() {
		UsageTracking.instance(this).trackUXAction("NearbyRefreshRouteDirections");
	}

	@Override
	protected void trackScreenView() {
		UsageTracking.instance(getApplication()).trackScreenView("NearbyRouteDirections");
	}

	@Override
	protected String getItemProgressMessage() {
		return getString(R.string.list_progress_awaiting_directions);
	}

	@Override
	protected void createFetcherTask(Location location) {
		// The activity is passed as both the context and the result callback, so the task's
		// success or error comes back to this screen; the task is kept in the inherited
		// fetcherTask field.
		fetcherTask = new RouteDirectionsNearByFetcherTask(this, this);
		fetcherTask.execute(location);
	}

	@Override
	protected String getNearbySearchError() {
		return getString(R.string.list_direction_search_failed);
	}

	@Override
	protected SearchItemListAdapterCallback getAdapterCallBack() {
		return this;
	}

	@Override
	public void onDataSetChanged() {
		//Nothing to do
	}

	@Override
	public void removeRecent(SearchItem item) {
		// Only route directions are stored; any other kind of search item is ignored, just as in
		// addRecent.
		if(item instanceof RouteDirection){
			DefaultRecentRouteDirectionStorage store = new DefaultRecentRouteDirectionStorage(this);
			store.remove((RouteDirection) item);
		}
	}

	@Override
	public void addRecent(SearchItem item) {
		if(item instanceof RouteDirection){
			DefaultRecentRouteDirectionStorage store = new DefaultRecentRouteDirectionStorage(this);
			store.saveRouteDirection((RouteDirection) item);
		}
	}	
}
