/*
 * Supplies ViewPager2 with two result-list pages. Position 1 is the route-direction list, and
 * every other position is the stop-group list.
 */
package no.brirotra.planner.search.presentation

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import no.brirotra.planner.search.presentation.lists.routedirections.RouteDirectionListFragment
import no.brirotra.planner.search.presentation.lists.stopgroups.StopGroupListFragment

class SearchResultTypeAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Each page fragment is created once with the adapter, and createFragment returns that same
     * instance every time.
     */
    private val stopGroupListFragment: StopGroupListFragment = StopGroupListFragment()
    private val routeDirectionFragment: RouteDirectionListFragment = RouteDirectionListFragment()

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return if (position == 1) routeDirectionFragment else stopGroupListFragment
    }
}
