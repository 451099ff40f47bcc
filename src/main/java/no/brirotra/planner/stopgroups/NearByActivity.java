/*
 * Serves as the abstract base for screens that list things near the device. When a location
 * arrives, it is remembered, the location lookup stops, and a search starts. The search shows a
 * progress row, cancels any earlier task, and lets the subclass start a new AsyncTask in
 * fetcherTask. Results return through onSearchSuccess or onSearchError, so the list always shows a
 * progress row, a no-hits message or the results. The last location is saved under
 * "EXTRA_LOCATION" and searched again when the activity is recreated. Pausing stops both the
 * lookup and the task, recording whether a search was cut off so that resuming can repeat it.
 */
package no.brirotra.planner.stopgroups;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.search.adapter.SearchItemListAdapter;
import no.brirotra.planner.search.adapter.SearchItemListAdapterCallback;
import no.brirotra.planner.search.datasource.ItemDataSource;
import no.brirotra.planner.search.datasource.ItemDataSourceFactory;
import no.brirotra.planner.stopgroups.task.ItemDataSourceCallBack;
import no.brirotra.planner.utils.ActionBarHelper;
import no.brirotra.planner.utils.ErrorHandler;
import no.brirotra.planner.utils.location.LocationHelper;
import no.brirotra.planner.utils.location.LocationListener;

public abstract class NearByActivity extends AppCompatActivity implements LocationListener, ItemDataSourceCallBack {

    private ListView stopGroupsList;
    /**
     * This field is protected because subclasses assign it in createFetcherTask. It stays set
     * after the task ends, so checks must look at its status.
     */
    protected AsyncTask<Location, Void, List<? extends ItemDataSource> > fetcherTask;
    /**
     * Remains null until the first fix or a restored state. While it is null, onResume starts a
     * new location lookup.
     */
    private Location lastKnownLocation;
    /**
     * Set in onPause when the task was still pending or running, and cleared when onResume repeats
     * the search.
     */
    private boolean searchInterrupted;
    private LocationHelper locationHelper;
    private AlertDialog alertDialog;
    private SearchItemListAdapter itemAdapter;
    private ErrorHandler errorHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stop_groups_nearby);
        locationHelper = new LocationHelper(this, this);
        errorHandler = new ErrorHandler(this);

        bindViews();
        ActionBarHelper.setHomeAsUp(getSupportActionBar());
        configureList();
        // This must run after configureList, because a restored location starts a search at once
        // and showProgressElement needs itemAdapter.
        readLastLocationFromState(savedInstanceState);
    }

    private void readLastLocationFromState(Bundle savedInstanceState)
    {
        if(savedInstanceState != null && savedInstanceState.containsKey("EXTRA_LOCATION")){
            lastKnownLocation = savedInstanceState.getParcelable("EXTRA_LOCATION");
            // onSaveInstanceState may store a null location under the key, so the key being
            // present does not guarantee there is a location.
            if(lastKnownLocation != null){
                onLocationChanged(lastKnownLocation);
            }
        }
    }

    private void bindViews() {
        stopGroupsList = (ListView)findViewById(R.id.stop_groups_nearby_list);
    }

    private void configureList()
    {
        itemAdapter = new SearchItemListAdapter(this, getString(R.string.nearby_groups_title), getAdapterCallBack());
        stopGroupsList.setAdapter(itemAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.stop_groups_nearby_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.nearby_groups_action_refresh:
                // A refresh always starts a new location lookup, even when a location is already
                // known, and shows the location progress row meanwhile.
                startLocationHelper();
                trackManualRefresh();
                break;
            default:
                break;
        }

        return true;
    }

    protected abstract void trackManualRefresh();

    @Override
    protected void onResume() {
        super.onResume();
        // With a known location, resuming starts no location lookup and only repeats a search
        // that pausing stopped.
        if(lastKnownLocation == null){
            startLocationHelper();
        }else if(searchInterrupted){
            searchInterrupted = false;
            searchForNearbyStops(lastKnownLocation);
        }
        trackScreenView();
    }

    protected abstract void trackScreenView();

    @Override
    protected void onPause() {
        super.onPause();
        stopLocationHelper();
        // Example: a task still RUNNING when the screen is paused gives true, while a finished
        // task or no task at all gives false.
        searchInterrupted = fetcherTask != null && fetcherTask.getStatus() != AsyncTask.Status.FINISHED;
        stopFetcherTask();
    }

    private void startLocationHelper()
    {
        showProgressElement(getString(R.string.location_progress));
        locationHelper.start();
    }

    private void stopLocationHelper()
    {
        locationHelper.stop();
    }

    private void stopFetcherTask()
    {
        if(fetcherTask != null){
            // cancel(true) may interrupt the background thread. Calling it on a task that has
            // already finished has no effect and simply returns false.
            fetcherTask.cancel(true);
        }
    }

    @Override
    public void onLocationServicesDisabled()
    {
        onLocationFailed();
        showLocationDisabledAlert();
    }

    @Override
    public void onLocationServicesUnavailable()
    {
        onLocationFailed();
        showLocationUnavailableAlert();
    }

    private void showLocationDisabledAlert()
    {
        // Any open dialog is dismissed first so that only one location alert shows at a time. The
        // same is done in the unavailable alert below.
        if(alertDialog != null){
            alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.nearby_groups_location_disabled))
                    .setPositiveButton(getString(R.string.settings), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            Intent dialogIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Starts the system location settings as a new task, since they are
                            // opened from a dialog button.
                            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(dialogIntent);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();

            alertDialog.show();
    }

    private void showLocationUnavailableAlert()
    {
        if(alertDialog != null){
            alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.location_unavailable))
                .setPositiveButton(getString(R.string.ok), null)
                .create();

        alertDialog.show();
    }

    @Override
    public void onLocationFailed()
    {
        // The progress row is replaced with a message, so the list never keeps showing the spinner
        // after a failed lookup.
        itemAdapter.setItems(ItemDataSourceFactory.toNoHitsItemDataList(getString(R.string.location_failed)));
    }

    @Override
    public void onLocationChanged(Location location)
    {
        lastKnownLocation = location;
        searchForNearbyStops(location);
        // The helper stops after the first fix, so each lookup gives one search. Only a refresh,
        // or resuming with no known location, starts another.
        stopLocationHelper();
    }

    private void searchForNearbyStops(Location location)
    {
        showProgressElement(getItemProgressMessage());
        // The earlier task is cancelled before the new one is created, so fetcherTask always
        // points at the latest search.
        stopFetcherTask();
        createFetcherTask(location);
    }

    protected abstract String getItemProgressMessage();

    protected abstract void createFetcherTask(Location location);

    private void showProgressElement(String progressText)
    {
        itemAdapter.setItems(ItemDataSourceFactory.toProgressItemDataList(this, progressText));
    }

    @Override
    public void onSearchSuccess(List<? extends ItemDataSource> items)
    {
        // A null or empty result shows a no-hits row in place of an empty list.
        if(items != null && !items.isEmpty()){
            itemAdapter.setItems(items);
        }else{
            itemAdapter.setItems(ItemDataSourceFactory.toNoHitsItemDataList(getString(R.string.list_empty_no_hits)));
        }
    }

    @Override
    public void onSearchError(Exception caught)
    {
        // The list shows the subclass's error text before the exception goes to the shared error
        // handler.
        itemAdapter.setItems(ItemDataSourceFactory.toNoHitsItemDataList(getNearbySearchError()));
        errorHandler.handleError(caught);
    }

    protected abstract String getNearbySearchError();

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putParcelable("EXTRA_LOCATION", lastKnownLocation);
    }

    protected abstract SearchItemListAdapterCallback getAdapterCallBack();

}
