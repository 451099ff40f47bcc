/*
 * Hosts four tabbed screens in a ViewPager fed by MainFragmentAdapter and keeps the pager page and
 * the action bar tab in step: selecting a tab moves the pager, and a page change listener moves
 * the tab. On create it builds the pager and tabs, opens the route planner when all three favorite
 * stores are empty, restores a saved service message and may launch the intro screen. On resume
 * and on tab selection, a background task fetches a general service message, but only when
 * MessageFetcherRefreshLogic says the refresh interval has passed since the last successful fetch.
 * On success it pushes the message to every page through the adapter.
 */
package no.brirotra.planner;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tortevio.aquarius_http.exception.RequestExecutorException;

import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.departure.favorite.DepartureFavoriteStore;
import no.brirotra.planner.intro.IntroActivity;
import no.brirotra.planner.intro.ShowIntro;
import no.brirotra.planner.message.domain.Message;
import no.brirotra.planner.message.domain.MessageFetcher;
import no.brirotra.planner.routedirections.RouteDirectionsFragment;
import no.brirotra.planner.routeplanner.RoutePlannerFragment;
import no.brirotra.planner.routeplanner.storage.RouteFavoriteStore;
import no.brirotra.planner.routeplanner.storage.TravelFavoriteStore;
import no.brirotra.planner.stopgroups.StopGroupsFragment;
import no.brirotra.planner.usersaved.Travel;
import no.brirotra.planner.utils.ActionBarHelper;

public class MainActivity extends AppCompatActivity implements ActionBar.TabListener {

	/**
	 * The current item of this pager decides which page counts as active for back handling,
	 * tracking and cleanup.
	 */
	public ViewPager pager;
	private MainFragmentAdapter fragmentAdapter;
    private ViewPager.SimpleOnPageChangeListener pageChangeListener;
    /**
     * Last fetched service message, possibly null; it survives recreation through
     * onSaveInstanceState under EXTRA_MESSAGE.
     */
    private Message generalServiceMessage;
    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    /**
     * Created lazily in checkForServiceMessage and not saved, so a recreated activity starts with
     * no timestamp and fetches on its first check.
     */
    private MessageFetcherRefreshLogic messageLogic;
    /**
     * Most recent fetch task; a new task replaces it on each fetch, and onPause cancels it if it
     * is still running.
     */
    private MessageFetcherTask messageFetcherTask;


    /**
     * An intent carrying a Travel under "EXTRA_TRAVEL" is used to fill in the route planner and
     * switch to it; intents without that extra are ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Travel travel = (Travel) intent.getSerializableExtra("EXTRA_TRAVEL");
		if (travel != null) {
			startRoutePlanner(travel);
		}
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        createPageChangeListener();

		createViewPager();

		// Tabs must exist before setRoutePlannerActive selects one by index.
		configureActionBar();

		if (favoritesAreEmpty()) {
			setRoutePlannerActive();
		}

        readServiceMessage(savedInstanceState);

        showIntroIfNecessary();

        ActionBarHelper.removeTabViewWeight(this);

        // The listener is created first but attached last, so the page moves made during setup do
        // not run onPageSelected's keyboard hiding, favorites refresh and tracking.
        addPageChangeListener();
	}

    /**
     * Moves both pager and tab explicitly, because both callers run while the page change listener
     * is detached or not yet attached, so the tab would not follow the pager on its own.
     */
    private void setRoutePlannerActive() {
        pager.setCurrentItem(MainFragmentAdapter.ROUTEPLANNER_FRAGMENT_INDEX);
        getSupportActionBar().setSelectedNavigationItem(MainFragmentAdapter.ROUTEPLANNER_FRAGMENT_INDEX);
    }

    private void readServiceMessage(Bundle savedInstanceState) {
        // When the bundle lacks the key, the field stays null.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_MESSAGE)) {
            generalServiceMessage = (Message)savedInstanceState.getSerializable(EXTRA_MESSAGE);
        }
    }

    private void addPageChangeListener() {
        pager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
	protected void onResume() {
		super.onResume();
        checkForServiceMessage();
		// Tracks the current page here because onPageSelected fires only when the page changes,
		// not when the user returns to the screen.
		trackMainFragmentView(pager.getCurrentItem());
    }

    private boolean favoritesAreEmpty() {
		// All three stores must be empty; the && short-circuits, so the travel store is only
		// queried through getAllAfterDeletingOldTravels when the first two are empty.
		return
				(new DepartureFavoriteStore(this).getAll().isEmpty())
			&&	(new RouteFavoriteStore(this).getAll().isEmpty())
			&&	(new TravelFavoriteStore(this).getAllAfterDeletingOldTravels().isEmpty());
	}

	private void createViewPager() {
		pager = (ViewPager) findViewById(R.id.main_view_pager);
		// A limit of NUMBER_OF_FRAGMENTS (4) with four pages keeps every page within reach of any
		// position, so the adapter's cached fragment references stay valid once created.
		pager.setOffscreenPageLimit(MainFragmentAdapter.NUMBER_OF_FRAGMENTS);
		fragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager());
		pager.setAdapter(fragmentAdapter);
	}

    private void createPageChangeListener() {
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);

                if (getSupportActionBar() != null) {
                    getSupportActionBar().setSelectedNavigationItem(position);
                }

                // Pages stay alive offscreen and are not rebuilt, so favorites are refreshed
                // explicitly each time that page is shown.
                if (position == MainFragmentAdapter.FAVORITE_FRAGMENT_INDEX) {
                    fragmentAdapter.getFavoritesFragment().refreshAllFavorites();
                }

                trackMainFragmentView(position);
            }
        };
    }

    private void trackMainFragmentView(int position) {
        // An index outside 0 to 3 leaves screen null, and null is passed on to trackScreenView.
        String screen = null;
        switch(position) {
            case MainFragmentAdapter.FAVORITE_FRAGMENT_INDEX:
                screen = "Favorites";
                break;
            case MainFragmentAdapter.ROUTEPLANNER_FRAGMENT_INDEX:
                screen = "RoutePlanner";
                break;
            case MainFragmentAdapter.STOP_GROUPS_FRAGMENT_INDEX:
                screen = "StopGroupSearch";
                break;
            case MainFragmentAdapter.ROUTE_DIRECTIONS_FRAGMENT_INDEX:
                screen = "RouteDirectionSearch";
                break;
        }
        UsageTracking.instance(getApplication()).trackScreenView(screen);
    }

    private void configureActionBar() {
		final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ActionBarHelper.removeIcon(actionBar);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            actionBar.setDisplayShowCustomEnabled(true);
            // Tabs are added in the adapter's index order (favorites 0, planner 1, stops 2, route
            // directions 3), so a tab position equals a page index; reordering either side breaks
            // onTabSelected, cleanUp and tracking.
            actionBar.addTab(createTab(getString(R.string.main_tab_saved_details)));
            actionBar.addTab(createTab(getString(R.string.main_tab_planner)));
            actionBar.addTab(createTab(getString(R.string.main_tab_stops)));
            actionBar.addTab(createTab(getString(R.string.main_tab_route_directions)));
            LayoutInflater inflator = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            View v = inflator.inflate(R.layout.action_bar, null);
            actionBar.setCustomView(v);
        }
	}

	/**
	 * Assumes a non-null action bar; it is only called inside configureActionBar's null check.
	 */
	private ActionBar.Tab createTab(String tabName) {
		return getSupportActionBar().newTab().setText(tabName).setTabListener(this);
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
		pager.setCurrentItem(tab.getPosition());
        // Tab switches can start a message fetch too, if the refresh interval has elapsed.
        checkForServiceMessage();
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
		cleanUp(tab.getPosition());
	}

	/**
	 * For tabs 2 and 3, removeDeadItems runs only if the adapter has already instantiated that
	 * fragment, since the references are null until then; other positions do nothing.
	 */
	private void cleanUp(int tabPosition) {
		if (tabPosition == MainFragmentAdapter.STOP_GROUPS_FRAGMENT_INDEX) {
			StopGroupsFragment stopGroupsFragment = fragmentAdapter.getStopGroupsFragment();
			if (stopGroupsFragment != null) stopGroupsFragment.removeDeadItems();

		} else if (tabPosition == MainFragmentAdapter.ROUTE_DIRECTIONS_FRAGMENT_INDEX) {
			RouteDirectionsFragment routeDirectionsFragment = fragmentAdapter.getRouteDirectionsFragment();
			if (routeDirectionsFragment != null) routeDirectionsFragment.removeDeadItems();

		} else if (tabPosition == 0) {
			fragmentAdapter.getFavoritesFragment();
		}
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {}

	@Override
	public void onBackPressed() {
		// Each fragment handles back only when its page is current; the && short-circuits, so
		// route directions is not asked once stop groups has handled it, and the default back runs
		// only if neither handles it.
		if (!stopGroupsFragmentActiveAndWillHandleBackPressed() && !routeDirectionsFragmentActiveAndWillHandleBackPressed()) {
			super.onBackPressed();
		}
	}

	private boolean stopGroupsFragmentActiveAndWillHandleBackPressed() {
		if (pager.getCurrentItem() == MainFragmentAdapter.STOP_GROUPS_FRAGMENT_INDEX) {
			// Unlike cleanUp, there is no null check: this relies on the current page's fragment
			// having been instantiated.
			StopGroupsFragment stopGroupsFragment = fragmentAdapter.getStopGroupsFragment();
			if (stopGroupsFragment.willHandleBackPressed()) {
				return true;
			}
		}
		return false;
	}

	private boolean routeDirectionsFragmentActiveAndWillHandleBackPressed() {
		if (pager.getCurrentItem() == MainFragmentAdapter.ROUTE_DIRECTIONS_FRAGMENT_INDEX) {
			RouteDirectionsFragment routeDirectionsFragment = fragmentAdapter.getRouteDirectionsFragment();
			if (routeDirectionsFragment.willHandleBackPressed()) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both search pages are pruned whichever tab is showing.
		cleanUp(MainFragmentAdapter.STOP_GROUPS_FRAGMENT_INDEX);
		cleanUp(MainFragmentAdapter.ROUTE_DIRECTIONS_FRAGMENT_INDEX);
        // Cancelling makes AsyncTask skip onPostExecute, so no result is applied to a paused
        // activity.
        cancelMessageFetcher();
	}

    private void cancelMessageFetcher() {
        // Only a RUNNING task is cancelled; PENDING or FINISHED tasks are left as they are.
        if (messageFetcherTask != null && messageFetcherTask.getStatus() == AsyncTask.Status.RUNNING) {
            messageFetcherTask.cancel(true);
        }
    }

    private void checkForServiceMessage() {
        if (messageLogic == null) messageLogic = new MessageFetcherRefreshLogic();
        // Example: after a successful fetch at time T, resumes and tab switches before T plus ten
        // minutes start nothing. A failed fetch never calls update, so the next check retries.
        if (messageLogic.timeForAutoRefresh()) {
            // Any running fetch is cancelled first, so only the newest task can deliver a result.
            cancelMessageFetcher();
            messageFetcherTask = new MessageFetcherTask();
            messageFetcherTask.execute();
        }
    }

    private void showIntroIfNecessary() {
        if (ShowIntro.shouldShow(this)) {
            Intent intent = new Intent(this, IntroActivity.class);
            // The shown flag is set before the intro starts, however the intro ends.
            ShowIntro.setShown(this);
            startActivity(intent);
        }
    }

    /**
     * A non-static inner task: doInBackground runs off the main thread and onPostExecute on it,
     * writing MainActivity's fields. The exception field crosses those threads, hence volatile.
     */
    private class MessageFetcherTask extends AsyncTask<Void, Void, Message> {
        private volatile Exception exception;

        @Override
        protected Message doInBackground(Void... params) {
            try {
                MessageFetcher messageFetcher = new MessageFetcher();
                return messageFetcher.fetch();
            } catch (RequestExecutorException e) {
                exception = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Message result) {
            super.onPostExecute(result);
            // On failure the result is dropped and the refresh time is not updated, which leaves
            // the fetch due again.
            if (exception == null) {
                generalServiceMessage = result;
                messageLogic.update();
                updateFragmentsIfAvailableMessage();
                // Invalidating the options menu makes it rebuild, so it can reflect the new
                // message.
                ActivityCompat.invalidateOptionsMenu(MainActivity.this);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written even when null; readServiceMessage then restores null.
        outState.putSerializable(EXTRA_MESSAGE, generalServiceMessage);
    }

	private void startRoutePlanner(Travel travel) {
		RoutePlannerFragment routePlannerFragment = fragmentAdapter.getRoutePlannerFragment();
		routePlannerFragment.populateFromTravel(travel);
		// The listener is detached while switching to the planner so onPageSelected's side effects
		// do not run, then attached again.
		removePageChangeListened();
        setRoutePlannerActive();
        addPageChangeListener();
	}

    private void removePageChangeListened() {
        pager.removeOnPageChangeListener(pageChangeListener);
    }

    private void updateFragmentsIfAvailableMessage() {
        // Only a non-null message whose containMessage is true is pushed; otherwise the fragments
        // keep what they already show.
        if (generalServiceMessage != null && generalServiceMessage.containMessage()) {
            fragmentAdapter.updateFragmentsWithMessages(generalServiceMessage);
        }
    }
}
