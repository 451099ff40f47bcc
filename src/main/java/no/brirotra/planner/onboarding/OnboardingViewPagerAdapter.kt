/*
 * Gives the onboarding ViewPager2 two pages and builds a fresh fragment for each position by
 * calling the matching OnboardingContentFragment function reference.
 */
package no.brirotra.planner.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class OnboardingViewPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    private val screens = listOf(OnboardingContentFragment::screen1, OnboardingContentFragment::screen2)

    override fun getItemCount() = screens.size

    override fun createFragment(position: Int): Fragment = screens[position]()
}
