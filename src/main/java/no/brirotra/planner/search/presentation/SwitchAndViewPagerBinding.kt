/*
 * Keeps a sliding switch in step with a ViewPager2 by registering itself as a page change callback
 * when constructed and turning each scroll event into switch progress.
 */
package no.brirotra.planner.search.presentation

import androidx.viewpager2.widget.ViewPager2

class SwitchAndViewPagerBinding(
    viewPager: ViewPager2,
    private val slidingSwitchButton: SlidingSwitchButton
) : ViewPager2.OnPageChangeCallback() {

    init {
        viewPager.registerOnPageChangeCallback(this)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        slidingSwitchButton.setProgress(calculateSwitchProgress(position, positionOffset))
    }

    /**
     * Page 0 dragged 30% gives 0.3, and page 1 pins the switch fully right.
     */
    private fun calculateSwitchProgress(position: Int, positionOffset: Float) = when (position) {
        1 -> 1f
        else -> positionOffset
    }
}
