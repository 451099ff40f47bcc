/*
 * Shows a stop's timetable for one route direction as pages with one day per page, with matching
 * action bar tabs. The stop and route direction come from the launching intent. When the screen
 * resumes without a pager adapter, an inner task fetches a week of timetables off the UI thread.
 * On success that list drives both the tabs and the pager's fragments, and the progress bar fades
 * out in favour of the pager. Tab and page selection keep each other in sync. Pausing cancels any
 * running fetch, so the next resume fetches again. A fetch failure goes to the shared error
 * handler, whose command closes the screen.
 */
package no.brirotra.planner.timetable;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ProgressBar;

import com.tortevio.aquarius_http.exception.RequestExecutorException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.routedirections.AnimationFactory;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.Stop;
import no.brirotra.planner.utils.ActionBarHelper;
import no.brirotra.planner.utils.Command;
import no.brirotra.planner.utils.ErrorHandler;
import no.brirotra.planner.utils.BrirotraDateUtils;

public class TimeTableActivity extends AppCompatActivity implements ActionBar.TabListener {

    private ViewPager pager;

    private static final String EXTRA_ROUTE_DIRECTION = "EXTRA_ROUTE_DIRECTION";
    private static final String EXTRA_STOP = "EXTRA_STOP";

    private Stop stop;
    private RouteDirection routeDirection;
    private TimeTableFetcherTask timeTableFetcherTask;
    private ProgressBar progressBar;

    /**
     * Builds the only intent this screen reads: both values go in as serializable extras under the
     * keys that extractExtras reads back.
     */
    public static Intent createTimeTableIntent(Context context, Stop stop, RouteDirection routeDirection) {
        Intent intent = new Intent( context, TimeTableActivity.class );
        intent.putExtra( EXTRA_STOP, stop );
        intent.putExtra( EXTRA_ROUTE_DIRECTION, routeDirection );
        return intent;
    }

    /**
     * The order matters: configureActionBar builds the title from routeDirection, which
     * extractExtras must have set first.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.time_table_activity );
        bind();
        extractExtras();
        configureActionBar();
    }

    private void bind() {
        progressBar = (ProgressBar) findViewById(R.id.time_table_progress_bar);
        pager = (ViewPager) findViewById( R.id.time_table_view_pager );
        pager.setOnPageChangeListener( new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected( int position ) {
                // A swipe selects the tab at the same index, and onTabSelected then moves the
                // pager to that index, keeping the two aligned.
                getSupportActionBar().setSelectedNavigationItem( position );
                UsageTracking.instance(TimeTableActivity.this).trackUXAction("TimeTableSelectDay");
            }
        } );
    }

    private void updateViewPager( List<TimeTable> timeTables ) {
        // Tabs are added in list order, so tab index i and page i show the same timetable.
        createTabs( timeTables );
        TimeTableFragmentAdapter fragmentAdapter
                = new TimeTableFragmentAdapter( getSupportFragmentManager(), timeTables, stop, routeDirection.serviceMode );
        pager.setAdapter( fragmentAdapter );
    }

    private void createTabs( List<TimeTable> timeTables ) {
        final ActionBar actionBar = getSupportActionBar();

        for ( TimeTable timeTable : timeTables ) {
            actionBar.addTab( createTab( timeTable.date ) );
        }
    }

    private ActionBar.Tab createTab( Date date ) {
        ActionBar.Tab tab;
        // A timetable with no date gets a tab with empty text.
        if ( date == null ) {
            tab = getSupportActionBar().newTab().setText( "" ).setTabListener( this );
        } else if ( BrirotraDateUtils.isToday( date ) ) {
            tab = getSupportActionBar().newTab().setText( getString( R.string.time_table_today ) ).setTabListener( this );
        } else if ( BrirotraDateUtils.isTomorrow( date ) ) {
            tab = getSupportActionBar().newTab().setText( getString( R.string.time_table_tomorrow ) ).setTabListener( this );
        } else {
            // The pattern gives the weekday abbreviation followed by the two-digit day and month,
            // each ending in a dot, using the default locale.
            String shortDate = new SimpleDateFormat( "EEE dd.MM." ).format( date );
            tab = getSupportActionBar().newTab().setText( shortDate ).setTabListener( this );
        }
        return tab;
    }

    private void extractExtras() {
        stop = (Stop) getIntent().getSerializableExtra( EXTRA_STOP );
        routeDirection = (RouteDirection) getIntent().getSerializableExtra( EXTRA_ROUTE_DIRECTION );
    }

    private void configureActionBar() {
        ActionBar actionBar = getSupportActionBar();
        ActionBarHelper.setHomeAsUp( actionBar );
        // Tab navigation mode is what makes the tabs added in createTabs visible.
        actionBar.setNavigationMode( ActionBar.NAVIGATION_MODE_TABS );
        actionBar.setTitle( buildTitle() );
    }

    private String buildTitle() {
        return routeDirection.publicIdentifier + " " + routeDirection.directionName;
    }

    @Override
    public void onTabSelected( ActionBar.Tab tab, FragmentTransaction fragmentTransaction ) {
        pager.setCurrentItem( tab.getPosition() );
    }

    @Override
    public void onTabUnselected( ActionBar.Tab tab, FragmentTransaction fragmentTransaction ) {
        // Empty method.
    }

    @Override
    public void onTabReselected( ActionBar.Tab tab, FragmentTransaction fragmentTransaction ) {
        // Empty method.
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        switch ( item.getItemId() ) {
            case android.R.id.home:
                // Home acts as back, and the item is still passed on to the superclass.
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected( item );
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (timeTableFetcherTask != null) {
            // A cancelled task does not run onPostExecute, so the pager keeps no adapter and
            // onResume will start a fresh fetch.
            timeTableFetcherTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Data is loaded here rather than in onCreate, so a fetch stopped by onPause starts again
        // on return.
        if ( !hasData() ) {
            getTimeTables();
        }
        UsageTracking.instance(getApplication()).trackScreenView("TimeTable");

    }

    private boolean hasData() {
        // The pager is null before bind and has an adapter only once the timetables have come; a
        // recreated screen's restored pages are child views of a pager without one.
        return pager != null && pager.getAdapter() != null;
    }


    private void getTimeTables() {
        // A new task is created each time because an AsyncTask instance can be executed only once.
        timeTableFetcherTask = new TimeTableFetcherTask();
        timeTableFetcherTask.execute();
    }

    private class TimeTableFetcherTask extends AsyncTask<Void, Void, List<TimeTable>> {

        private TimeTableFetcher fetcher;
        /**
         * Written on the worker thread and read on the UI thread in onPostExecute.
         */
        private volatile Exception caught;

        @Override
        protected List<TimeTable> doInBackground( Void... params ) {
            fetcher = new TimeTableFetcher();
            List<TimeTable> timeTables = null;

            try {
                // Only RequestExecutorException is caught here, and any other exception from the
                // fetcher is not stored.
                timeTables = fetcher.fetchAWeekFromNow( stop, routeDirection );
            } catch ( RequestExecutorException e ) {
                caught = e;
            }

            return timeTables;
        }

        @Override
        protected void onPostExecute( List<TimeTable> timeTables ) {
            super.onPostExecute( timeTables );
            if ( caught == null ) {
                updateViewPager( timeTables );
                AnimationFactory.crossFadeViews(pager, progressBar);
            } else {
                handleError();
            }
        }

        private void handleError() {
            ErrorHandler handler = new ErrorHandler( TimeTableActivity.this );
            // The command passed here closes the screen.
            handler.handleError( caught, new Command() {
                @Override
                public void execute() {
                    TimeTableActivity.this.finish();
                }
            }, false );
        }

    }
}
