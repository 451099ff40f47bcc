/*
 * Shows the stops of one route direction that are nearest the user; the route direction arrives in
 * the launching intent. A location comes from LocationHelper or from saved state, and each
 * location starts a RouteDirectionNearbyFetcherTask. When that task succeeds, its result replaces
 * the stored route direction, refreshes the service message banner and fills the sectioned stop
 * list. lastKnownLocation, fetcherTask and searchInterrupted let onPause cancel a running search,
 * and onResume then either locates again or repeats the cancelled search.
 */
package no.brirotra.planner.routedirections.details;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.departure.details.DepartureDetailsFunctionalityItem;
import no.brirotra.planner.departure.details.FunctionalityItemType;
import no.brirotra.planner.list.SeparatedListAdapter;
import no.brirotra.planner.message.MessageActivity;
import no.brirotra.planner.message.MessageLayout;
import no.brirotra.planner.pathway.PathActivity;
import no.brirotra.planner.routedirections.facade.RouteDirectionFacade;
import no.brirotra.planner.routedirections.facade.RouteDirectionNearbyFetcherTask;
import no.brirotra.planner.search.adapter.SearchItemListAdapter;
import no.brirotra.planner.search.datasource.ItemDataSourceFactory;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.Stop;
import no.brirotra.planner.utils.ActionBarHelper;
import no.brirotra.planner.utils.Command;
import no.brirotra.planner.utils.ErrorHandler;
import no.brirotra.planner.utils.location.LocationHelper;
import no.brirotra.planner.utils.location.LocationListener;

public class StopsNearbyRouteDirectionActivity extends AppCompatActivity
		implements LocationListener, StopTaskCallback {

	/**
	 * This key carries the route direction from launchRouteDirectionDetails, and it is read back
	 * with getSerializableExtra, so the item travels as a Serializable.
	 */
	private static final String EXTRA_ROUTEDIRECTION = "EXTRA_ROUTEDIRECTION";

	private ListView stopsList;
	private SeparatedListAdapter topLevelListAdapter;
	private SearchItemListAdapter stopsAdapter;
	private Location lastKnownLocation;
	private RouteDirection routeDirection;
	private LocationHelper locationHelper;
	private RouteDirectionFacade facade;
	private RouteDirectionNearbyFetcherTask fetcherTask;
	private boolean searchInterrupted;
	private ErrorHandler errorHandler;
	private View serviceMessageView;
	private MessageLayout serviceMessageItem;

	public static void launchRouteDirectionDetails(Context context, RouteDirection item) {
		Intent intent = new Intent(context, StopsNearbyRouteDirectionActivity.class);
		intent.putExtra(EXTRA_ROUTEDIRECTION, item);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_direction_stops_nearby);
		// This must run first, because the action bar title, the pathway action and the service
		// message all read routeDirection.
		getDataFromExtras();

		locationHelper = new LocationHelper(this, this);
		facade = new RouteDirectionFacade();
		errorHandler = new ErrorHandler(this);
		bindViews();
		configureActionBar();
		// It needs the views bound above, and it must come before the location is restored,
		// because a restore starts a search that writes progress rows into stopsAdapter.
		configureList();
		configurePathWayAction();
		// A restored location starts a search at once, so onResume then finds lastKnownLocation
		// set and does not start the location helper.
		readLastLocationFromState(savedInstanceState);
		displayServiceMessageIfAvailable();
	}
	
	private void configurePathWayAction() {
		LinearLayout actionLayout = (LinearLayout) findViewById(R.id.stops_nearby_action_container);
		
		Intent intent = PathActivity.createIntent(this, null, routeDirection);
		DepartureDetailsFunctionalityItem pathWayActionItem = new DepartureDetailsFunctionalityItem(this, FunctionalityItemType.PATHWAY, intent );
		actionLayout.addView(pathWayActionItem);
	}

	private void configureActionBar() {
		ActionBar actionBar = getSupportActionBar();
		// For example, publicIdentifier "12" and directionName "Centre" give the title "12
		// Centre".
		actionBar.setTitle(routeDirection.publicIdentifier
				+ " " + routeDirection.directionName);
		ActionBarHelper.setHomeAsUp(actionBar);
	}

	private void readLastLocationFromState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			if (savedInstanceState
					.containsKey("EXTRA_LOCATION")) {
				lastKnownLocation = savedInstanceState
						.getParcelable("EXTRA_LOCATION");
				onLocationChanged(lastKnownLocation);
			}
		}
	}

	private void getDataFromExtras() {
		routeDirection = (RouteDirection) getIntent().getSerializableExtra(
				EXTRA_ROUTEDIRECTION);
	}

	private void configureList() {
		topLevelListAdapter = new SeparatedListAdapter(this,
				R.layout.route_direction_stops_list_header);
		stopsAdapter = new SearchItemListAdapter(this,
				getString(R.string.route_direction_stops_nearby_list_header),
				null);
		topLevelListAdapter.addSectionAdapter(stopsAdapter);
		stopsList.setAdapter(topLevelListAdapter);
	}

	private void bindViews() {
		stopsList = (ListView) findViewById(R.id.stops_nearby_route_direction_list);
		serviceMessageView = (View) findViewById(R.id.route_direction_details_service_message_container);
		serviceMessageItem = (MessageLayout) findViewById(R.id.route_direction_details_service_message);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.stop_groups_nearby_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.nearby_groups_action_refresh:

			// Refresh asks for a new location, and the search follows from onLocationChanged; the
			// banner is redrawn from the current route direction straight away.
			startLocationHelper();
			displayServiceMessageIfAvailable();
			UsageTracking.instance(this).trackUXAction(
					"RouteDirectionDetailsRefresh");
			break;
		}
		// Every item is reported as consumed, including ids not handled above.
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no location yet, the screen locates again; otherwise it repeats only a search cut
		// short by onPause and leaves a finished list as it is.
		if (lastKnownLocation == null) {
			startLocationHelper();
		} else if (searchInterrupted) {
			searchInterrupted = false;
			searchForRouteDirectionWithNearbyStops(lastKnownLocation);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopLocationHelper();
		// The success and error callbacks set fetcherTask to null, so a non-null value here means
		// a search is still running and must be repeated on resume.
		if (fetcherTask != null) {
			searchInterrupted = true;
		}
		stopFetcherTask();
	}

	private void startLocationHelper() {
		showProgressElement(getString(R.string.location_progress));
		locationHelper.start();
	}

	private void stopLocationHelper() {
		locationHelper.stop();
	}

	private void stopFetcherTask() {
		if (fetcherTask != null) {
			fetcherTask.cancel(true);
		}
	}

	private void showProgressElement(String message) {
		// The progress row replaces whatever the stops section showed, and the change is announced
		// on the top-level adapter because that is the one attached to the ListView.
		stopsAdapter.setItems(ItemDataSourceFactory.toProgressItemDataList(this,
				message));
		topLevelListAdapter.notifyDataSetChanged();
	}

	private void displayServiceMessageIfAvailable() {
		if (shouldDisplayServiceMessage()) {
			serviceMessageView.setVisibility(View.VISIBLE);
			serviceMessageItem.setOnClickCommand(new Command() {
				@Override
				public void execute() {
					// Only the first message is opened and summarised, and this branch runs only
					// when hasServiceMessage is true.
					MessageActivity.launch(routeDirection.messages.get(0),
							StopsNearbyRouteDirectionActivity.this);
				}
			});
			serviceMessageItem
					.setServiceMessageContent(routeDirection.messages.get(0).shortMessage);
		} else {
			serviceMessageView.setVisibility(View.GONE);
		}
	}

	private boolean shouldDisplayServiceMessage() {
		return routeDirection.hasServiceMessage();
	}

	@Override
	public void onLocationServicesDisabled() {
		// Disabled or unavailable location services are shown the same way as a failed fix.
		onLocationFailed();
	}

	@Override
	public void onLocationServicesUnavailable() {
		onLocationFailed();
	}

	@Override
	public void onLocationFailed() {
		stopsAdapter.setItems(ItemDataSourceFactory.toNoHitsItemDataList(
				getString(R.string.location_failed)));
		topLevelListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLocationChanged(Location location) {
		// The location is stored first so onSaveInstanceState and onResume can reuse it, and the
		// helper is stopped once the search starts, so one fix gives one search.
		lastKnownLocation = location;
		searchForRouteDirectionWithNearbyStops(location);
		stopLocationHelper();
	}

	private void searchForRouteDirectionWithNearbyStops(Location location) {
		showProgressElement(getString(R.string.list_progress_awaiting_stops));
		// Any earlier task is cancelled before the field is replaced, so only the newest search is
		// tracked.
		stopFetcherTask();
		fetcherTask = new RouteDirectionNearbyFetcherTask(facade, this, this,
				routeDirection);
		fetcherTask.execute(location);
	}

	@Override
	public void onSearchSuccess(RouteDirection refreshedRouteDirection) {
		// Clearing the task marks the search as finished, so onPause will not flag it to be
		// repeated.
		fetcherTask = null;
		// The refreshed route direction replaces the one from the intent, so the banner and the
		// stop items use its current messages and stops.
		routeDirection = refreshedRouteDirection;
		displayServiceMessageIfAvailable();
		List<Stop> stops = refreshedRouteDirection.stops;
		// A null or empty stop list shows a single no-hits row instead.
		if (stops != null && !stops.isEmpty()) {
			stopsAdapter.setItems(ItemDataSourceFactory.stopsToItems(this, stops,
					routeDirection));
			topLevelListAdapter.notifyDataSetChanged();
		} else {
			stopsAdapter.setItems(ItemDataSourceFactory.toNoHitsItemDataList(
					getString(R.string.list_empty_no_hits)));
			topLevelListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSearchError(Exception caught) {
		fetcherTask = null;
		stopsAdapter.setItems(ItemDataSourceFactory.toNoHitsItemDataList(
				getString(R.string.list_group_search_failed)));
		topLevelListAdapter.notifyDataSetChanged();
		// The list shows the failure first, and then the error handler deals with the exception.
		errorHandler.handleError(caught);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (lastKnownLocation != null) {
			// The location is saved under the same key that readLastLocationFromState reads, and
			// nothing is saved if no fix has arrived.
			outState.putParcelable("EXTRA_LOCATION",
					lastKnownLocation);
		}
	}

}
