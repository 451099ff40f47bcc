/*
 * Shows the route search results between two places passed in the launch intent. onCreate reads
 * the places, binds the views and the favorite toggle, and starts SearchTask. SearchTask runs the
 * search off the main thread, then fades from the progress bar to either the empty view or the
 * plan list; a failed search goes to ErrorHandler with a command that finishes the activity. The
 * favorite toggle flips the from/to pair in RouteFavoriteStore through FavoriteStoreTask behind a
 * progress dialog. onPause cancels both tasks and closes the dialog; onResume restarts a cancelled
 * search and refreshes the favorite button.
 */
package no.brirotra.planner.routeplanner.travelplans;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortevio.aquarius_http.exception.RequestExecutorException;

import java.util.Date;
import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.routedirections.AnimationFactory;
import no.brirotra.planner.routeplanner.RoutePlannerActivity;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.storage.FromToTuple;
import no.brirotra.planner.routeplanner.storage.RouteFavoriteStore;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanTimeType;
import no.brirotra.planner.usersaved.Travel;
import no.brirotra.planner.utils.ActionBarHelper;
import no.brirotra.planner.utils.Command;
import no.brirotra.planner.utils.ErrorHandler;

public class TravelPlanListActivity extends AppCompatActivity {
    /**
     * Intent extra keys shared by createLaunchIntent and the read methods.
     */
    private static final String EXTRA_TRAVEL_PLAN_TIME_TYPE = "EXTRA_TRAVEL_PLAN_TIME_TYPE";
    private static final String EXTRA_FROM = "EXTRA_FROM";
    private static final String EXTRA_TO = "EXTRA_TO";
    private static final String EXTRA_TIME = "EXTRA_TIME";

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TravelPlanFromToView fromToView;
    /**
     * Kept so onPause can cancel it and onResume can see whether it was cancelled and must be
     * rerun.
     */
    private AsyncTask<Void, Void, List<TravelPlan>> searchTask;
    private TravelPlanAdapter travelPlanAdapter;
    private TravelPlanLayout contentLayout;
    private View emptyView;
    private Place from;
    private Place to;
    /**
     * Read from the intent in SearchTask.onPreExecute, which runs synchronously inside execute()
     * during onCreate. So it is set before any menu or result code uses it.
     */
    private TravelPlanTimeType travelPlanTimeType;
    private View saveRouteContainer;
    private View saveRouteBackground;
    private TextView saveRouteText;
    /**
     * Stays null when either place is the user's location, so code outside the favorite path
     * checks it first.
     */
    private RouteFavoriteStore favoriteStore;
    private AsyncTask<Void, Void, Void> favoriteTask;
    private FromToTuple fromToTuple;
    /**
     * Shown for a favorite toggle and closed when that task ends or in onPause.
     */
    private ProgressDialog progressDialog;

    public static Intent createLaunchIntent(
            Context context,
            Place from,
            Place to,
            Date time,
            TravelPlanTimeType travelPlanTimeType) {
        // The extras are read back with getSerializableExtra, so Place must be Serializable. The
        // change-route flag read by showChangeOption is not set here, so callers that want that
        // option add it themselves.
        Intent intent = new Intent(context, TravelPlanListActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_TO, to);
        intent.putExtra(EXTRA_TIME, time);
        intent.putExtra(EXTRA_TRAVEL_PLAN_TIME_TYPE, travelPlanTimeType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_plan_list);
        // Order matters. The places must be read before bindViews, whose favorite setup checks
        // them, and the views must be bound before launchSearch, whose onPreExecute fills
        // fromToView.
        readPlaces();
        bindViews();
        launchSearch();
        configureActionBar();
    }

    private void readPlaces() {
        from = readFrom();
        to = readTo();
        // Built once; the favorite check, add and remove all use this same pair.
        fromToTuple = new FromToTuple(from, to);
    }

    private void configureActionBar() {
        ActionBarHelper.setHomeAsUp(getSupportActionBar());
    }

    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.travel_plan_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        travelPlanAdapter = new TravelPlanAdapter();
        recyclerView.setAdapter(travelPlanAdapter);
        progressBar = (ProgressBar) findViewById(R.id.travel_plans_progress_bar);
        fromToView = (TravelPlanFromToView) findViewById(R.id.travel_plan_from_to);
        contentLayout = (TravelPlanLayout) findViewById(R.id.travel_plan_content_layout);
        emptyView = findViewById(R.id.travel_plan_empty_view);

        bindFavoriteLayouts();
    }

    private void bindFavoriteLayouts() {
        saveRouteContainer = findViewById(R.id.routeplanner_save_route_container);
        saveRouteBackground = findViewById(R.id.routeplanner_save_route_layout);
        saveRouteText = (TextView) findViewById(R.id.routeplanner_save_route);

        // When this branch returns, the store is never created, no click handler is set, and
        // onResume skips the refresh.
        if (!canSaveAsFavorite()) {
            /*
             * This could happen if current location is selected
             * as from or to field.
             */
            saveRouteContainer.setVisibility(View.GONE);
            return;
        }

        favoriteStore = new RouteFavoriteStore(this);
        bindSaveRouteButtonToLogic();
        updateFavoriteLayout();
    }

    private boolean canSaveAsFavorite() {
        return !from.isMyLocation() && !to.isMyLocation();
    }

    private void bindSaveRouteButtonToLogic() {
        saveRouteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite();
            }
        });
    }

    private void toggleFavorite() {
        showFavoriteProgressDialog();
        // The dialog is shown before the task starts and closed in its onPostExecute or in
        // onPause.
        favoriteTask = new FavoriteStoreTask().execute();
    }

    private void showFavoriteProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.favorites_progress_message));
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    private void launchSearch() {
        searchTask = new SearchTask().execute();
        // Focus is signalled on the progress bar so accessibility services pick up the loading
        // state.
        progressBar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    private TravelPlanTimeType readTravelPlanTimeType() {
        return (TravelPlanTimeType)getIntent().getSerializableExtra(EXTRA_TRAVEL_PLAN_TIME_TYPE);
    }

    private Date readTime() {
        return (Date) getIntent().getSerializableExtra(EXTRA_TIME);
    }

    private Place readTo() {
        return (Place) getIntent().getSerializableExtra(EXTRA_TO);
    }

    private Place readFrom() {
        return (Place) getIntent().getSerializableExtra(EXTRA_FROM);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelFavoriteTask();
        // Only an unfinished search is cancelled, so onResume reruns just a search that was cut
        // off; one that already finished stays as it is.
        cancelSearchTask();
        dismissProgress();
    }

    private void cancelFavoriteTask() {
        if (favoriteTask != null) {
            favoriteTask.cancel(true);
        }
    }

    private void cancelSearchTask() {
        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
            searchTask.cancel(true);
        }
    }

    private void trackRoutePlannerSearchExecuted() {
        String action = "RoutePlannerSearch";

        UsageTracking.instance(this).trackAppAction(action);
    }

    private void trackRoutePlannerSearchSuccess(List<TravelPlan> results) {
        String action = "RoutePlannerSearchSuccess";

        // A null list is reported as count 0; four plans report 4.
        String count = results != null ? String.valueOf(results.size()) : "0";

        UsageTracking.instance(this).trackAppAction(action, count);
    }

    private void trackRoutePlannerSearchFailed() {
        String action = "RoutePlannerSearchFailed";

        UsageTracking.instance(this).trackAppAction(action);
    }

    private void handleResult(
            List<TravelPlan> results,
            Place from,
            Place to,
            TravelPlanTimeType timeType) {
        travelPlanAdapter.setPlans(results);
        travelPlanAdapter.setFromPlace(from);
        travelPlanAdapter.setToPlace(to);
        travelPlanAdapter.setTravelPlanTimeType(timeType);
        // Called after the adapter gets the plans, so the header and list are laid out with the
        // results before the list height is stretched.
        contentLayout.changeListViewHeight();
        AnimationFactory.crossFadeViews(contentLayout, progressBar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            recyclerView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SCROLLED);
        }
    }

    private void updateFavoriteLayout() {
         // Queries the store on the main thread. A saved pair gets the yellow remove button, any
         // other the red save button. This needs favoriteStore, so it runs only once the store
         // exists.
         if (favoriteStore.isFavorite(fromToTuple)) {
            saveRouteBackground.setBackgroundResource(R.drawable.bg_yellow_button);
            saveRouteText.setText(getString(R.string.routeplanner_remove_route));
        } else {
            saveRouteBackground.setBackgroundResource(R.drawable.bg_red_button);
            saveRouteText.setText(getString(R.string.routeplanner_save_route));
        }
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.travel_details, menu);
        // The shared details menu is reused with its refresh and map items hidden; the change item
        // is only ever shown here, never hidden.
        menu.findItem(R.id.travel_details_refresh).setVisible(false);
        menu.findItem(R.id.travel_details_map).setVisible(false);

        if (showChangeOption()) {
            menu.findItem(R.id.travel_change).setVisible(true);
        }

        return true;
    }

    private boolean showChangeOption() {
        // False when the extra is absent.
        return getIntent().getBooleanExtra("EXTRA_CHANGE_ROUTE", false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.travel_change:
                openRoutePlannerWithFromToFieldsFilledOut();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openRoutePlannerWithFromToFieldsFilledOut() {
        // Reopens the planner prefilled with the current places and the time type read by the last
        // search; the search time itself is not passed.
        Travel travel = new Travel(null, from, to, travelPlanTimeType);
        Intent intent = RoutePlannerActivity.createLaunchIntent(this, travel);
        startActivity(intent);
    }

    private void trackFavoriteRemoved() {
        String tag = "Route";
        UsageTracking.instance(this).trackFavoriteRemoved(tag);
    }

    private void trackFavoriteAdded() {
        String tag = "Route";
        UsageTracking.instance(this).trackFavoriteAdded(tag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracked on every resume, not only on first launch.
        UsageTracking.instance(getApplication()).trackScreenView("TravelPlanList");
        // A search cancelled in onPause never reaches onPostExecute, so without this rerun the
        // progress bar would stay up.
        if (searchTask != null && searchTask.isCancelled()) {
            launchSearch();
        }
        if (favoriteStore != null) {
            // Re-read so the button reflects the store's current state after the activity was
            // away.
            updateFavoriteLayout();
        }
    }

    private class SearchTask extends AsyncTask<Void, Void, List<TravelPlan>> {
        /**
         * Carries a request failure from the background thread to onPostExecute; other exception
         * types are not caught here.
         */
        private RequestExecutorException caught;
        private Date time;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            trackRoutePlannerSearchExecuted();

            fromToView.setFromPlace(from);
            fromToView.setToPlace(to);
            // Time and type are read on the main thread before the background search uses them.
            time = readTime();
            travelPlanTimeType = readTravelPlanTimeType();
        }

        @Override
        protected List<TravelPlan> doInBackground(Void... params) {
            // Stays null when the request fails; caught is what tells a failure apart from an
            // empty result.
            List<TravelPlan> travelPlans = null;
            TravelPlanSearcher searcher = new TravelPlanSearcher();
            try {
                travelPlans = searcher.planRoute(from, to, time, travelPlanTimeType);
            } catch (RequestExecutorException e) {
                caught = e;
            }
            return travelPlans;
        }

        @Override
        protected void onPostExecute(List<TravelPlan> result) {
            // AsyncTask skips onPostExecute for a cancelled task, so this runs only for a search
            // that ran to completion.
            if (caught == null) {
                trackRoutePlannerSearchSuccess(result);

                // A null or empty result still counts as a success, but it shows the empty view
                // instead of the list.
                if (result == null || result.isEmpty()) {
                    AnimationFactory.crossFadeViews(emptyView, progressBar);
                } else {
                    handleResult(result, from, to, travelPlanTimeType);
                }

                // The favorite button is revealed only after a successful search, and only when
                // neither place is the user's location.
                if (canSaveAsFavorite()) {
                    saveRouteContainer.setVisibility(View.VISIBLE);
                }
            } else {
                trackRoutePlannerSearchFailed();

                ErrorHandler errorHandler = new ErrorHandler(TravelPlanListActivity.this);
                // Hands the failure to ErrorHandler with a command that closes this screen.
                errorHandler.handleError(caught, new Command() {
                    @Override
                    public void execute() {
                        TravelPlanListActivity.this.finish();
                    }
                }, false);
            }
        }
    }

    private class FavoriteStoreTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Reads the current state and flips it, so this one task handles both save and remove;
            // the tracking calls also run on the background thread.
            if (favoriteStore.isFavorite(fromToTuple)) {
                favoriteStore.remove(fromToTuple);
                trackFavoriteRemoved();
            } else {
                favoriteStore.add(fromToTuple);
                trackFavoriteAdded();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Back on the main thread, the button is redrawn for the new state and the dialog is
            // closed.
            updateFavoriteLayout();
            dismissProgress();
        }
    }
}
