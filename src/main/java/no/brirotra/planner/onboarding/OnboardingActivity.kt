/*
 * Runs a paged onboarding walkthrough. A ViewPager2 fed by OnboardingViewPagerAdapter holds the
 * pages, and a TabLayout mirrors it as position dots. Every page change goes through one callback
 * that switches the back, continue, finish and close buttons for the first, middle or last page.
 * The buttons only step the pager or end the activity. onCreate must inflate the binding before
 * any configure call, and it reports the screen to OnboardingStore, the same store that
 * shouldShowOnboarding asks.
 */
package no.brirotra.planner.onboarding

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import no.brirotra.planner.R
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.databinding.OnboardingActivityBinding
import no.brirotra.planner.utils.setGone
import no.brirotra.planner.utils.setInvisible
import no.brirotra.planner.utils.setVisible
import no.brirotra.planner.utils.view.StatusBarHelper

class OnboardingActivity : AppCompatActivity() {

    companion object {
        fun createLaunchIntent(context: Context): Intent {
            return Intent(context, OnboardingActivity::class.java)
        }

        /**
         * True when the store says the latest onboarding has not been shown. A fresh store is
         * built on each call, so nothing is cached here.
         */
        fun shouldShowOnboarding(context: Context): Boolean =
            !OnboardingStore(context).hasShownLatestOnboarding()
    }

    /**
     * This is lateinit, so it throws if read before onCreate assigns it; every configure method
     * depends on that assignment.
     */
    private lateinit var binding: OnboardingActivityBinding

    private fun configureStatusBar() {
        // Ensure status bar items are dark on Android M and up
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and up the layout extends under the status bar, and the light-status-bar flag
            // on the root gives dark icons. Below M that flag does not exist, so a solid color is
            // painted instead.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            binding.root.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            window.statusBarColor = ContextCompat.getColor(
                this,
                R.color.medium_metro_blue
            )
        }
    }

    private fun configureViewPager() {
        binding.viewPager.adapter = OnboardingViewPagerAdapter(this)
        // Setting currentItem from the buttons also fires onPageSelected, so button state follows
        // swipes and clicks alike.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                handleViewPagerPositionChange(
                    position,
                    (binding.viewPager.adapter as OnboardingViewPagerAdapter).itemCount
                )
            }
        })
        // The tabs only show the current position: they cannot be clicked and are hidden from
        // accessibility, so paging happens only by swipe or the buttons.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, _ ->
            // Make tabs non-clickable
            tab.view.isClickable = false

            // Exclude tabs from accessibility
            tab.view.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }.attach()
    }

    /**
     * The first branch wins over the last: with itemCount 3, position 0 is first, 2 is last and 1
     * is middle. With itemCount 1, position 0 matches the first branch, so the finish button never
     * appears.
     */
    private fun handleViewPagerPositionChange(position: Int, itemCount: Int) {
        when {
            position == 0 -> {
                binding.backButton.setGone()
                binding.continueButton.setVisible()
                binding.finishButton.setGone()
                binding.closeButton.setVisible()
            }
            // On the last page, finish takes the place of continue and close is hidden, so the
            // expected exit is finish.
            position == itemCount - 1 -> {
                binding.backButton.setVisible()
                binding.continueButton.setInvisible()
                binding.finishButton.setVisible()
                binding.closeButton.setInvisible()
            }
            else -> {
                binding.backButton.setVisible()
                binding.continueButton.setVisible()
                binding.finishButton.setGone()
                binding.closeButton.setVisible()
            }
        }
    }

    private fun configureButtons() {
        // Close leaves without recording completion; only the finish button calls
        // trackOnboardingComplete.
        binding.closeButton.setOnClickListener { finish() }

        binding.finishButton.setOnClickListener {
            UsageTracking.trackOnboardingComplete()
            finish()
        }

        binding.backButton.setOnClickListener {
            binding.viewPager.currentItem = binding.viewPager.currentItem - 1
        }

        binding.continueButton.setOnClickListener {
            binding.viewPager.currentItem = binding.viewPager.currentItem + 1
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnboardingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On all devices, set margin depending on size of status bar
        StatusBarHelper.adjustTopMarginForStatusBar(binding.closeButton)

        configureViewPager()
        configureButtons()
        configureStatusBar()

        // This runs in onCreate, before any button is pressed, so the store is told the screen was
        // shown whether the user finishes or closes.
        OnboardingStore(this).onShowOnboarding()
        UsageTracking.trackOnboardingBegin()
        UsageTracking.trackScreenView(this)
    }
}
