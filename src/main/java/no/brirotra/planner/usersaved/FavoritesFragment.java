/*
 * Shows the user's saved departures, routes and travels in one list and keeps that list current.
 * On view creation it binds the widgets and reads all three lists from their stores. It then hands
 * the lists to a FavoriteFragmentListManager, which owns the adapter. On each resume it reads the
 * stores again, compares the results with the held lists and pushes only changed lists to the
 * manager. Departures also get fresh passing times from a background RefreshPassingTimesTask,
 * whose result is put back in list order, saved through FavoritesStoreTask and shown. The overlay
 * view reports progress or errors, and the held lists are state shared by the UI thread and both
 * tasks.
 */
package no.brirotra.planner.usersaved;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tortevio.aquarius_http.exception.RequestExecutorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.departure.Departure;
import no.brirotra.planner.departure.favorite.DepartureFavoriteStore;
import no.brirotra.planner.favorite.DeparturePassingTimesFacade;
import no.brirotra.planner.favorite.edit.RearrangeFavoriteSectionsActivity;
import no.brirotra.planner.message.domain.Message;
import no.brirotra.planner.routeplanner.storage.FromToTuple;
import no.brirotra.planner.routeplanner.storage.RouteFavoriteStore;
import no.brirotra.planner.routeplanner.storage.TravelFavoriteStore;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.utils.ErrorHandler;
import no.brirotra.planner.views.MessageView;
import no.brirotra.planner.views.RefreshTextView;

public class FavoritesFragment extends Fragment {

    public static final String EXTRA_CHANGE_ROUTE = "EXTRA_CHANGE_ROUTE";
    public static final String EXTRA_CHANGE_TRAVEL = "EXTRA_CHANGE_TRAVEL";

    // \ - the widgets
    private ListView listView;
    /**
     * Shown in place of the list when all three favorite lists are null or empty; see updateUI.
     */
    private TextView emptyView;
    /**
     * Receives general service messages through showAlertMessageDisplay.
     */
    private MessageView shortMessageAlertView;
    /**
     * Overlay that shows the refresh text while passing times load and an error text when loading
     * fails.
     */
    private RefreshTextView refreshView;
    // / - the widgets

    // \ - data lists
    private List<Departure> favoriteDepartures;
    /**
     * The held lists; the refresh methods compare fresh store reads with these to decide whether
     * the adapter needs new data.
     */
    private List<FromToTuple> favoriteRoutes;
    private List<Travel> favoriteTravels;
    // / - data lists

    private RefreshPassingTimesTask refreshPassingTimesTask;
    private FavoriteFragmentListManager listManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.favorites_fragment, null);

        // Order matters: listView must be bound before the manager is built, and the lists must be
        // loaded first because the manager is created with them.
        bindElementsToView(ret);
        loadFavoritesFromStore();
        initListManager();

        return ret;
    }

    private void bindElementsToView(View view) {
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);

        refreshView = (RefreshTextView) view.findViewById(R.id.favorites_refresh_overlay);
        refreshView.setAutoHideOnClick();
        refreshView.hideWhenMeasured();

        listView = (ListView) view.findViewById(R.id.user_saved_data_list);

        emptyView = (TextView) view.findViewById(R.id.favorites_empty_view);

        shortMessageAlertView = (MessageView) view.findViewById(R.id.general_deviation_message_text);
    }

    private void loadFavoritesFromStore() {

        // read favorite data
        RouteFavoriteStore routeFavoriteStore = new RouteFavoriteStore(getActivity());
        favoriteRoutes = routeFavoriteStore.getAll();

        DepartureFavoriteStore departureFavoriteStore = new DepartureFavoriteStore(getActivity());
        favoriteDepartures = departureFavoriteStore.getAll();

        TravelFavoriteStore travelFavoriteStore=new TravelFavoriteStore(getActivity());
        favoriteTravels=travelFavoriteStore.getAllAfterDeletingOldTravels();
    }

    private void initListManager() {
        listManager = new FavoriteFragmentListManager(getActivity(), listView, favoriteDepartures, favoriteRoutes, favoriteTravels);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Called after each data change so that exactly one of the list and the empty label is
     * visible, matching favoritesAreEmpty.
     */
    private void updateUI() {
        if (favoritesAreEmpty()) {
            // show empty label
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // show saved details
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * True only when departures, routes and travels are each null or empty; one entry in any list
     * keeps the list visible.
     */
    public boolean favoritesAreEmpty() {
        return
                favoriteDeparturesAreEmpty() &&
                        (favoriteRoutes == null || favoriteRoutes.isEmpty()) &&
                        (favoriteTravels == null ||   favoriteTravels.isEmpty());

    }
    // =============================
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.saved_details_fragment_menu, menu);

        // disable reorder functionality if not supported
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // HONEYCOMB is API level 11; on older devices the item stays in the menu but is
            // invisible.
            MenuItem editItem = menu.findItem(R.id.saved_details_fragment_action_edit);
            editItem.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so the event counts as handled even for ids not listed
        // here.
        switch (item.getItemId()) {
            case R.id.saved_details_fragment_action_refresh: // refresh schedules
                // A cancelled AsyncTask does not deliver onPostExecute, so only the newest refresh
                // updates the list.
                if (refreshPassingTimesTask != null) {
                    refreshPassingTimesTask.cancel(true);
                }
                UsageTracking.instance(getActivity()).trackUXAction("FavoriteRefresh");
                executeDepartureRefresh(); // refresh
                break;
            case R.id.saved_details_fragment_action_edit: // edit sections
                // open edit view
                Intent intent =
                        RearrangeFavoriteSectionsActivity.createLaunchIntent(getActivity(), listManager.getSectionHeaders());
                // The edit activity gets the current section headers; onResume, which runs again
                // when the user returns, calls orderSections before reloading data.
                startActivity(intent);


                break;
        }


        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        listManager.orderSections();
        refreshAllFavorites();
    }

    /**
     * Reads all three stores and replaces a held list only where it differs; departures also
     * request new passing times whenever any are held.
     */
    public void refreshAllFavorites() {
        // update favorite data
        updateDepartureFavorites();
        updateRoutesFavorites();
        updateTravelsFavorites();

        updateUI(); // updates views based on  new data
    }

    private void updateDepartureFavorites() {
        // ==== fetch new favorites data ====
        DepartureFavoriteStore departureStore = new DepartureFavoriteStore(getActivity());
        List<Departure> favoritesFromStore = departureStore.getAll();

        // Stored departures may carry passing times, notes and messages from an earlier
        // FavoritesStoreTask save. These are cleared so that only times copied from the held list
        // or fetched anew are shown.
        wipePassingTimes(favoritesFromStore);

        wipeNotesAndServiceMessages(favoritesFromStore);

        refreshDeparture(favoritesFromStore); // will update list if data has changed
    }

    private void wipePassingTimes(List<Departure> departures) {
        if (departures != null) {
            for (Departure departure : departures)
                wipePassingTimes(departure);
        }
    }

    private void wipePassingTimes(Departure departure) {
        RouteDirection routeDirection = departure.getRouteDirection();
        if (routeDirection != null) {
            routeDirection.passingTimes = null;
        }
    }

    private void wipeNotesAndServiceMessages(List<Departure> departures) {
        if (departures != null) {
            for (Departure departure : departures){
                departure.getRouteDirection().notes=null;
                departure.getRouteDirection().messages=null;
            }
        }
    }

    /**
     * Compares with the held list via Departure.equals and picks one of three cases. Every case
     * ends in a passing-time request, which executeDepartureRefresh skips when the held list is
     * empty.
     */
    private void refreshDeparture(List<Departure> newFavorites) {

        if (favoriteDepartures == null) {
            // first load
            favoriteDepartures = newFavorites;
            listManager.performDepartureUpdateOnAdapter(favoriteDepartures);

            executeDepartureRefresh(); // get new passing times for favorites
        } else if (!favoriteDepartures.equals(newFavorites)) {
            // list changed

            // update favorites list and new content into adapter
            // first copy passing times to preserve data, if available
            copyPassingTimes(newFavorites);

            // Must come after copyPassingTimes, which reads the old list from this field. For
            // example, old [A with times] and new [A, C] gives A its old times, while C stays
            // empty until the refresh returns.
            favoriteDepartures = newFavorites;

            listManager.performDepartureUpdateOnAdapter(favoriteDepartures);

            // get new passing times for favorites
            executeDepartureRefresh();
        } else {
            // no changes to departure list
            executeDepartureRefresh();
        }

        // Reached in all three cases. When the lists were equal, the freshly read list was dropped
        // and the held one keeps its current times.
        updateUI();
    }

    /**
     * Saves favoriteDepartures as it stands when the background step runs, off the UI thread.
     */
    private void triggerFavoriteSave() {
        new FavoritesStoreTask(getActivity()).execute();
    }

    private void executeDepartureRefresh() {
        // only refresh when there are any favorite departures
        if (!favoriteDeparturesAreEmpty()) {
            refreshPassingTimesTask = new RefreshPassingTimesTask(getActivity());
            refreshPassingTimesTask.execute();
        }
    }


    private boolean favoriteDeparturesAreEmpty() {
        return favoriteDepartures == null || favoriteDepartures.size() == 0;
    }

    /**
     * Matches each new departure against every old one by Departure.equals. A new departure with
     * no equal old one keeps its cleared passing times.
     */
    private void copyPassingTimes(List<Departure> newFavorites) {
        for (Departure newFavorite : newFavorites) {
            for (Departure oldFavorite : favoriteDepartures) {
                if (newFavorite.equals(oldFavorite)) {
                    newFavorite
                            .getRouteDirection()
                            .passingTimes = oldFavorite
                            .getRouteDirection()
                            .passingTimes;
                }
            }
        }
    }

    private void updateRoutesFavorites() {
        // ==== fetch new favorites data ====
        RouteFavoriteStore routeFavoritesStore = new RouteFavoriteStore(getActivity());
        List<FromToTuple> favoritesFromStore = routeFavoritesStore.getAll();

        routeRefresh(favoritesFromStore); // will update list if data has changed
    }

    private void routeRefresh(List<FromToTuple> newFavorites) {
        // A null held list counts as changed, so the first call pushes data to the adapter and
        // updates the labels.
        if (favoriteRoutes == null || !favoriteRoutes.equals(newFavorites)) {
            // list changed

            // update data and new content into adapter
            favoriteRoutes = newFavorites;

            listManager.performRouteUpdateOnAdapter((ArrayList<FromToTuple>) favoriteRoutes);

            updateUI();
        }
    }

    private void updateTravelsFavorites() {
        // ==== fetch new favorites data ====
        TravelFavoriteStore travelsFavoritesStore = new TravelFavoriteStore(getActivity());
        List<Travel> favoritesFromStore = travelsFavoritesStore.getAllAfterDeletingOldTravels();

        travelsRefresh(favoritesFromStore); // will update list if data has changed
    }

    private void travelsRefresh(List<Travel> newFavorites) {
        // Same rule as routeRefresh: a null held list or any difference replaces the list and
        // updates the adapter and labels.
        if (favoriteTravels == null || !favoriteTravels.equals(newFavorites)) {
            // list changed

            // update data and new content into adapter
            favoriteTravels = newFavorites;

            listManager.performTravelUpdateOnAdapter(favoriteTravels);

            updateUI();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here keeps the task's result from reaching the list after the fragment leaves
        // the screen.
        if (refreshPassingTimesTask != null)
            refreshPassingTimesTask.cancel(true);

        refreshView.hideAnimated();
    }

    // ============= FavoritesStoreTask =============
    private class FavoritesStoreTask extends AsyncTask<Void, Void, Void> {

        // ---- fields ----
        private final Context context;
        // ---- / fields ----

        public FavoritesStoreTask(Context context) {
            // Keeps the application context rather than the one passed in.
            this.context = context.getApplicationContext();
        }

        @Override
        protected Void doInBackground(Void... params) {
            DepartureFavoriteStore departureFavoriteStore = new DepartureFavoriteStore(context);
            // Persists whatever favoriteDepartures holds when this runs, including passing times
            // from the latest refresh.
            departureFavoriteStore.save(favoriteDepartures);

            return null;
        }
    }
    // ============= / FavoritesStoreTask =============

    // ============= RefreshPassingTimesTask =============
    private class RefreshPassingTimesTask extends AsyncTask<Void, Void, List<Departure>> {

        /**
         * Written on the worker thread in doInBackground and read on the UI thread in
         * onPostExecute; volatile makes the write visible across threads.
         */
        private volatile Exception caught = null;
        private ErrorHandler errorHandler;

        public RefreshPassingTimesTask(Context context) {
            this.errorHandler = new ErrorHandler(context.getApplicationContext());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Marks departures as updating in the adapter and shows the overlay before the request
            // starts.
            listManager.setDeparturesUpdating(true);
            refreshView.setText(getActivity().getString(R.string.refresh_text));
            refreshView.showAnimated();
        }

        @Override
        protected List<Departure> doInBackground(Void... voids) {
            List<Departure> ret = null;

            try {
                // Reads the held list from the worker thread; onPostExecute puts the result back
                // into the held list's order.
                ret = DeparturePassingTimesFacade.updatePassingTimes(favoriteDepartures);
            } catch (RequestExecutorException e1) {
                // Only RequestExecutorException is caught; the method then returns null and the
                // error is reported on the UI thread.
                caught = e1;
            }

            return ret;
        }

        @Override
        protected void onPostExecute(List<Departure> updatedDepartures) {
            listManager.setDeparturesUpdating(false);

            // The exception is checked before the list, so a null result from a failed request is
            // never mapped.
            if (caught != null) {

                // error handling
                refreshView.setErrorState(errorHandler.getErrorString(caught));
                errorHandler.handleError(caught, null, true);

            } else {
                favoriteDepartures = mapNewDeparturesToOldDeparturesPosition(updatedDepartures, favoriteDepartures);
                triggerFavoriteSave();

                refreshView.hideAnimated();

                listManager.performDepartureUpdateOnAdapter(favoriteDepartures);
            }
        }

        /**
         * Indexes the old list by stop identifier joined with route direction identifier, then
         * writes each updated departure at the index of its key. For example, old [A, B] gives A→0
         * and B→1, so updated [B', A'] yields [A', B']. Old entries with no updated match stay as
         * they were, and the input list itself is left unchanged.
         */
        private ArrayList<Departure> mapNewDeparturesToOldDeparturesPosition(List<Departure> newDepartures, List<Departure> favoriteDepartures) {
            HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
            ArrayList<Departure> ret = new ArrayList<Departure>(favoriteDepartures);

            // old first
            Departure departure;
            for (int i = 0; i < favoriteDepartures.size(); i++) {
                departure = favoriteDepartures.get(i);
                hashMap.put(departure.getStop().identifier + departure.getRouteDirection().identifier, i);
            }

            // then set the new in the position of the old
            for(int i=0; i<newDepartures.size(); i++){
                departure=newDepartures.get(i);
                Integer oldIndex=hashMap.get(departure.getStop().identifier+departure.getRouteDirection().identifier);
                ret.set(oldIndex,departure);
            }
            return ret;

        }
    }
    // ============= / RefreshPassingTimesTask =============

    // ============= ShortMessageAlertDisplay =============
    public void showAlertMessageDisplay(Message generalServiceMessage) {

        shortMessageAlertView.setMessage(generalServiceMessage);
    }

}
