/*
 * Hosts the Pinch onboarding flow. The launch Intent names the first fragment, intro or motion.
 * That fragment and any later ones replace each other in one container through
 * addFragmentToCurrentTab, and each is pushed onto the back stack. Fragments drive a shared button
 * bar through the public setters: visibility, labels, click actions, enabled state and progress.
 * Back steps through the stack, except that a PinchThankYouFragment on top closes the whole flow.
 * Finishing while Pinch is not enabled reports an onboarding cancel to PinchMetrics.
 */
package no.brirotra.planner.pinch.ui.onboarding

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.wellaza.pinch.sdk.PinchMetrics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import no.brirotra.planner.R
import no.brirotra.planner.pinch.domain.PinchModel
import no.brirotra.planner.pinch.ui.onboarding.intro.PinchIntroOnboardingFragment
import no.brirotra.planner.pinch.ui.onboarding.motion.PinchMotionOnboardingFragment
import no.brirotra.planner.utils.view.FragmentToolbar
import no.brirotra.planner.views.ButtonItem

class PinchOnboardingActivity : AppCompatActivity() {

    companion object {
        /**
         * This extra's value should be KEY_INTRO or KEY_MOTION. Any other value, or no value,
         * makes showStartFragment log an error and finish.
         */
        private const val KEY_NEXT_ONBOARDING_FRAGMENT = "no.brirotra.planner.pinch.ui.onboarding.KEY_NEXT_ONBOARDING_FRAGMENT"
        private const val KEY_INTRO = "KEY_INTRO"
        private const val KEY_MOTION = "KEY_MOTION"

        @JvmStatic
        fun createIntroLaunchIntent(context: Context): Intent {
            return createLaunchIntent(context, KEY_INTRO)
        }

        @JvmStatic
        fun createMotionLaunchIntent(context: Context): Intent {
            return createLaunchIntent(context, KEY_MOTION)
        }

        private fun createLaunchIntent(context: Context, fragmentKey: String): Intent {
            return Intent(context, PinchOnboardingActivity::class.java).apply {
                putExtra(KEY_NEXT_ONBOARDING_FRAGMENT, fragmentKey)
            }
        }
    }

    private val fragmentManager = supportFragmentManager
    private val toolbar: FragmentToolbar get() = findViewById(R.id.toolbar)
    private val buttonsContainer: View get() = findViewById(R.id.buttonsContainer)
    private val cancelButtonText: TextView get() = findViewById(R.id.cancelButtonText)
    private val continueButton: ButtonItem get() = findViewById(R.id.continueButton)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pinch_onboarding_activity)
        initToolbar()
        initStatusBar()
        showStartFragment()
    }

    /**
     * Every exit that calls finish passes through this check, including the fallback in
     * showStartFragment and the back handling below.
     */
    override fun finish() {
        // Report to Pinch metrics when leaving onboarding while Pinch is not enabled
        if (PinchModel.isEnabled().not()) {
            PinchMetrics.Onboarding.cancel()
        }
        super.finish()
    }

    private fun initToolbar() {
        toolbar.setBackground(R.color.white)
        toolbar.showMainTitle()
        toolbar.setDarkMode(false)
    }

    private fun initStatusBar() {
        // From API 23 the layout extends under the status bar, and the fragment container asks for
        // dark status bar icons. Older versions get a grey status bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            findViewById<FrameLayout>(R.id.fragmentContainer)?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            @Suppress("DEPRECATION")
            window.statusBarColor = ContextCompat.getColor(this, R.color.text_gray)
        }
    }

    private fun showStartFragment() {
        // A missing extra gives null, which falls through to the last branch.
        val fragmentToShow = intent?.getStringExtra(KEY_NEXT_ONBOARDING_FRAGMENT)
        if (fragmentToShow == KEY_INTRO) {
            addFragmentToCurrentTab(PinchIntroOnboardingFragment())
        } else if (fragmentToShow == KEY_MOTION) {
            addFragmentToCurrentTab(PinchMotionOnboardingFragment())
        } else {
            Log.e("PinchOnboardingActivity", "showStartFragment: You should never get here")
            finish()
        }
    }

    /**
     * replace removes whatever fragment is in the container, and the back stack entry is named
     * after the fragment's class. commit throws IllegalStateException if it runs after the
     * activity state is saved. That exception is recorded to Crashlytics, and the fragment is then
     * not shown.
     */
    fun addFragmentToCurrentTab(fragment: Fragment) {
        try {
            fragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .addToBackStack(fragment.javaClass.simpleName)
                .commit()
        } catch (illegalStateException: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(illegalStateException)
        }
    }

    /**
     * Only a PinchThankYouFragment on top ends the flow on back. An empty container or any other
     * fragment gives false.
     */
    private fun currentFragmentShouldFinish(): Boolean {
        return when (supportFragmentManager.findFragmentById(R.id.fragmentContainer)) {
            null -> false
            is PinchThankYouFragment -> true
            else -> false
        }
    }

    /**
     * With more than one entry, back pops one fragment, or closes the activity if the thank-you
     * screen is on top. With one or zero entries, the default back handling runs and the activity
     * is finished. Example: after intro and one more fragment the count is 2, so back pops to
     * intro. The next back sees a count of 1 and closes.
     */
    override fun onBackPressed() {
        if (fragmentManager.backStackEntryCount > 1) {
            if (currentFragmentShouldFinish()) {
                finish()
            } else {
                popBackStack()
            }
        } else {
            super.onBackPressed()
            finish()
        }
    }

    /**
     * Defaults to showing. Passing false uses GONE, so the container gives up its space in the
     * layout.
     */
    fun showButtons(show: Boolean = true) {
        if (show) {
            buttonsContainer.visibility = View.VISIBLE
        } else {
            buttonsContainer.visibility = View.GONE
        }
    }

    fun hideNegativeButton() {
        cancelButtonText.visibility = View.GONE
    }

    /**
     * Each call replaces the earlier label and listener, so the fragment that called last owns the
     * button.
     */
    fun setPositiveButton(positiveText: String, positiveAction: View.OnClickListener) {
        continueButton.setText(positiveText)
        continueButton.setOnClickListener(positiveAction)
    }

    /**
     * Like the positive setter, this replaces the earlier label and listener. It does not make the
     * view visible again after hideNegativeButton.
     */
    fun setNegativeButton(negativeText: String, negativeAction: View.OnClickListener) {
        cancelButtonText.setText(negativeText)
        cancelButtonText.setOnClickListener(negativeAction)
    }

    fun setPositiveButtonEnabled(enabled: Boolean = true) {
        continueButton.setEnabled(enabled)
    }

    fun showProgress(show: Boolean) {
        continueButton.showProgress(show)

    }

    fun popBackStack() {
        fragmentManager.popBackStack()
    }
}
