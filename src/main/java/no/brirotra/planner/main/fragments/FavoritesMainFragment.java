/*
 * Gives the favorites tab a new FavoritesFragment as its starting screen.
 */
package no.brirotra.planner.main.fragments;

import androidx.fragment.app.Fragment;

import no.brirotra.planner.usersaved.favorites.FavoritesFragment;
import no.brirotra.planner.utils.MainFragment;

public class FavoritesMainFragment extends MainFragment {

    @Override
    public Fragment getDefaultFragment() {
        return new FavoritesFragment();
    }

}
