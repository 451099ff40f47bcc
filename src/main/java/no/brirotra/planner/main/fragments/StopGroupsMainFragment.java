/*
 * Gives the stop-groups tab a new StopGroupsFragment as its starting screen.
 */
package no.brirotra.planner.main.fragments;

import androidx.fragment.app.Fragment;

import no.brirotra.planner.stopgroups.StopGroupsFragment;
import no.brirotra.planner.utils.MainFragment;

public class StopGroupsMainFragment extends MainFragment {

    @Override
    public Fragment getDefaultFragment() {
        return new StopGroupsFragment();
    }

}
