/*
 * Gives the route-direction tab a new RouteDirectionsFragment as its starting screen.
 */
package no.brirotra.planner.main.fragments;

import androidx.fragment.app.Fragment;

import no.brirotra.planner.routedirections.RouteDirectionsFragment;
import no.brirotra.planner.utils.MainFragment;

public class RouteDirectionsMainFragment extends MainFragment {

    @Override
    public Fragment getDefaultFragment() {
        return new RouteDirectionsFragment();
    }

}
