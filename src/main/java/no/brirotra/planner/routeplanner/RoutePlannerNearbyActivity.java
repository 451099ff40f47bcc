/*
 * Lists places near the current location so the route planner can use one as a departure or
 * destination. The caller's role travels as an int extra set by createLaunchIntent and decides
 * which analytics events fire. Fetching goes to RoutePlannerNearByFetcherTask, and the adapter
 * callbacks store or drop Place items in recent-places storage.
 */
package no.brirotra.planner.routeplanner;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.storage.DefaultRecentPlaceStorage;
import no.brirotra.planner.search.adapter.SearchItemListAdapterCallback;
import no.brirotra.planner.search.datasource.SearchItem;
import no.brirotra.planner.stopgroups.NearByActivity;

/**
 * This class fetches nearby Places and allows users to click a specific Place and return it to
 * the caller.
 */
public class RoutePlannerNearbyActivity extends NearByActivity implements SearchItemListAdapterCallback {
    /**
     * Intent extra key under which createLaunchIntent stores the caller's request code.
     */
    private static final String CALLER_REQUEST_CODE_EXTRA_KEY = "CALLER_REQUEST_CODE_EXTRA_KEY";

    /**
     * callerRequestCode is expected to be RouteplannerSearchActivity.REQUEST_DEPARTURE (1) or
     * REQUEST_DESTINATION (2). Any other value makes both is...Request checks false, so no
     * tracking fires.
     */
    public static Intent createLaunchIntent(final Context context, final int callerRequestCode) {
        Intent intent = new Intent(context, RoutePlannerNearbyActivity.class);
        intent.putExtra(CALLER_REQUEST_CODE_EXTRA_KEY, callerRequestCode);
        return intent;
    }

    @Override
    protected void trackManualRefresh(){
        // Departure is checked first. The two codes are distinct constants, so at most one branch
        // runs.
        if(isDepartureRequest()) {
            UsageTracking.instance(this).trackUXAction("NearbyRefreshDeparture");
        } else if(isDestinationRequest()) {
            UsageTracking.instance(this).trackUXAction("NearbyRefreshDestination");
        }

        // track nothing if there is no route request
    }

    @Override
    protected void trackScreenView() {
        if(isDepartureRequest()) {
            UsageTracking.instance(this).trackUXAction("NearbyDeparturePlaces");
        } else if(isDestinationRequest()) {
            UsageTracking.instance(this).trackUXAction("NearbyDestinationPlaces");
        }

        // track nothing if there is no route request
    }

    private int getCallerRequestCode() {
        // Falls back to 0 when the extra is absent, which matches neither 1 nor 2, so both role
        // checks return false.
        return getIntent().getIntExtra(CALLER_REQUEST_CODE_EXTRA_KEY, 0);
    }

    public boolean isDepartureRequest() {
        int requestCode = getCallerRequestCode();
        return requestCode == RouteplannerSearchActivity.REQUEST_DEPARTURE;
    }

    public boolean isDestinationRequest() {
        return getCallerRequestCode() == RouteplannerSearchActivity.REQUEST_DESTINATION;
    }

    @Override
    protected String getItemProgressMessage() {
        return getString(R.string.list_progress_awaiting_places);
    }

    @Override
    protected void createFetcherTask(final Location location) {
        // This activity is passed as both constructor arguments. The task is kept in the inherited
        // fetcherTask field before it runs with the given location.
        fetcherTask = new RoutePlannerNearByFetcherTask(this, this);
        fetcherTask.execute(location);
    }

    @Override
    protected String getNearbySearchError() {
        return getString(R.string.list_routeplanner_search_failed);
    }

    @Override
    protected SearchItemListAdapterCallback getAdapterCallBack() {
        return this;
    }

    @Override
    public void onDataSetChanged() {

    }

    @Override
    public void removeRecent(SearchItem itemDataSource) {
        // Non-Place items are ignored. A new storage instance is built on each call.
        if (itemDataSource instanceof Place) {
            DefaultRecentPlaceStorage placeStorage = new DefaultRecentPlaceStorage(this);
            placeStorage.remove((Place)itemDataSource);
        }
    }

    @Override
    public void addRecent(SearchItem itemDataSource) {
        // Unlike the search screen's add, this saves every Place, street places included.
        if (itemDataSource instanceof Place) {
            DefaultRecentPlaceStorage placeStorage = new DefaultRecentPlaceStorage(this);
            placeStorage.saveRecentPlace((Place)itemDataSource);
        }
    }
}
