/*
 * Shows a single announcement screen with a dismiss button and an underlined link that opens a
 * fixed web address with ACTION_VIEW. Whether to show it is left to
 * OnboardingStore.showNewAppAnnouncement. onCreate calls onShowNewAppAnnouncement on the same
 * store, so showing the screen feeds back into that decision. Dismissing logs onboarding
 * completion and then finishes.
 */
package no.brirotra.planner.onboarding

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import no.brirotra.planner.R
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.databinding.OnboardingMakeoverActivityBinding

class OnboardingAnnouncementActivity : AppCompatActivity() {

    companion object {
        fun createLaunchIntent(context: Context): Intent {
            return Intent(context, OnboardingAnnouncementActivity::class.java)
        }

        /**
         * The decision rests entirely on OnboardingStore; this object keeps no state of its own.
         */
        fun shouldShowOnboarding(context: Context): Boolean =
            OnboardingStore(context).showNewAppAnnouncement()
    }

    private lateinit var binding: OnboardingMakeoverActivityBinding

    private fun configureStatusBar() {
        // Ensure status bar items are dark on Android M and up
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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

    private fun configureButtons() {
        binding.dismissButton.setOnClickListener {
            UsageTracking.trackOnboardingComplete()
            finish()
        }
        // The underline flag is ORed in so paint flags already set on the text are kept.
        binding.linkText.paintFlags = binding.linkText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.linkText.setOnClickListener {
            // The address is passed as an implicit ACTION_VIEW intent, so whichever installed app
            // handles the URI opens it.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getBrirotraUrl())))
        }
    }

    private fun getBrirotraUrl(): String {
        return "https://transit.example/app"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnboardingMakeoverActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        configureButtons()
        configureStatusBar()

        // The showing is recorded at creation, before dismiss, so leaving by the back key still
        // counts.
        OnboardingStore(this).onShowNewAppAnnouncement()
        // A distinct action name keeps this screen apart from the final-message screen in
        // analytics.
        UsageTracking.trackAppAction("OnboardingNewAppShown")
        UsageTracking.trackScreenView(this)
    }
}
