/*
 * A pager adapter over ready-made fragments: getItem returns the stored fragment at that index,
 * and getCount returns the list size.
 */
package no.brirotra.planner.intro;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the intro, one fragment each, in the order given.
 */
public class IntroFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public IntroFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state; the others stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
