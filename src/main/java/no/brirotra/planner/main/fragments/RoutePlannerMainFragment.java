/*
 * Gives the route-planner tab a RoutePlannerFragment as its starting screen.
 */
package no.brirotra.planner.main.fragments;

import androidx.fragment.app.Fragment;

import no.brirotra.planner.routeplanner.travelplans.presentation.RoutePlannerFragment;
import no.brirotra.planner.utils.MainFragment;

public class RoutePlannerMainFragment extends MainFragment {

    @Override
    public Fragment getDefaultFragment() {
        RoutePlannerFragment fragment = new RoutePlannerFragment();
        // The fragment is flagged as the default travel planner before it is handed over.
        fragment.setDefaultTravelPlanner(true);
        return fragment;
    }

}
