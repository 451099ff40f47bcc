/*
 * Looks up route directions near a location off the UI thread and reports them as list items.
 * doInBackground queries the facade and converts the results, and it records any exception in a
 * field instead of throwing. onPostExecute then passes either that error or the items to the
 * callback.
 */
package no.brirotra.planner.routedirections;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import java.util.List;

import no.brirotra.planner.routedirections.facade.RouteDirectionFacade;
import no.brirotra.planner.search.datasource.ItemDataSource;
import no.brirotra.planner.search.datasource.ItemDataSourceFactory;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.task.ItemDataSourceCallBack;

public class RouteDirectionsNearByFetcherTask extends
		AsyncTask<Location, Void, List<? extends ItemDataSource>> {

	private Exception caught = null;
	private final ItemDataSourceCallBack callback;
	private final Context context;

	public RouteDirectionsNearByFetcherTask(Context context,
			ItemDataSourceCallBack callback) {
		this.callback = callback;
		this.context = context;
	}

	@Override
	protected List<? extends ItemDataSource> doInBackground(Location... params) {
		// At least one location must be passed, and only the first is used; it is read before the
		// try block, so a missing one never reaches onSearchError.
		Location location = params[0];
		List<ItemDataSource> items = null;
		try {
			RouteDirectionFacade facade = new RouteDirectionFacade();
			List<RouteDirection> nearby = facade.getNearby(
					location.getLatitude(), location.getLongitude());
			items = ItemDataSourceFactory.RouteDirectionToItemList(context,
					nearby);
		} catch (Exception e) {
			caught = e;
		} 
		return items;
	}

	@Override
	protected void onPostExecute(List<? extends ItemDataSource> result) {
		super.onPostExecute(result);
		// A recorded exception means items stayed null, so the error path runs and the null list
		// is never handed on.
		if (caught != null) {
			callback.onSearchError(caught);
		} else {
			callback.onSearchSuccess(result);
		}
	}

}
