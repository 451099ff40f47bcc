/*
 * Runs a route-direction search off the main thread through the facade and reports the result or
 * the error to the callback on the main thread.
 */
package no.brirotra.planner.routedirections;

import android.os.AsyncTask;

import java.util.List;

import no.brirotra.planner.routedirections.facade.RouteDirectionFacade;
import no.brirotra.planner.stopgroups.domain.RouteDirection;

public class RouteDirectionQueryFetcherTask extends AsyncTask<String, Void, List<RouteDirection>> {

    private RouteDirectionFacade facade;
    /**
     * Set on the background thread when the search fails and read in onPostExecute to choose
     * between the error and success callbacks.
     */
    private Exception caught = null;
    private RouteDirectionsTaskCallback callback;

    public RouteDirectionQueryFetcherTask(RouteDirectionFacade facade, RouteDirectionsTaskCallback callback) {
        this.facade = facade;
        this.callback = callback;
    }

    @Override
    protected List<RouteDirection> doInBackground(String... params) {
        // Only the first parameter is used as the search query.
        String query = params[0];

        try {
            return facade.getByQuery(query);
        } catch (Exception e) {
            // Any exception is kept rather than thrown, so the failure reaches the callback
            // instead of ending the task.
            caught = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<RouteDirection> routeDirections) {
        super.onPostExecute(routeDirections);
        // A recorded exception takes precedence; the success callback gets the list, which comes
        // straight from the facade.
        if (caught != null) {
            callback.onSearchError(caught);
        } else {
            callback.onSearchSuccess(routeDirections);
        }
    }

}
