/*
 * Search screen where the user picks a route departure or destination. Sources are a typed query,
 * recent places, the nearby list, the map or "my location". The launch helpers record the role in
 * an extra and start this screen for a result. onCreate builds the list manager and search header,
 * and the header's listener callbacks run a RoutePlannerQueryFetcherTask whose results go back to
 * the list manager. A chosen Place or StopGroup, from here or from a child screen, is returned as
 * a RESULT_OK extra and the activity finishes. onPause cancels an unfinished query, and onResume
 * reloads recent places and reruns a cancelled query.
 */
package no.brirotra.planner.routeplanner;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.routeplanner.map.RoutePlannerMapActivity;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.place.PlaceType;
import no.brirotra.planner.routeplanner.place.RoutePlannerQueryFetcherTask;
import no.brirotra.planner.routeplanner.storage.DefaultRecentPlaceStorage;
import no.brirotra.planner.search.SearchItemStorageProvider;
import no.brirotra.planner.search.SearchListManager;
import no.brirotra.planner.search.datasource.ItemDataSource;
import no.brirotra.planner.search.datasource.ItemDataSourceFactory;
import no.brirotra.planner.search.datasource.SearchItem;
import no.brirotra.planner.stopgroups.domain.StopGroup;
import no.brirotra.planner.stopgroups.task.ItemDataSourceCallBack;
import no.brirotra.planner.utils.ActionBarHelper;
import no.brirotra.planner.utils.DialogFactory;
import no.brirotra.planner.utils.ErrorHandler;
import no.brirotra.planner.views.SearchHeaderView;
import no.brirotra.planner.views.SearchHeaderViewListener;

public class RouteplannerSearchActivity extends AppCompatActivity implements SearchItemStorageProvider, SearchHeaderViewListener, ItemDataSourceCallBack {
    /**
     * Request codes 1 and 2 are both the role stored in the extra and the code used to start this
     * screen, so callers can tell which field the result belongs to.
     */
    public static final int REQUEST_DEPARTURE = 1;
    public static final int REQUEST_DESTINATION = 2;
    private static final String EXTRA_REQUEST_CODE = "REQUEST_CODE";
    private static final String EXTRA_PRE_SELECTED_PLACE = "EXTRA_PRE_SELECTED_PLACE";
    /**
     * Kept apart from 1 and 2 so onActivityResult can tell a map result from a nearby result.
     */
    private static final int REQUEST_CODE_MAP_LOCATION = 3;
    /**
     * Queries shorter than 2 characters are neither searched by the list manager nor reported as
     * the limit in queryCharLimit.
     */
    private static final int MIN_QUERY_LENGTH = 2;

    private ErrorHandler errorHandler;
    private SearchListManager listManager;
    private RoutePlannerQueryFetcherTask searchFetcherTask;
    private SearchHeaderView searchHeaderView;
    /**
     * True from launch with a preselected place until the first onQueryChanged call, which then
     * only moves focus instead of filtering.
     */
    private boolean isPreSelectedQuery = false;
    /**
     * Passed to the map screen in onMapClicked. It is cleared once the user edits the query.
     */
    private Place preSelectedPlace;

    public static void launchDepartureSearch(Fragment fragment, Place preSelected) {
        final Intent intent = new Intent(fragment.getActivity(), RouteplannerSearchActivity.class);
        intent.putExtra(EXTRA_REQUEST_CODE, REQUEST_DEPARTURE);

        // The extra is added only for a non-null place, so setPreSelectedPlace's containsKey check
        // tells whether there is a preselection.
        if (preSelected != null) {
            intent.putExtra(EXTRA_PRE_SELECTED_PLACE, preSelected);
        }

        fragment.startActivityForResult(intent, REQUEST_DEPARTURE);
    }

    public static void launchDestinationSearch(Fragment fragment, Place preSelected) {
        final Intent intent = new Intent(fragment.getActivity(), RouteplannerSearchActivity.class);
        intent.putExtra(EXTRA_REQUEST_CODE, REQUEST_DESTINATION);

        if (preSelected != null) {
            intent.putExtra(EXTRA_PRE_SELECTED_PLACE, preSelected);
        }

        fragment.startActivityForResult(intent, REQUEST_DESTINATION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.routeplanner_search_activity);
        // The title is set only for codes 1 and 2. With the default 0 the layout's title stays.
        setTitleFromRequestCode();

        errorHandler = new ErrorHandler(this);
        initListManager();
        // The search header must exist before setPreSelectedPlace, which writes the preselected
        // place into it.
        initSearchHeader();

        setPreSelectedPlace();
        configureActionBar();
    }

    private void setTitleFromRequestCode() {
        final int requestCode = getRequestCode();
        if(requestCode == REQUEST_DEPARTURE) {
            setTitle(getString(R.string.route_search_from));
        } else if(requestCode == REQUEST_DESTINATION) {
            setTitle(getString(R.string.route_search_to));
        }
    }

    private int getRequestCode() {
        return getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0);
    }

    public boolean isDepartureRequest() {
        int requestCode = getRequestCode();
        return requestCode == REQUEST_DEPARTURE;
    }

    public boolean isDestinationRequest() {
        return getRequestCode() == REQUEST_DESTINATION;
    }
    @Override
    public void onResume() {
        super.onResume();
        UsageTracking.instance(getApplication()).trackScreenView("PlaceSearch");
        final DefaultRecentPlaceStorage storage = new DefaultRecentPlaceStorage(this);
        // Recent places are reloaded on every resume, so changes made while another screen was on
        // top appear.
        refreshRecentlyUsed(storage);

        // Runs after the list refresh. It only acts if onPause cancelled an unfinished query task.
        retrySearchIfCancelled();
    }

    private void refreshRecentlyUsed(DefaultRecentPlaceStorage recentPlaceStorage) {
        final List<ItemDataSource> items = ItemDataSourceFactory.placesToItems(this, recentPlaceStorage.getRecentPlaces());
        listManager.setRecentItems(items);
    }

    private void initListManager() {
        final ListView list = (ListView) findViewById(R.id.route_planner_activity_list);
        listManager = new SearchListManager(this, list, this, MIN_QUERY_LENGTH);
    }

    private void initSearchHeader() {
        searchHeaderView = (SearchHeaderView) findViewById(R.id.route_planner_search_header);

        searchHeaderView.enableNearby();
        searchHeaderView.enableMyLocation();
        searchHeaderView.setSearchHint(getString(R.string.routeplanner_search_text_holder));
        searchHeaderView.setListener(this);
    }

    private void setPreSelectedPlace() {
        final Bundle bundle = getIntent().getExtras();
        if(bundle != null && bundle.containsKey(EXTRA_PRE_SELECTED_PLACE)) {
                isPreSelectedQuery = true;
                preSelectedPlace = (Place) bundle.getSerializable(EXTRA_PRE_SELECTED_PLACE);
                searchHeaderView.setPreSelected(preSelectedPlace);
        }
    }

    private void configureActionBar() {
        ActionBarHelper.setHomeAsUp(getSupportActionBar());
    }

    private void retrySearchIfCancelled() {
        // isCancelled is true only after cancel was called, so a finished or never-started search
        // is not repeated.
        if ((searchFetcherTask != null) && (searchFetcherTask.isCancelled())) {
            onExecuteQuery(searchHeaderView.getCurrentQuery());
        }
    }

    @Override
    public void remove(SearchItem itemDataSource) {
        if (itemDataSource instanceof Place) {
            // After removal the list is rebuilt from the same storage, so the removed entry
            // disappears at once.
            final DefaultRecentPlaceStorage placeStorage = new DefaultRecentPlaceStorage(this);
            placeStorage.remove((Place)itemDataSource);
            refreshRecentlyUsed(placeStorage);
        }
    }

    @Override
    public void add(SearchItem itemDataSource) {
        if(itemDataSource instanceof Place) {
            final Place place = (Place) itemDataSource;
            // Places of type STREET are never saved as recent. Any other type is saved.
            final boolean ignorePlace = place.getType() == PlaceType.STREET;
            if(!ignorePlace) {
                DefaultRecentPlaceStorage placeStorage = new DefaultRecentPlaceStorage(this);
                placeStorage.saveRecentPlace((Place) itemDataSource);
            }
        }
    }

    @Override
    public void onSearchStart() {
        listManager.onQuerySearchStarted(getString(R.string.list_progress_awaiting_places));
    }

    @Override
    public void onExecuteQuery(String query) {
        // A new task is created for each query because an AsyncTask can run only once. The
        // reference is kept so it can be cancelled or retried.
        searchFetcherTask = new RoutePlannerQueryFetcherTask(this, this);
        searchFetcherTask.execute(query);
    }

    @Override
    public void onCancelQueryTaskIfRunning() {
        // Cancelling with true may interrupt the running worker thread. Finished tasks are left
        // alone.
        if ((searchFetcherTask != null) && (searchFetcherTask.getStatus() != AsyncTask.Status.FINISHED)) {
            searchFetcherTask.cancel(true);
        }
    }

    @Override
    public void onQueryChanged(String query) {
        // Example: launched with a preselected place, the first call only focuses the search field
        // and clears the flag. A second call with "os" sets section visibility and drops the
        // preselected place.
        if (isPreSelectedQuery) {
            searchHeaderView.requestSearchFocus();
            isPreSelectedQuery = false;
        } else {
            listManager.setSectionVisibilityByQuery(query);
            preSelectedPlace = null;
        }
    }

    @Override
    public void onNearbyLayoutClick() {
        if (hasLocationData()) {
            // The caller's role goes to the nearby screen in its extra, but the screen is always
            // started with REQUEST_DEPARTURE. Its result therefore takes the REQUEST_DEPARTURE
            // branch of onActivityResult for both roles.
            Intent intent = RoutePlannerNearbyActivity.createLaunchIntent(this, getRequestCode());
            startActivityForResult(intent, REQUEST_DEPARTURE);
        } else {
            DialogFactory.showLocationDisabledAlert(this, getString(R.string.location_disabled));
        }
    }

    private boolean hasLocationData() {
        final LocationManager locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
        // Only the GPS provider is checked. A device with just network location enabled gets the
        // disabled-location alert.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onMyLocationClick() {
        trackMyLocationClick();
        // The returned place carries only this fixed id and the localized description set below.
        Place place = new Place("MY_LOCATION_ID");
        place.description = getString(R.string.routeplanner_my_position);
        finishWithPlace(place);
    }

    private void trackMyLocationClick() {
        if(isDepartureRequest()) {
            UsageTracking.instance(this).trackUXAction("TravelFromSelectedMyLocation");
        } else if(isDestinationRequest()) {
            UsageTracking.instance(this).trackUXAction("TravelToSelectedMyLocation");
        }

        // track nothing if there is no route request
    }

    @Override
    public void onMapClicked() {
        // Only code 1 gets the starting-point text. Destination requests and the default 0 both
        // get the destination text.
        String description = getString(getRequestCode() == REQUEST_DEPARTURE
                ? R.string.route_planner_choose_from_map_starting_point
                : R.string.route_planner_choose_from_map_destination);
        final Intent intent = RoutePlannerMapActivity.createLaunchIntent(this, description, getRequestCode(), preSelectedPlace);
        startActivityForResult(intent, REQUEST_CODE_MAP_LOCATION);
    }

    @Override
    public int queryCharLimit() {
        return MIN_QUERY_LENGTH;
    }

    @Override
    public void onSearchSuccess(List<? extends ItemDataSource> result) {
        listManager.setQuerySearchResult(result);
    }

    @Override
    public void onSearchError(Exception exception) {
        listManager.setSearchError(getString(R.string.list_group_search_failed));
        errorHandler.handleError(exception);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK go to super. An OK result with an unexpected request code
        // is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_DEPARTURE) {
                // Reads the place from the nearby screen. data is dereferenced without a null
                // check.
                Place place = (Place) data.getSerializableExtra("EXTRA_PLACE");
                finishWithPlace(place);
            } else if (requestCode == REQUEST_CODE_MAP_LOCATION) {
                // A map result may carry a Place or a StopGroup. If it has neither extra, this
                // activity stays open.
                if(data.hasExtra("EXTRA_PLACE")) {
                    Place place = (Place) data.getSerializableExtra("EXTRA_PLACE");
                    finishWithPlace(place);
                } else if(data.hasExtra("EXTRA_STOPGROUP")) {
                    StopGroup stopGroup = (StopGroup) data.getSerializableExtra("EXTRA_STOPGROUP");
                    finishWithStopGroup(stopGroup);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void finishWithPlace(Place place) {
        Intent intent = new Intent();

        // Callers read the result under the key "EXTRA_PLACE", the same key the child screens use
        // here.
        intent.putExtra("EXTRA_PLACE", place);

        finishWithResultOk(intent);
    }

    public void finishWithStopGroup(StopGroup stopGroup) {
        Intent intent = new Intent();

        intent.putExtra("EXTRA_STOPGROUP", stopGroup);

        finishWithResultOk(intent);
    }

    private void finishWithResultOk(Intent intent) {
        // The result must be set before finish so the starting fragment receives it.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called before the task is cancelled, so the list is pruned whether or not a search was
        // running.
        listManager.removeDeadItems();

        // Cancelling here is what lets retrySearchIfCancelled rerun the query on the next resume.
        if ((searchFetcherTask != null) && (searchFetcherTask.getStatus() != AsyncTask.Status.FINISHED)) {
            searchFetcherTask.cancel(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // The up button acts like back, so no result is set. super is still called
                // afterwards for every item.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
