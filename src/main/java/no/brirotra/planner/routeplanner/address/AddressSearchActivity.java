/*
 * Shows the addresses of one place that arrives in the launch intent, and filters them as the user
 * types. onCreate sets up the list manager and a search header with map and location options
 * hidden. It then starts an AsyncTask that loads addresses through AddressFetcher and caches a
 * successful result in the addresses field. onQueryChanged filters that cache in memory, so the
 * header's execute and location callbacks do nothing. onPause cancels an unfinished load and
 * onResume starts a new one when the previous task was cancelled.
 */
package no.brirotra.planner.routeplanner.address;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ListView;

import com.tortevio.aquarius_http.exception.RequestExecutorException;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.search.SearchItemStorageProvider;
import no.brirotra.planner.search.SearchListManager;
import no.brirotra.planner.search.datasource.ItemDataSource;
import no.brirotra.planner.search.datasource.ItemDataSourceFactory;
import no.brirotra.planner.search.datasource.SearchItem;
import no.brirotra.planner.utils.ActionBarHelper;
import no.brirotra.planner.utils.ErrorHandler;
import no.brirotra.planner.views.SearchHeaderView;
import no.brirotra.planner.views.SearchHeaderViewListener;

public class AddressSearchActivity extends AppCompatActivity implements SearchItemStorageProvider,
        SearchHeaderViewListener {

    public static final int REQUEST_CODE_ADDRESS = 1;
    private static final String EXTRA_PLACE = "EXTRA_PLACE";
    /**
     * Used both as the list manager's threshold and as the value reported by queryCharLimit.
     */
    private static final int MIN_QUERY_LENGTH = 2;

    private SearchListManager listManager;
    private ErrorHandler errorHandler;

    /**
     * Stays null until a load succeeds and always holds the full unfiltered result, which
     * filtering reads from.
     */
    private List<Address> addresses;
    /**
     * Kept so onPause can cancel it and onResume can check whether it was cancelled.
     */
    private AddressFetcherTask fetcherTask;

    /**
     * The place goes in as a Serializable extra, which readPlace casts back.
     */
    public static Intent createIntent(Context context, Place place) {
        Intent intent = new Intent(context, AddressSearchActivity.class);
        intent.putExtra(EXTRA_PLACE, place);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_search);

        errorHandler = new ErrorHandler(this);
        initListManager();
        bindSearchHeader();
        // Must run after initListManager, because the task's onPreExecute uses listManager on the
        // main thread right away.
        fetchAddressForPlace();
        configureActionBar();
    }

    private void configureActionBar() {
        ActionBarHelper.setHomeAsUp(getSupportActionBar());
    }

    private void fetchAddressForPlace() {
        Place place = readPlace();
        fetcherTask = new AddressFetcherTask();
        fetcherTask.execute(place);
    }

    private Place readPlace() {
        return (Place) getIntent().getSerializableExtra(EXTRA_PLACE);
    }

    private void initListManager() {
        ListView listView = (ListView) findViewById(R.id.address_search_list);
        listManager = new SearchListManager(this, listView, this, MIN_QUERY_LENGTH);
    }

    private void bindSearchHeader() {
        SearchHeaderView header = (SearchHeaderView) findViewById(R.id.address_search_header);
        header.setListener(this);
        header.hideMaps();
        header.hideNearby();
        header.hideMyLocation();
        // The nearby and my-location options are disabled as well as hidden, since this screen
        // only filters its fixed list.
        header.disableNearby();
        header.disableMyLocation();
        header.setSearchHint(getString(R.string.address_search_hint));
        header.setNumberInput();
    }

    /**
     * Storage callbacks are no-ops, so nothing chosen here is added to or removed from stored
     * search items.
     */
    @Override
    public void remove(SearchItem searchItem) {
    }

    @Override
    public void add(SearchItem searchItem) {
    }

    @Override
    protected void onResume() {
        super.onResume();

        retrySearchIfCancelled();
        UsageTracking.instance(getApplication()).trackScreenView("AddressSearch");
    }

    private void retrySearchIfCancelled() {
        // Only a cancelled task triggers a reload. A task that finished, whether it succeeded or
        // failed, is left alone, so returning to the screen does not repeat a completed fetch.
        if (fetcherTask != null && fetcherTask.isCancelled()) {
            fetchAddressForPlace();
        }
    }

    @Override
    public void onSearchStart() {

    }

    @Override
    public void onExecuteQuery(String query) {

    }

    @Override
    public void onCancelQueryTaskIfRunning() {
    }

    @Override
    public void onQueryChanged(String query) {
        // Typing has no effect before a load succeeds or when the place has no addresses.
        if (addresses == null || addresses.isEmpty()) return;

        if (TextUtils.isEmpty(query)) {
            // Clearing the query shows the full cached list again.
            updateResult(addresses);
        } else {
            searchLocally(query);
        }
    }

    private void searchLocally(String query) {
        List<Address> result = new ArrayList<Address>();
        for (Address address : addresses) {
            // A case-sensitive substring match: query "12" keeps "Main Street 12" and "Main Street
            // 120" but drops "Main Street 1".
            if (address.description.contains(query)) {
                result.add(address);
            }
        }

        updateResult(result);
    }

    @Override
    public void onNearbyLayoutClick() {
    }

    @Override
    public void onMyLocationClick() {
    }

    @Override
    public void onMapClicked() {
    }

    @Override
    public int queryCharLimit() {
        return MIN_QUERY_LENGTH;
    }

    @Override
    public void onPause() {
        super.onPause();
        // cancel(true) may interrupt the background thread. AsyncTask then calls onCancelled
        // instead of onPostExecute, so neither the result nor the error is shown.
        if (fetcherTask != null && fetcherTask.getStatus() != AsyncTask.Status.FINISHED) {
            fetcherTask.cancel(true);
        }
    }

    private void onSuccess(List<Address> addresses) {
        this.addresses = addresses;
        updateResult(addresses);
    }

    private void updateResult(List<Address> addresses) {
        // The place is read from the intent again on every update, and each row is built with that
        // same place.
        List<ItemDataSource> dataSources = ItemDataSourceFactory.addressToItemList(this, readPlace(), addresses);
        listManager.setQuerySearchResult(dataSources);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button behaves like the back button.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private class AddressFetcherTask extends AsyncTask<Place, Void, List<Address>> {
        /**
         * Set on the background thread and read in onPostExecute; a non-null value selects the
         * error path.
         */
        private Exception caught;

        @Override
        protected void onPreExecute() {
            listManager.onQuerySearchStarted(getString(R.string.adress_search_progress));
            listManager.showResultsView();
        }

        @Override
        protected List<Address> doInBackground(Place... places) {
            AddressFetcher fetcher = new AddressFetcher();
            List<Address> addresses;
            try {
                // Only the first place passed to execute is used.
                addresses = fetcher.fetchForPlace(places[0]);
            } catch (RequestExecutorException e) {
                // On failure the result is null, and onPostExecute decides by checking caught, not
                // the list.
                addresses = null;
                caught = e;
            }

            return addresses;
        }

        @Override
        protected void onPostExecute(List<Address> addresses) {
            if (caught == null) {
                onSuccess(addresses);
            } else {
                // The list shows an error message and the exception also goes to the shared error
                // handler.
                listManager.setSearchError(getString(R.string.list_direction_search_failed));
                errorHandler.handleError(caught);
            }
        }
    }
}
