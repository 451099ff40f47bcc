/*
 * Shows one departure (a stop plus a route direction) that arrives as an intent extra, with its
 * passing times, notes, service message, a row of action items that open other screens, and a
 * favorite toggle. onCreate builds every view from the single Departure object, and later steps
 * rely on fields set by earlier ones. Passing times are refreshed on demand, or at launch when
 * asked, by a background task. That task replaces the departure's route direction and then redraws
 * the times, the pathway action, the note and the service message. Favorite toggling runs in a
 * second background task behind a progress dialog, and onPause cancels both tasks.
 */
package no.brirotra.planner.departure;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortevio.aquarius_http.exception.RequestExecutorException;

import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.departure.details.DepartureDetailsFunctionalityItem;
import no.brirotra.planner.departure.details.DepartureDetailsStopItem;
import no.brirotra.planner.departure.details.FunctionalityItemType;
import no.brirotra.planner.departure.favorite.DepartureFavoriteStore;
import no.brirotra.planner.message.MessageActivity;
import no.brirotra.planner.pathway.PathActivity;
import no.brirotra.planner.routeplanner.RoutePlannerActivity;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.place.PlaceMarshaller;
import no.brirotra.planner.stopgroups.domain.PassingTime;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.Stop;
import no.brirotra.planner.stopgroups.map.StopMapActivity;
import no.brirotra.planner.timetable.TimeTableActivity;
import no.brirotra.planner.usersaved.Travel;
import no.brirotra.planner.utils.ActionBarHelper;
import no.brirotra.planner.utils.Command;
import no.brirotra.planner.utils.ErrorHandler;
import no.brirotra.planner.views.RefreshTextView;

public class DepartureDetailsActivity extends AppCompatActivity {

    /**
     * Intent extra keys written by launchDepartureDetails and read back in getDataFromExtras and
     * checkForcePassingTimes.
     */
    private static final String EXTRA_DEPARTURE = "EXTRA_DEPARTURE";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_FORCE_PASSING_TIMES = "EXTRA_FORCE_PASSING_TIMES";
    private DepartureDetailsStopItem stopItem;
    private Departure departure;

    /**
     * Kept so refreshPassingTimes can avoid starting a second fetch while one is running, and so
     * onPause can cancel it.
     */
    private PassingTimesFetcherTask passingTimesFetcherTask;
    private RefreshTextView refreshView;
    private LinearLayout actionContainer;
    private DepartureFavoriteStore favoriteStore;
    private ImageView favoriteIcon;
    private TextView favoriteText;
    /**
     * Replaced on every favorite toggle, so dismissProgress only ever closes the most recent
     * dialog.
     */
    private ProgressDialog progressDialog;
    private View favoriteLayout;
    private AsyncTask<Void, Void, Void> favoriteTask;
    /**
     * Kept so updatePathwayAction can change its enabled state and intent after the passing times
     * are refreshed.
     */
    private DepartureDetailsFunctionalityItem pathWayActionItem;
    /**
     * Optional header text; when null or empty, the stop description is shown instead.
     */
    private String title;
    private NotesView note;

    /**
     * The departure is read back with getSerializableExtra, so it must be Serializable;
     * forcePassingTimesRefresh makes onCreate start a fetch immediately.
     */
    public static void launchDepartureDetails(Context context, Departure departure, String title, boolean forcePassingTimesRefresh) {
        Intent intent = new Intent(context, DepartureDetailsActivity.class);
        intent.putExtra(EXTRA_DEPARTURE, departure);
        intent.putExtra(EXTRA_FORCE_PASSING_TIMES, forcePassingTimesRefresh);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Passes a null title, so the header falls back to the stop description.
     */
    public static void launchDepartureDetailsWithForcedRefresh(Context context, Departure departure) {
        launchDepartureDetails(context, departure, null, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.departure_details);
        // Must run before checkForcePassingTimes, because execute() calls onPreExecute
        // synchronously, and onPreExecute uses refreshView.
        bindRefreshView();

        // Every later step reads departure or title, so the extras must be loaded first.
        getDataFromExtras();
        setDepartureDetailsStopItem();
        configureActionBar();
        setFunctionalityPanel();
        bindFavoriteLayouts();
        checkForcePassingTimes();
        // note must be bound before displayNoteOrServiceMessageButtons uses it. The forced fetch
        // started above reaches the note only in onPostExecute, which runs after onCreate returns.
        bindNoteLayout();
        displayNoteOrServiceMessageButtons();
    }

    private void bindRefreshView() {
        refreshView = (RefreshTextView) findViewById(R.id.departure_details_refresh_overlay);
        // The overlay hides itself when tapped, and is hidden as soon as it has been measured, so
        // it is not visible at first.
        refreshView.setAutoHideOnClick();
        refreshView.hideWhenMeasured();
    }

    private void configureActionBar() {
        ActionBarHelper.setHomeAsUp(getSupportActionBar());
    }

    private void checkForcePassingTimes() {
        boolean forcePassingTimes = getIntent().getBooleanExtra(EXTRA_FORCE_PASSING_TIMES, false);
        if (forcePassingTimes) {
            // An empty passing-time list is set to null before it is drawn, so
            // populatePassingTimes gets null instead of an empty list. The refresh then replaces
            // the route direction.
            if (departure.getRouteDirection().passingTimes == null || departure.getRouteDirection().passingTimes.isEmpty()) {
                departure.getRouteDirection().passingTimes = null;
            }
            setPassingTimesFromDeparture(departure);
            refreshPassingTimes();
        }
    }

    private void getDataFromExtras() {
        departure = (Departure) getIntent().getSerializableExtra(EXTRA_DEPARTURE);
        title = getIntent().getStringExtra(EXTRA_TITLE);
    }

    private void setDepartureDetailsStopItem() {
        stopItem = (DepartureDetailsStopItem) findViewById(R.id.departure_details_stop_item_view);
        stopItem.setHorizontalPassingTimeScroll(true);
        int padding = getResources().getDimensionPixelSize(R.dimen.content_padding);
        stopItem.setPadding(padding, 0, padding, 0);

        RouteDirection routeDirection = getRouteDirection();

        // TextUtils.isEmpty is true for both null and "", so a missing detail hides the subtitle
        // row. The subtitle text is still set below.
        if (TextUtils.isEmpty(getStop().detail)) {
            stopItem.descriptionItem.subTitle.setVisibility(View.GONE);
        }

        // For example, a null title from the forced-refresh launcher shows getStop().description.
        if (!TextUtils.isEmpty(title)) {
            stopItem.descriptionItem.setTitle(title);
        } else {
            stopItem.descriptionItem.setTitle(getStop().description);
        }
        stopItem.descriptionItem.setSubtitle(getStop().detail);
        setPassingTimesFromRouteDirection(routeDirection);
        stopItem.stopGroupDetailsItem.routeId.setRouteNumber(routeDirection.publicIdentifier);
        stopItem.stopGroupDetailsItem.routeId.setRouteName(routeDirection.directionName);
        stopItem.stopGroupDetailsItem.routeId.setTransportTypeImage(routeDirection.serviceMode);

        stopItem.setClickable(true);
    }

    private void setPassingTimesFromDeparture(Departure departure) {
        // A null departure or route direction leaves the passing times already on screen
        // unchanged.
        if (departure != null) {
            setPassingTimesFromRouteDirection(departure.getRouteDirection());
        }
    }

    private void setPassingTimesFromRouteDirection(RouteDirection routeDirection) {
        if (routeDirection != null) {
            setPassingTimes(routeDirection.passingTimes);
        }
    }

    private void setPassingTimes(List<PassingTime> passingTimes) {
        stopItem.stopGroupDetailsItem.departures.populatePassingTimes(passingTimes);
    }

    private Stop getStop() {
        return departure.getStop();
    }

    private RouteDirection getRouteDirection() {
        return departure.getRouteDirection();
    }

    private void setFunctionalityPanel() {
        actionContainer = (LinearLayout) findViewById(R.id.departure_details_functionality_container);

        addMapFunctionality();
        addPathwayFunctionality();
        addTimeTableFunctionality();
        addRoutePlannerFromFunctionality();
    }

    private void addTimeTableFunctionality() {
        Intent actionIntent = TimeTableActivity.createTimeTableIntent(this, getStop(), getRouteDirection());
        // The timetable item is never disabled here.
        DepartureDetailsFunctionalityItem item = new DepartureDetailsFunctionalityItem(this, FunctionalityItemType.TIME_TABLE, actionIntent);
        actionContainer.addView(item);
    }

    private void addMapFunctionality() {
        Stop stop = getStop();
        Intent actionIntent = StopMapActivity.createStopIntent(this, stop);
        DepartureDetailsFunctionalityItem item = new DepartureDetailsFunctionalityItem(this, FunctionalityItemType.MAP, actionIntent);
        // Disabled when the stop has no location, because the map has nothing to show.
        item.setEnabled(stop.hasLocation());
        actionContainer.addView(item);
    }

    private void addPathwayFunctionality() {
        RouteDirection routeDirection = getRouteDirection();
        // Only the starting state; updatePathwayAction sets it again after each refresh.
        boolean hasPassingTimes = routeDirection.passingTimes != null
                && routeDirection.passingTimes.size() > 0;

        Intent intent = PathActivity.createIntent(this, getStop(), getRouteDirection());
        pathWayActionItem = new DepartureDetailsFunctionalityItem(this, FunctionalityItemType.PATHWAY , intent);
        pathWayActionItem.setEnabled(hasPassingTimes);
        actionContainer.addView(pathWayActionItem);
    }

    private void addRoutePlannerFromFunctionality() {
        Place from = PlaceMarshaller.toPlace(departure.getStop());
        // Only the origin is filled in; the route planner opens with the departure's stop as the
        // "from" place.
        Travel travel = new Travel(null, from, null, null);
        Intent actionIntent = RoutePlannerActivity.createLaunchIntent(this, travel);
        DepartureDetailsFunctionalityItem item = new DepartureDetailsFunctionalityItem(this, FunctionalityItemType.ROUTEPLANNER_FROM, actionIntent);
        // Disabled when the converted place has no valid location.
        item.setEnabled(from.hasValidLocation());
        actionContainer.addView(item);
    }

    private void bindFavoriteLayouts() {
        favoriteStore = new DepartureFavoriteStore(this);
        favoriteText = (TextView) findViewById(R.id.departure_details_favorite_text);
        favoriteIcon = (ImageView) findViewById(R.id.departure_details_favorite_icon);
        favoriteLayout = findViewById(R.id.departure_details_favorite_layout);
        favoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite();
            }
        });
        updateFavoriteLayout();
    }

    /**
     * A current favorite shows the remove style (yellow background, delete icon). Otherwise the
     * add style (red background, favorite icon) is shown.
     */
    private void updateFavoriteLayout() {
        if (favoriteStore.isFavorite(departure)) {
            favoriteLayout.setBackgroundResource(R.drawable.bg_yellow_button);
            favoriteIcon.setImageResource(R.drawable.ic_delete);
            favoriteText.setText(getString(R.string.departure_details_not_favorite));
        } else {
            favoriteLayout.setBackgroundResource(R.drawable.bg_red_button);
            favoriteIcon.setImageResource(R.drawable.ic_favorite);
            favoriteText.setText(getString(R.string.departure_details_favorite));
        }
    }

    private void toggleFavorite() {
        // The dialog is shown before the task starts. FavoriteStoreTask dismisses it in
        // onPostExecute, and onPause dismisses it when the task is cancelled.
        showFavoriteProgressDialog();
        favoriteTask = new FavoriteStoreTask().execute();
    }

    private void showFavoriteProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.favorites_progress_message));
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    private void bindNoteLayout() {
        note = (NotesView) findViewById(R.id.departure_details_note);
    }

    private void displayNoteOrServiceMessageButtons() {
        displayNoteIfAvailable();
        displayServiceMessageIfAvailable();
    }

    private void displayNoteIfAvailable() {
        // When there is no note, the view is set to GONE so it takes no space.
        if (shouldDisplayNote()) {
            note.setVisibility(View.VISIBLE);
            note.setNotes(departure.getNotes());
        } else {
            note.setVisibility(View.GONE);
        }
    }

    private boolean shouldDisplayNote() {
        return departure.hasNote();
    }

    private void displayServiceMessageIfAvailable() {
        if (shouldDisplayServiceMessage()) {
            stopItem.stopGroupDetailsItem.serviceMessage.setVisibility(View.VISIBLE);
            stopItem.stopGroupDetailsItem.serviceMessage.setOnClickCommand(new Command() {
                @Override
                public void execute() {
                    // Reads the messages list at click time, so after a refresh it opens the first
                    // message of the replaced route direction. Only the first entry of the list is
                    // opened.
                    MessageActivity.launch(departure.getRouteDirection().messages.get(0), DepartureDetailsActivity.this);
                }
            });
            // Only the short form of the message is shown inline; the full message is opened by
            // the click.
            stopItem.stopGroupDetailsItem.serviceMessage.setServiceMessageContent(departure.getShortServiceMessage());
        } else {
            stopItem.stopGroupDetailsItem.serviceMessage.setVisibility(View.GONE);
        }
    }

    private boolean shouldDisplayServiceMessage() {
        return departure.hasServiceMessage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.departure_details_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.departure_details_action_refresh:
                UsageTracking.instance(this).trackUXAction("DepartureRefresh");
                refreshPassingTimes();
                break;
        }
        // Returns true for every item, including ids neither case handles.
        return true;
    }

    private void refreshPassingTimes() {
        // An AsyncTask instance can run only once, so each refresh creates a new one. Taps while a
        // fetch is running are ignored.
        if (passingTimesFetcherTask == null || passingTimesFetcherTask.getStatus() != AsyncTask.Status.RUNNING) {
            passingTimesFetcherTask = new PassingTimesFetcherTask();
            passingTimesFetcherTask.execute();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Runs before the cancels, so the overlay is already hidden when onCancelled redraws the
        // views.
        refreshView.hideAnimated();
        dismissProgress();
        if (passingTimesFetcherTask != null)
            passingTimesFetcherTask.cancel(true);
        if (favoriteTask != null)
            favoriteTask.cancel(true);
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UsageTracking.instance(getApplication()).trackScreenView("DepartureDetails");
    }

    private void updatePathwayAction(List<PassingTime> passingTimes) {
        // Enabled only for a non-null, non-empty list. The intent is rebuilt from the current
        // route direction, which the fetch may have replaced.
        pathWayActionItem.setEnabled(passingTimes != null && !passingTimes.isEmpty());
        Intent intent = PathActivity.createIntent(this, getStop(), getRouteDirection());
        pathWayActionItem.updateIntent(intent);
    }

    /**
     * Returns the request exception as its result instead of throwing, so the error can be shown
     * on the main thread in onPostExecute.
     */
    private class PassingTimesFetcherTask extends AsyncTask<Void, Void, RequestExecutorException> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The departure decides whether the times area shows an updating state while the fetch
            // runs.
            if (departure.shouldShowProgressForPassingTimeUpdate())
                stopItem.stopGroupDetailsItem.departures.setPassingTimesUpdating();

            refreshView.setText(getString(R.string.refresh_text));
            refreshView.showAnimated();
        }

        @Override
        protected RequestExecutorException doInBackground(Void... params) {
            RouteDirectionFetcher fetcher = new RouteDirectionFetcher();
            try {
                RouteDirection fetch = fetcher.fetch(departure.getStop(), departure.getRouteDirection());
                // The route direction is replaced only when the fetch succeeds. On failure the
                // departure keeps its old one, and the views below redraw the old data.
                departure.setRouteDirection(fetch);
                return null;
            } catch (RequestExecutorException e1) {
                return e1;
            }
        }

        @Override
        protected void onPostExecute(RequestExecutorException e) {
            super.onPostExecute(e);
            // Redraws on both success and failure, so the screen always matches the route
            // direction the departure now holds.
            setPassingTimesFromDeparture(departure);
            updatePathwayAction(departure.getRouteDirection().passingTimes);
            displayNoteOrServiceMessageButtons();

            // On failure the overlay switches to the error text and stays visible, and
            // ErrorHandler also handles the error. On success the overlay is hidden.
            if (e != null) {
                ErrorHandler errorHandler = new ErrorHandler(DepartureDetailsActivity.this);
                refreshView.setErrorState(errorHandler.getErrorString(e));
                errorHandler.handleError(e, null, true);
            } else {
                refreshView.hideAnimated();
            }
        }

        @Override
        protected void onCancelled(RequestExecutorException e) {
            super.onCancelled(e);
            // If the fetch finished before cancellation, the departure already holds the new route
            // direction, and this shows it.
            setPassingTimesFromDeparture(departure);
            updatePathwayAction(departure.getRouteDirection().passingTimes);
            displayNoteOrServiceMessageButtons();
        }
    }

    /**
     * Decides between adding and removing from the store's state when the task runs, not from what
     * the button shows.
     */
    private class FavoriteStoreTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            if (favoriteStore.isFavorite(departure)) {
                favoriteStore.remove(departure);
                trackFavoriteRemoved();
            } else {
                favoriteStore.add(departure);
                trackFavoriteAdded();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Redraws from the store after the write, then closes the dialog opened in
            // toggleFavorite.
            updateFavoriteLayout();
            dismissProgress();
        }

        @Override
        protected void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
            // The change may or may not have been written before cancellation, so the layout is
            // redrawn from the store. onPause has already dismissed the dialog.
            updateFavoriteLayout();
        }
    }

    private void trackFavoriteRemoved() {
        // Both favorite trackers send the same label, so only the event type tells an add from a
        // removal.
        String label = "RouteDirection";
        UsageTracking.instance(this).trackFavoriteRemoved(label);
    }

    private void trackFavoriteAdded() {
        String label = "RouteDirection";
        UsageTracking.instance(this).trackFavoriteAdded(label);
    }
}
