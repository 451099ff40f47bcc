/*
 * Supplies the four main pages to the pager by fixed index and keeps a reference to each fragment
 * the pager instantiates, so MainActivity can call into them. The references are captured in
 * instantiateItem rather than getItem, because FragmentPagerAdapter reuses a fragment already held
 * by the fragment manager without calling getItem. In that case getItem's new instance is never
 * made.
 */
package no.brirotra.planner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import no.brirotra.planner.message.domain.Message;
import no.brirotra.planner.routedirections.RouteDirectionsFragment;
import no.brirotra.planner.routeplanner.RoutePlannerFragment;
import no.brirotra.planner.stopgroups.StopGroupsFragment;
import no.brirotra.planner.usersaved.FavoritesFragment;

public class MainFragmentAdapter extends FragmentPagerAdapter {
	
	/**
	 * Indices must match the order in which MainActivity adds tabs; NUMBER_OF_FRAGMENTS is both
	 * getCount and the pager's offscreen limit.
	 */
	public static final int NUMBER_OF_FRAGMENTS = 4;
	public static final int FAVORITE_FRAGMENT_INDEX = 0;
	public static final int ROUTEPLANNER_FRAGMENT_INDEX = 1;
	public static final int STOP_GROUPS_FRAGMENT_INDEX = 2;
	public static final int ROUTE_DIRECTIONS_FRAGMENT_INDEX = 3;
	
	private FavoritesFragment favoritesFragment;
	private StopGroupsFragment stopGroupsFragment;
	private RouteDirectionsFragment routeDirectionsFragment;
	private RoutePlannerFragment routePlannerFragment;
	
	public MainFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// Always builds a fresh fragment; any position outside 0 to 3 throws RuntimeException.
		Fragment fragment = null;
		switch(position) {
		case FAVORITE_FRAGMENT_INDEX:
			fragment = new FavoritesFragment();
			break;
		case ROUTEPLANNER_FRAGMENT_INDEX:
			fragment = new RoutePlannerFragment();
			break;
		case STOP_GROUPS_FRAGMENT_INDEX:
			fragment = new StopGroupsFragment();
			break;
		case ROUTE_DIRECTIONS_FRAGMENT_INDEX:
			fragment = new RouteDirectionsFragment();
			break;
		default:
			throw new RuntimeException();
		}
		return fragment;
	}

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns either a reused fragment or the one from getItem; either way the cached field
        // for that position is set to it.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        switch(position) {
            case FAVORITE_FRAGMENT_INDEX:
                favoritesFragment = (FavoritesFragment) fragment;
                break;
            case ROUTEPLANNER_FRAGMENT_INDEX:
                routePlannerFragment = (RoutePlannerFragment) fragment;
                break;
            case STOP_GROUPS_FRAGMENT_INDEX:
                stopGroupsFragment = (StopGroupsFragment) fragment;
                break;
            case ROUTE_DIRECTIONS_FRAGMENT_INDEX:
                routeDirectionsFragment = (RouteDirectionsFragment) fragment;
                break;
        }

        return fragment;
    }

    @Override
	public int getCount() {
		return NUMBER_OF_FRAGMENTS;
	}
	
	/**
	 * These getters return null until the pager has instantiated that page.
	 */
	public FavoritesFragment getFavoritesFragment() {
		return favoritesFragment;
	}
	
	public StopGroupsFragment getStopGroupsFragment() {
		return stopGroupsFragment;
	}

	public RouteDirectionsFragment getRouteDirectionsFragment() {
		return routeDirectionsFragment;
	}
	
	public RoutePlannerFragment getRoutePlannerFragment() {
		return routePlannerFragment;
	}

    /**
     * Calls all four fragments without null checks, so every page must already have been
     * instantiated.
     */
    public void updateFragmentsWithMessages(Message generalServiceMessage) {
        favoritesFragment.showAlertMessageDisplay(generalServiceMessage);
        routePlannerFragment.showAlertMessageDisplay(generalServiceMessage);
        stopGroupsFragment.showAlertMessageDisplay(generalServiceMessage);
        routeDirectionsFragment.showAlertMessageDisplay(generalServiceMessage);
    }
}
