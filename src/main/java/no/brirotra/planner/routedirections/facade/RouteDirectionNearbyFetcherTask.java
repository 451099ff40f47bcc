/*
 * Runs the nearby-stops lookup for one route direction off the main thread and reports the result
 * to a callback. doInBackground records any exception in a field instead of throwing.
 * onPostExecute then picks the error or success callback from that field.
 */
package no.brirotra.planner.routedirections.facade;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import no.brirotra.planner.routedirections.details.StopTaskCallback;
import no.brirotra.planner.stopgroups.domain.RouteDirection;

public class RouteDirectionNearbyFetcherTask extends AsyncTask<Location, Void, RouteDirection> {
private StopTaskCallback callback;
private Context context;
private Exception caught;
private RouteDirectionFacade facade;
private RouteDirection routeDirection;

public RouteDirectionNearbyFetcherTask(RouteDirectionFacade facade, StopTaskCallback callback,
		Context context, RouteDirection routeDirection) {
	this.caught = null;
	this.facade = facade;
	this.callback = callback;
	this.context = context;
	this.routeDirection = routeDirection;
}

@Override protected RouteDirection doInBackground(Location... params) {
	// Only the first location is used. A null location fails inside the try below and is reported
	// through onSearchError.
	Location location = params[0];

	RouteDirection routeDirectionWithStops;
	try {
		routeDirectionWithStops = facade
				.getRouteDirectionWithNearbyStops(context, routeDirection, location.getLatitude(),
						location.getLongitude());
	} catch (Exception e) {
		caught = e;
		return null;
	}
	return routeDirectionWithStops;
}

@Override protected void onPostExecute(RouteDirection stop) {
	super.onPostExecute(stop);

	if (caught != null) {
		callback.onSearchError(caught);
	} else {
		callback.onSearchSuccess(stop);
	}
}
}
