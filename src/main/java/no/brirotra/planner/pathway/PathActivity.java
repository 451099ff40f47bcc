/*
 * Shows the stops along a route direction as a list and as a map, two children of one ViewFlipper
 * that the menu toggles with a 3D flip. Stop and RouteDirection arrive as serializable extras;
 * onCreate gives them to both fragments, sets the title, then starts a PathTask that fetches the
 * Path off the main thread. The task is cancelled in onPause and started again in onResume if it
 * was cancelled, and its result or error goes to the fragments or to ErrorHandler on the main
 * thread. Screen views are tracked for whichever child the flipper shows.
 */
package no.brirotra.planner.pathway;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.ViewFlipper;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.pathway.domain.Path;
import no.brirotra.planner.pathway.fragment.PathListFragment;
import no.brirotra.planner.pathway.fragment.PathMapFragment;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.Stop;
import no.brirotra.planner.utils.ActionBarHelper;
import no.brirotra.planner.utils.Command;
import no.brirotra.planner.utils.ErrorHandler;

public class PathActivity extends AppCompatActivity {

    /**
     * Child indices in path_view_flipper; tracking, toggling and icon choice all map 0 to the list
     * and 1 to the map.
     */
    private static final int LIST_FRAGMENT_INDEX = 0;
    private static final int MAP_FRAGMENT_INDEX = 1;

    private static final String EXTRA_STOP = "EXTRA_STOP";
    private static final String EXTRA_ROUTE_DIRECTION = "EXTRA_ROUTE_DIRECTION";

    /**
     * stop may be null, in which case PathTask fetches without a stop and the adapter marks no
     * stop as active.
     */
    public static Intent createIntent(Context context, Stop stop, RouteDirection routeDirection) {
        Intent intent = new Intent(context, PathActivity.class);
        intent.putExtra(EXTRA_STOP, stop);
        intent.putExtra(EXTRA_ROUTE_DIRECTION, routeDirection);
        return intent;
    }

    private PathFetcher fetcher;
    private PathTask pathTask;

    private Stop stop;
    private RouteDirection routeDirection;

    private ViewFlipper flipper;

    private PathMapFragment pathMapFragment;
    private PathListFragment pathListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.path_activity);
        ActionBarHelper.setHomeAsUp(getSupportActionBar());
        // readExtras must run before setupFragments and setTitle, which read stop and
        // routeDirection, and fetcher must exist before getFromServer starts the task.
        readExtras();
        setupViewFlipper();
        setupFragments();
        setTitle();
        fetcher = new PathFetcher();
        getFromServer();
    }

    private void setupFragments() {
        pathMapFragment = (PathMapFragment) getSupportFragmentManager().findFragmentById(R.id.path_map_fragment);
        pathMapFragment.setStop(stop);

        pathListFragment = (PathListFragment) getSupportFragmentManager().findFragmentById(R.id.path_list_fragment);
        pathListFragment.setData(stop, routeDirection);
    }

    private void setupViewFlipper() {
        flipper = (ViewFlipper) findViewById(R.id.path_view_flipper);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Deferred to the first global layout because the rotation centre uses the flipper's
            // width and height, which are zero before layout; the listener removes itself so the
            // animations are built only once.
            flipper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    final int animDuration = getResources().getInteger(R.integer.flip_time_full);
                    Flip3dAnimation inAnim = createInAnimation(animDuration);
                    Flip3dAnimation outAnim = createOutAnimation(animDuration);

                    flipper.setInAnimation(inAnim);
                    flipper.setOutAnimation(outAnim);

                    flipper.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }
    }

    private Flip3dAnimation createOutAnimation(int animDuration) {
        // The outgoing child turns 0 to 180 degrees and the incoming one -180 to 0, both about the
        // flipper's centre; for a 401x600 flipper integer division puts that centre at (200, 300).
        Flip3dAnimation out = new Flip3dAnimation(0, 180, flipper.getWidth() / 2, flipper.getHeight() / 2, 1.0f, 0f);
        out.setDuration(animDuration);
        return out;
    }

    private Flip3dAnimation createInAnimation(int animDuration) {
        Flip3dAnimation in = new Flip3dAnimation(-180, 0, flipper.getWidth() / 2, flipper.getHeight() / 2, 0f, 1.0f);
        in.setDuration(animDuration);
        return in;
    }

    private void setTitle() {
        // Example: publicIdentifier "31" and directionName "Centre" give the title "31 Centre".
        getSupportActionBar().setTitle(routeDirection.publicIdentifier + " " + routeDirection.directionName);
    }

    private void getFromServer() {
        // A fresh task is created each time because an AsyncTask instance can be executed only
        // once.
        pathTask = new PathTask();
        pathTask.execute();
    }

    private void readExtras() {
        stop = (Stop) getIntent().getSerializableExtra(EXTRA_STOP);
        routeDirection = (RouteDirection) getIntent().getSerializableExtra(EXTRA_ROUTE_DIRECTION);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelPathTask();
    }

    private void cancelPathTask() {
        // Only unfinished tasks are cancelled, so isCancelled in onResume is true just when a
        // fetch was cut short; cancel(true) also interrupts the worker thread.
        if (pathTask != null && pathTask.getStatus() != AsyncTask.Status.FINISHED) {
            pathTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        retryPathTaskIfCancelled();
        trackCurrentDisplayedFragment();
    }

    private void trackCurrentDisplayedFragment() {
        trackFragmentAtIndex(flipper.getDisplayedChild());
    }

    private void trackFragmentAtIndex(int currentItem) {
        if (currentItem == LIST_FRAGMENT_INDEX) {
            UsageTracking.instance(getApplication()).trackScreenView("RoutePathway");
        } else {
            UsageTracking.instance(getApplication()).trackScreenView("RoutePathwayMap");
        }
    }

    private void retryPathTaskIfCancelled() {
        // After onCreate the first task is running and not cancelled, so the first onResume does
        // not start a second fetch.
        if (pathTask != null && pathTask.isCancelled()) {
            getFromServer();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.path_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.path_action_toggle:
                // Flips to the other index; the icon then shows the view not on screen, so moving
                // to the map shows the list toggle and moving to the list shows the map toggle.
                int newIndex = flipper.getDisplayedChild() == LIST_FRAGMENT_INDEX ? MAP_FRAGMENT_INDEX : LIST_FRAGMENT_INDEX;
                flipper.setDisplayedChild(newIndex);
                item.setIcon(getToggleIconForPagerItem(newIndex));
                trackFragmentAtIndex(newIndex);
                break;
        }
        return true;
    }

    private int getToggleIconForPagerItem(int newIndex) {
        // Any index other than the two leaves 0, which is not a drawable id.
        int resourceId = 0;
        switch (newIndex) {
            case LIST_FRAGMENT_INDEX:
                resourceId = R.drawable.ic_toggle_map_normal;
                break;
            case MAP_FRAGMENT_INDEX:
                resourceId = R.drawable.btn_toggle_list_normal;
                break;
        }
        return resourceId;
    }

    private class PathTask extends AsyncTask<Void, Void, Path> {
        /**
         * Volatile because it is written on the worker thread and read by onPostExecute on the
         * main thread.
         */
        private volatile Exception exception;

        @Override
        protected Path doInBackground(Void... params) {
            Path result = null;
            // Any failure is stored rather than thrown, leaving result null, so onPostExecute can
            // report it on the main thread.
            try {
                if (stop != null) {
                    // With a stop, only the first passing time of the direction is used, so
                    // passingTimes must hold at least one entry.
                    result = fetcher.fetch(stop, routeDirection.passingTimes.get(0));
                } else {
                    result = fetcher.fetchWithoutStop(routeDirection);
                }
            } catch (Exception e) {
                exception = e;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Path result) {
            super.onPostExecute(result);
            // The fade runs on both the success and the error path.
            pathListFragment.fadeViews();
            if (exception != null) {
                handleError();
            } else {
                pathMapFragment.setPath(result);
                pathListFragment.setPassingTimes(result.stopPassingTimes);
            }
        }

        private void handleError() {
            ErrorHandler errorHandler = new ErrorHandler(PathActivity.this);
            // finish() is handed to ErrorHandler as the Command to run, which can close this
            // screen when the error is handled.
            errorHandler.handleError(exception, new Command() {
                @Override
                public void execute() {
                    finish();
                }
            }, false);
        }
    }
}
