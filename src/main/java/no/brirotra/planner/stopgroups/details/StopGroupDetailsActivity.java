/*
 * Shows the details of one stop group passed in the launch intent, loading them off the main
 * thread through StopGroupFacade and turning the result into a sectioned list. The first load
 * starts in onCreate and cross-fades the progress bar into the list. Later loads come from the
 * refresh menu item, or from onResume when nothing has loaded yet or the last success is over a
 * minute old, and these show the refresh overlay instead. Only the latest task is kept, and
 * onPause cancels it.
 */
package no.brirotra.planner.stopgroups.details;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.tortevio.aquarius_http.exception.RequestExecutorException;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.list.SeparatedListAdapter;
import no.brirotra.planner.list.SingleLayoutListAdapter;
import no.brirotra.planner.routedirections.AnimationFactory;
import no.brirotra.planner.stopgroups.details.adapter.StopGroupDetailsRouteAdapter;
import no.brirotra.planner.stopgroups.domain.Stop;
import no.brirotra.planner.stopgroups.domain.StopGroup;
import no.brirotra.planner.stopgroups.facade.StopGroupFacade;
import no.brirotra.planner.utils.ActionBarHelper;
import no.brirotra.planner.utils.Command;
import no.brirotra.planner.utils.ErrorHandler;
import no.brirotra.planner.views.RefreshTextView;

public class StopGroupDetailsActivity extends AppCompatActivity {
    /**
     * 60 * 1000 ms = 60000 ms, the age the last successful load must exceed before onResume
     * reloads.
     */
    private static final long AUTO_REFRESH_TIME_LIMIT = 60 * 1000;
    private static final String EXTRA_STOP_GROUP = "EXTRA_STOP_GROUP";

    private ListView listView;
    private StopGroup stopGroup;
    private ProgressBar progressBar;
    private SeparatedListAdapter stopAdapter;
    private RefreshTextView refreshView;
    /**
     * Null until a load succeeds; refresh() treats null as a first load, and timeForAutoRefresh
     * treats it as always due. A failed load leaves it untouched.
     */
    private Long lastRefreshTime;
    private StopGroupDetailsTask detailsTask;

    public static void launchWithGroup(StopGroup stopGroup, Context context) {
        Intent intent = new Intent(context, StopGroupDetailsActivity.class);
        intent.putExtra(EXTRA_STOP_GROUP, stopGroup);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stop_group_details);
        bind();
        // bind() runs first so the views exist before any result arrives; the group must be read
        // before the load and the action bar title use it.
        stopGroup = (StopGroup) getIntent().getExtras().getSerializable(EXTRA_STOP_GROUP);
        getStopGroupDetailsFromFacade(false);
        configureActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UsageTracking.instance(getApplication()).trackScreenView("StopGroupDetails");
        // Right after onCreate the first task is already RUNNING, so this does not start a second
        // load; later resumes reload once the data is over a minute old.
        if (timeForAutoRefresh()) refresh();
    }

    private boolean timeForAutoRefresh() {
        // Example: after a success at t=0, t=60000 ms gives no reload because the gap must exceed
        // the limit; t=60001 does.
        return lastRefreshTime == null || (System.currentTimeMillis() - lastRefreshTime) > AUTO_REFRESH_TIME_LIMIT;
    }

    private void bind() {
        listView = (ListView) findViewById(R.id.group_stops_list);
        progressBar = (ProgressBar) findViewById(R.id.stop_group_progress_Bar);
        refreshView = (RefreshTextView) findViewById(R.id.stop_group_details_refresh_overlay);
        refreshView.setAutoHideOnClick();
        refreshView.hideWhenMeasured();
    }

    private void configureActionBar() {
        ActionBar actionBar = getSupportActionBar();
        ActionBarHelper.setHomeAsUp(actionBar);
        actionBar.setTitle(stopGroup.description);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.stop_group_details_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.stop_group_details_action_refresh:
                UsageTracking.instance(this).trackUXAction("StopGroupDetailsRefresh");
                refresh();
                break;
        }
        return true;
    }

    private void refresh() {
        // A new load starts only when there is no task, the task was cancelled, or it is not in
        // the RUNNING state, which keeps menu and resume refreshes from overlapping.
        if(detailsTask == null || detailsTask.isCancelled() || detailsTask.getStatus() != AsyncTask.Status.RUNNING){
            // With earlier data on screen, the overlay shows and the task keeps the scroll
            // position; otherwise the load acts as a first load and cross-fades from the progress
            // bar.
            boolean loaded = lastRefreshTime != null;
            if (loaded) refreshView.showAnimated();
            getStopGroupDetailsFromFacade(loaded);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled AsyncTask does not call onPostExecute, so no result is applied while paused.
        if (detailsTask != null) detailsTask.cancel();
        refreshView.hideAnimated();
    }

    public void getStopGroupDetailsFromFacade(boolean isRefresh) {
        detailsTask = new StopGroupDetailsTask(isRefresh);
        detailsTask.execute(stopGroup);
    }

    private boolean hasDetails(){
        return stopAdapter != null && !stopAdapter.isEmpty();
    }

    private void populateStopGroupDetails(StopGroup stopGroupDetails) {
        stopAdapter = new SeparatedListAdapter(this, R.layout.stop_group_details_list_header);

        if (!stopGroupDetails.stops.isEmpty()) {
            stopAdapter.addSectionAdapter(new SingleLayoutListAdapter(this, null));
        }

        for (Stop stop : stopGroupDetails.stops) {
            // Stops that are null or lack route directions get no section; each other stop gets
            // one, built with the launched group rather than the loaded one.
            if (stopHasRouteDirections(stop)) {
                stopAdapter.addSectionAdapter(new StopGroupDetailsRouteAdapter(this, stop, stopGroup));
            }
        }

        listView.setAdapter(stopAdapter);
    }

    private boolean stopHasRouteDirections(Stop stop) {
        return stop != null && stop.routeDirections != null && stop.routeDirections.size() > 0;
    }

    private class StopGroupDetailsTask extends AsyncTask<StopGroup, Void, StopGroup> {

        /**
         * Captured in the constructor, before the list is rebuilt: the first visible row on a
         * refresh, the top on a first load.
         */
        private final int position;
        private final StopGroupFacade facade = new StopGroupFacade();
        private boolean refresh;
        private Exception caught;

        private StopGroupDetailsTask(boolean refresh) {
            this.refresh = refresh;
            if(refresh){
                position = listView.getFirstVisiblePosition();
            }else{
                position = 0;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected StopGroup doInBackground(StopGroup... stopGroups) {
            StopGroup stopgroup = stopGroups[0];
            StopGroup details = null;
            try {
                // Only RequestExecutorException is caught here; on that failure details stays null
                // and caught is set, and onPostExecute branches on caught rather than on a null
                // result.
                details = facade.getDetails(StopGroupDetailsActivity.this, stopgroup);
            } catch (RequestExecutorException e) {
                caught = e;
            }
            return details;
        }

        @Override
        protected void onPostExecute(StopGroup stopGroupDetails) {
            super.onPostExecute(stopGroupDetails);
            if (caught != null) {
                handleError();
            }else{
                handleSuccess(stopGroupDetails);
            }
        }

        private void handleSuccess(StopGroup stopGroupDetails) {
            // Stamped before populating, so the data counts as fresh and later refreshes use the
            // overlay.
            lastRefreshTime = System.currentTimeMillis();
            populateStopGroupDetails(stopGroupDetails);
            if(refresh){
                refreshView.hideAnimated();
            }else{
                AnimationFactory.crossFadeViews(listView, progressBar);
            }
            // Restores the captured row on the rebuilt list, so a refresh does not jump back to
            // the top.
            listView.setSelection(position);
        }

        private void handleError() {
            ErrorHandler errorHandler = new ErrorHandler(StopGroupDetailsActivity.this);
            // On a refresh the error shows in the overlay over the kept list and no command is
            // passed; on a first load the command may close the screen.
            if(refresh){
                refreshView.setErrorState(errorHandler.getErrorString(caught));
                errorHandler.handleError(caught, null, true);
            }else{
                Command errorCommand = createErrorCommand();
                errorHandler.handleError(caught, errorCommand, false);
            }
        }

        private Command createErrorCommand() {
            return new Command() {
                @Override
                public void execute() {
                    // Closes the screen only if the list has no rows, as after a failed first
                    // load.
                    if(!hasDetails()){
                        finish();
                    }
                }
            };
        }

        public void cancel(){
            cancel(true);
        }
    }
}
