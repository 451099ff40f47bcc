/*
 * Shows one travel plan passed in through the launch intent as a list and a map, which a
 * ViewFlipper switches between with a 3D flip. It also lets the user save or remove the trip as a
 * favorite and refreshes live data for steps that carry a call identifier. The from/to places,
 * plan and time type are read back from the intent extras whenever needed, and those same four
 * values form the Travel used for favorite lookups. Each onResume starts a RefreshTask whose
 * updates go to the list fragment. onPause cancels both background tasks, hides the refresh
 * overlay and dismisses any progress dialog.
 */
package no.brirotra.planner.routeplanner.travelplans.details;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.apache.commons.lang3.StringUtils;
import com.tortevio.aquarius_http.exception.RequestExecutorException;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.pathway.Flip3dAnimation;
import no.brirotra.planner.routeplanner.RoutePlannerActivity;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.storage.TravelFavoriteStore;
import no.brirotra.planner.routeplanner.travelplans.details.fragment.TravelPlanListFragment;
import no.brirotra.planner.routeplanner.travelplans.details.fragment.TravelPlanMapFragment;
import no.brirotra.planner.routeplanner.travelplans.details.update.TravelPlanUpdate;
import no.brirotra.planner.routeplanner.travelplans.details.update.TravelPlanUpdater;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanTimeType;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep;
import no.brirotra.planner.usersaved.Travel;
import no.brirotra.planner.utils.ActionBarHelper;
import no.brirotra.planner.utils.ErrorHandler;
import no.brirotra.planner.views.RefreshTextView;

public class TravelPlanDetailsActivity extends AppCompatActivity {

    private static final String EXTRA_TRAVEL_FROM_PLACE = "EXTRA_TRAVEL_FROM_PLACE";
    private static final String EXTRA_TRAVEL_TO_PLACE = "EXTRA_TRAVEL_TO_PLACE";
    private static final String EXTRA_TRAVEL_PLAN = "EXTRA_TRAVEL_PLAN";
    private static final String EXTRA_TRAVEL_TYPE = "EXTRA_TRAVEL_TYPE";
    /**
     * Flipper child positions, and getToggleIconForPagerItem switches on the same values 0 and 1.
     */
    private static final int LIST_FRAGMENT_INDEX = 0;
    private static final int MAP_FRAGMENT_INDEX = 1;
    private TravelFavoriteStore favoriteStore;
    /**
     * Kept so onPause can cancel a favorite toggle still running.
     */
    private AsyncTask<Void, Void, Void> favoriteTask;
    private TravelPlan travelPlan;
    private TravelPlanMapFragment mapFragment;
    private TravelPlanListFragment listFragment;
    private ViewFlipper flipper;
    private RefreshTextView refreshView;
    private ProgressDialog progressDialog;
    /**
     * The latest refresh, replaced on each executeRefresh and kept so a manual refresh or onPause
     * can cancel it.
     */
    private RefreshTask refreshTask;
    private View saveRouteContainer;
    private View saveRouteBackground;
    private TextView saveRouteText;

    /**
     * Each value is read back with getSerializableExtra, so each must travel as a Serializable
     * extra.
     */
    public static Intent createLaunchIntent(Context context, Place fromPlace, Place toPlace, TravelPlan travelPlan, TravelPlanTimeType timeType) {
        Intent intent = new Intent(context, TravelPlanDetailsActivity.class);
        intent.putExtra(EXTRA_TRAVEL_FROM_PLACE, fromPlace);
        intent.putExtra(EXTRA_TRAVEL_TO_PLACE, toPlace);
        intent.putExtra(EXTRA_TRAVEL_PLAN, travelPlan);
        intent.putExtra(EXTRA_TRAVEL_TYPE, timeType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_plan_details);
        // Order matters: travelPlan must be set before the fragments receive it and before the
        // favorite check. initFavorites must run before updateFavoriteLayout and bindSaveButton,
        // which use the views and store it assigns.
        bindRefreshView();
        configureActionBar();
        travelPlan = getTravelPlanExtra();
        setupViewFlipper();
        setupFragments();
        initFavorites();
        updateFavoriteLayout();
        bindSaveButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, and replaces any refresh that onPause
        // cancelled.
        executeRefresh();
        trackCurrentDisplayedFragment();
    }

    private void trackCurrentDisplayedFragment() {
        trackFragmentAtIndex(flipper.getDisplayedChild());
    }

    private void trackFragmentAtIndex(int fragmentIndex) {
        if(fragmentIndex == LIST_FRAGMENT_INDEX) {
            UsageTracking.instance(getApplication()).trackScreenView("TravelPlanDetails");
        } else {
            UsageTracking.instance(getApplication()).trackScreenView("TravelPlanMap");
        }
    }

    private void bindRefreshView() {
        refreshView = (RefreshTextView) findViewById(R.id.travel_plan_refresh_overlay);
        refreshView.setAutoHideOnClick();
        // Hiding waits for the first pre-draw, when the overlay has been measured. The listener
        // removes itself so it runs once, and returning false cancels that drawing pass so the
        // overlay is not drawn before it hides.
        refreshView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                refreshView.getViewTreeObserver().removeOnPreDrawListener(this);
                refreshView.hideWhenMeasured();
                return false;
            }
        });
    }

    private void configureActionBar() {
        ActionBarHelper.setHomeAsUp(getSupportActionBar());
    }

    private Place getFromPlace() {
        return (Place) getIntent().getSerializableExtra(EXTRA_TRAVEL_FROM_PLACE);
    }

    private Place getToPlace() {
        return (Place) getIntent().getSerializableExtra(EXTRA_TRAVEL_TO_PLACE);
    }

    private TravelPlan getTravelPlanExtra() {
        return (TravelPlan) getIntent().getSerializableExtra(EXTRA_TRAVEL_PLAN);
    }

    private TravelPlanTimeType getTravelPlanTimeType() {
        return (TravelPlanTimeType) getIntent().getSerializableExtra(EXTRA_TRAVEL_TYPE);
    }

    private void setupFragments() {
        mapFragment = (TravelPlanMapFragment) getSupportFragmentManager().findFragmentById(R.id.travel_plan_map_fragment);
        mapFragment.setData(travelPlan,getFromPlace(),getToPlace());
        listFragment = (TravelPlanListFragment) getSupportFragmentManager().findFragmentById(R.id.travel_plan_list_fragment);
        listFragment.setData(travelPlan, getFromPlace(), getToPlace());
    }

    private void setupViewFlipper() {
        flipper = (ViewFlipper) findViewById(R.id.travel_plan_view_flipper);
        // Below Honeycomb no in/out animation is set, so the flipper switches children without the
        // flip.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.HONEYCOMB) {
            // Deferred to pre-draw because the animations pivot on the flipper's centre, and its
            // width and height are only known after layout.
            flipper.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int duration = getResources().getInteger(R.integer.flip_time_full);
                    Flip3dAnimation inAnimation  = createInAnimation(duration);
                    Flip3dAnimation outAnimation = createOutAnimation(duration);
                    flipper.setInAnimation(inAnimation);
                    flipper.setOutAnimation(outAnimation);
                    flipper.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });
        }
    }

    private Flip3dAnimation createOutAnimation(int duration) {
        Flip3dAnimation outAnimation;
        // Turns the outgoing child from 0 to 180 degrees about the centre. For example, a 720x1280
        // flipper gives a pivot of (360, 640) using integer division.
        outAnimation = new Flip3dAnimation(0.0f, 180.0f, flipper.getWidth()/2, flipper.getHeight()/2, 1.0f,0.0f);
        outAnimation.setDuration(duration);
        return outAnimation;
    }

    private Flip3dAnimation createInAnimation(int duration) {
        Flip3dAnimation inAnimation;
        // Starts at -180 and ends at 0, so the incoming child finishes the half-turn that the
        // outgoing child began.
        inAnimation = new Flip3dAnimation(-180.0f, 0.0f, flipper.getWidth()/2, flipper.getHeight()/2, 0.0f,1.0f);
        inAnimation.setDuration(duration);
        return inAnimation;
    }

    private void initFavorites() {
        saveRouteContainer = findViewById(R.id.routeplanner_save_travel_container);
        saveRouteBackground = findViewById(R.id.routeplanner_save_travel_layout);
        saveRouteText = (TextView) findViewById(R.id.routeplanner_travel_route);
        favoriteStore = new TravelFavoriteStore(this);
    }

    private void updateFavoriteLayout() {
        // A Travel is rebuilt from the intent extras on each call. A saved trip gets the yellow
        // "remove" button, and an unsaved one gets the red "save" button.
        if (favoriteStore.isFavorite(new Travel(travelPlan,getFromPlace(),getToPlace(),getTravelPlanTimeType()))) {
            saveRouteBackground.setBackgroundResource(R.drawable.bg_yellow_button);
            saveRouteText.setText(getString(R.string.routeplanner_remove_travel));
        }
        else {
            saveRouteBackground.setBackgroundResource(R.drawable.bg_red_button);
            saveRouteText.setText(getString(R.string.routeplanner_save_travel));
        }
    }

    private void bindSaveButton() {
        saveRouteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite();
            }
        });
    }

    private void toggleFavorite() {
        // The dialog is shown before the task starts, and it is dismissed either by the task's
        // onPostExecute or by onPause.
        showFavoriteProgressDialog();
        favoriteTask = new FavoriteStoreTask().execute();
    }

    private void showFavoriteProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.favorites_progress_message));
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    private void executeRefresh() {
        // When no step has a call identifier, no task runs and the overlay is not shown.
        if(haveStepsWithCallIdentifier()) {
            refreshTask = new RefreshTask();
            refreshTask.execute();
        }
    }

    /**
     * Stops at the first step whose call identifier is neither null nor empty. An empty step list
     * returns false.
     */
    private boolean haveStepsWithCallIdentifier() {
        boolean callIdentifier = false;
        for(TravelStep step : travelPlan.travelSteps) {
            if(!TextUtils.isEmpty(step.callIdentifier)) {
                callIdentifier = true;
                break;
            }
        }
        return callIdentifier;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.travel_details, menu);

        // The refresh item is hidden when there is nothing to refresh.
        if(!haveStepsWithCallIdentifier()) {
            MenuItem refresh = menu.findItem(R.id.travel_details_refresh);
            refresh.setVisible(false);
        }
        // The EXTRA_CHANGE_TRAVEL flag is not set by createLaunchIntent, so for intents built
        // there it defaults to false and the item keeps its menu visibility.
        if(showChangeOption()) {
            MenuItem changeItem = menu.findItem(R.id.travel_change);
            changeItem.setVisible(true);
        }
        return true;
    }

    private boolean showChangeOption() {
        return getIntent().getBooleanExtra("EXTRA_CHANGE_TRAVEL", false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.travel_change:
                openRoutePlannerWithFromToFieldsFilledOut();
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.travel_details_refresh:
                // Cancelling first keeps a running refresh from delivering its result alongside
                // the new one, because a cancelled AsyncTask skips onPostExecute.
                if (refreshTask != null) refreshTask.cancel(true);
                executeRefresh();
                trackManualTravelPlanRefresh();
                break;
            case R.id.travel_details_map:
                if(mapFragment != null) {
                    // The map is set up before every toggle, in either direction.
                    mapFragment.setupMap();
                    // Alternates between the two children: list goes to map and map goes to list.
                    int nextChild = flipper.getDisplayedChild() == LIST_FRAGMENT_INDEX ? MAP_FRAGMENT_INDEX : LIST_FRAGMENT_INDEX;
                    flipper.setDisplayedChild(nextChild);
                    // The icon shows the other view. Moving to the map (1) sets the list icon, and
                    // moving to the list (0) sets the map icon.
                    item.setIcon(getToggleIconForPagerItem(nextChild));
                    trackFragmentAtIndex(nextChild);
                }
                break;
        }
        // Returns true for every item, including ids not matched above.
        return true;
    }

    private void trackManualTravelPlanRefresh() {
        UsageTracking.instance(this).trackUXAction("TravelPlanRefresh");
    }

    private void openRoutePlannerWithFromToFieldsFilledOut() {
        Travel travel = new Travel(travelPlan, getFromPlace(), getToPlace(), getTravelPlanTimeType());
        Intent intent = RoutePlannerActivity.createLaunchIntent(this, travel);
        startActivity(intent);
    }

    /**
     * Position 0 gives the map icon, 1 gives the list icon, and any other value returns 0.
     */
    private int getToggleIconForPagerItem(int position) {
        int toggleIcon = 0;
        switch(position) {
        case 0:
            toggleIcon = R.drawable.ic_toggle_map_normal;
            break;
        case 1:
            toggleIcon = R.drawable.btn_toggle_list_normal;
            break;
        }
        return toggleIcon;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelled AsyncTasks do not run onPostExecute, so neither task updates the UI after the
        // pause.
        cancelFavoriteTask();
        cancelRefresh();
        dismissProgress();
    }

    private void cancelFavoriteTask() {
        if(favoriteTask != null) {
            favoriteTask.cancel(true);
        }
    }

    private void cancelRefresh() {
        if(refreshTask != null) {
            refreshTask.cancel(true);
        }
        // The overlay is hidden even when no refresh task was ever created.
        refreshView.hideAnimated();
    }

    private void dismissProgress() {
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void trackFavoriteRemoved() {
        String label = "Travel";
        UsageTracking.instance(this).trackFavoriteRemoved(label);
    }

    private void trackFavoriteAdded() {
        String label = "Travel";
        UsageTracking.instance(this).trackFavoriteAdded(label);
    }

    /**
     * Fetches updates for the plan's call identifiers off the UI thread. The overlay is shown
     * before the work starts, and the result or error is applied on the UI thread.
     */
    private class RefreshTask extends AsyncTask<Void,Void,List<TravelPlanUpdate>> {

        /**
         * Written in doInBackground on the worker thread and read in onPostExecute on the UI
         * thread.
         */
        private volatile Exception caught = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            refreshView.setText(getResources().getString(R.string.refresh_text));
            refreshView.showAnimated();
        }

        @Override
        protected List<TravelPlanUpdate> doInBackground(Void... params) {
            // Collects every non-empty call identifier in step order, keeping duplicates.
            List<String> callIdentifiers = createCallIdentifiers(travelPlan);
            // Returns null either when there are no identifiers or when the request fails. Only
            // the latter sets caught.
            if (callIdentifiers.size() > 0) {
                TravelPlanUpdater updater = new TravelPlanUpdater();
                try {
                    return updater.update(callIdentifiers);
                } catch (RequestExecutorException e) {
                    caught = e;
                }
            }
            return null;
        }

        private List<String> createCallIdentifiers(TravelPlan travelPlan) {
            List<String> callIdentifiers = new ArrayList<String>();
            for(TravelStep step : travelPlan.travelSteps) {
                if(!StringUtils.isEmpty(step.callIdentifier)) {
                    callIdentifiers.add(step.callIdentifier);
                }
            }
            return callIdentifiers;
        }

        @Override
        protected void onPostExecute(List<TravelPlanUpdate> travelPlanUpdates) {
            // On error the overlay stays visible in an error state carrying the handler's message.
            // On success it hides.
            if (caught != null) { //Something went wrong, show error
                ErrorHandler handler = new ErrorHandler(TravelPlanDetailsActivity.this);
                refreshView.setErrorState(handler.getErrorString(caught));
                handler.handleError(caught, null, true);
            } else {
                listFragment.handleUpdateResult(travelPlanUpdates);
                refreshView.hideAnimated();
            }
        }
    }

    /**
     * Toggles the favorite in the background, removing the trip if it is stored and adding it
     * otherwise. On the UI thread it then closes the dialog and redraws the button.
     */
    private class FavoriteStoreTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            Travel travel = new Travel(travelPlan, getFromPlace(), getToPlace(), getTravelPlanTimeType());
            if (favoriteStore.isFavorite(travel)) {
                favoriteStore.remove(travel);
                trackFavoriteRemoved();
            }
            else {
                favoriteStore.add(travel);
                trackFavoriteAdded();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dismissProgress();
            // The button state is read back from the store rather than inferred from the toggle.
            updateFavoriteLayout();
        }
    }
}
