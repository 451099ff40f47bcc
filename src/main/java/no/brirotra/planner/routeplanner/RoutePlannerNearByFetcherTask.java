/*
 * Looks up places near a location on a background thread and turns them into list items. It
 * reports back on the main thread: onSearchError if anything threw, otherwise onSearchSuccess with
 * the items.
 */
package no.brirotra.planner.routeplanner;

import android.app.Activity;
import android.location.Location;
import android.os.AsyncTask;

import java.util.List;

import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.place.PlaceFacade;
import no.brirotra.planner.search.datasource.ItemDataSource;
import no.brirotra.planner.search.datasource.ItemDataSourceFactory;
import no.brirotra.planner.stopgroups.task.ItemDataSourceCallBack;

public class RoutePlannerNearByFetcherTask extends AsyncTask<Location, Void, List<? extends ItemDataSource>> {

	private final ItemDataSourceCallBack callback;
	/**
	 * Written on the worker thread and read in onPostExecute to choose which callback runs.
	 */
	private Exception caught = null;
	private final Activity activity;

	public RoutePlannerNearByFetcherTask(Activity activity, ItemDataSourceCallBack callback) {
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	protected List<? extends ItemDataSource> doInBackground(Location... params) {
		List<? extends ItemDataSource> result = null;
		
		// Only the first location is used, so execute must be given at least one.
		Location location = params[0];
		try {

			PlaceFacade placeFacade = new PlaceFacade();
			List<Place> places = placeFacade.getNearby(location.getLatitude(), location.getLongitude());
			result = ItemDataSourceFactory.placesToItems(activity, places);
		} catch (Exception e) {
			caught = e;
		}

		return result;
	}

	@Override
	protected void onPostExecute(List<? extends ItemDataSource> result) {
		super.onPostExecute(result);
		// After an error the result is null, and only the error callback is called.
		if (caught != null) {
			callback.onSearchError(caught);
		} else {
			callback.onSearchSuccess(result);
		}
	}
}
