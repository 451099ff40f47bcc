/*
 * Runs a place search on AsyncTask's background thread and reports the outcome to the callback on
 * the UI thread. Any exception from PlaceFacade is kept and reported through onSearchError instead
 * of onSearchSuccess. On success the places are wrapped as ItemDataSource items for the search
 * list.
 */
package no.brirotra.planner.routeplanner.place;

import android.os.AsyncTask;

import java.util.List;

import no.brirotra.planner.routeplanner.RouteplannerSearchActivity;
import no.brirotra.planner.search.datasource.ItemDataSource;
import no.brirotra.planner.search.datasource.ItemDataSourceFactory;
import no.brirotra.planner.stopgroups.task.ItemDataSourceCallBack;

public class RoutePlannerQueryFetcherTask extends AsyncTask<String, Void, List<Place>> {

    private final RouteplannerSearchActivity activity;
    /**
     * Set in doInBackground and read in onPostExecute; AsyncTask makes the background write
     * visible on the UI thread.
     */
    private Exception caught = null;
    private ItemDataSourceCallBack callback;

    public RoutePlannerQueryFetcherTask(RouteplannerSearchActivity activity, ItemDataSourceCallBack callback) {

        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected List<Place> doInBackground(String... params) {

        // Only the first parameter is used as the query.
        String query = params[0];
        List<Place> places = null;
        try {
            PlaceFacade placeFacade = new PlaceFacade();
            places = placeFacade.getByQuery(query);
        } catch (Exception e) {
            caught = e;
        }

        return places;
    }

    @Override
    protected void onPostExecute(List<Place> places) {

        super.onPostExecute(places);

        // When an exception was caught, places is null, so the error branch must run before any
        // conversion.
        if(caught != null) {
            callback.onSearchError(caught);
        } else {

            List<ItemDataSource> itemDataSources = ItemDataSourceFactory.placesToItems(activity, places);
            callback.onSearchSuccess(itemDataSources);
        }
    }
}
