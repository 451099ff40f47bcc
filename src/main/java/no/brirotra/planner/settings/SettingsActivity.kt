package no.brirotra.planner.settings

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.d_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.n
import b.g.e.a as ContextCompat
import com.google.firebase.crashlytics.c_2 as FirebaseCrashlytics
import no.brirotra.planner.R

/**
 * Hosts the settings screens in R.id.fragmentContainer; fragments opened from them come back here
 * through addFragmentToCurrentTab.
 */
class SettingsActivity : d_2() {

    private val fragmentManager: n = supportFragmentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before the fragment is added and before initStatusBar,
        // because both look up R.id.fragmentContainer.
        setContentView(R.layout.settings_activity)
        addFragmentToCurrentTab(SettingsFragment())
        initStatusBar()
    }

    private fun initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so dark status bar icons
            // are requested only on this branch.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            if (findViewById<FrameLayout>(R.id.fragmentContainer) != null) {
                findViewById<FrameLayout>(R.id.fragmentContainer).systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } else {
            // Older versions cannot switch to dark icons, so a solid bar color is set instead.
            window.statusBarColor = ContextCompat.d(this, R.color.text_gray)
        }
    }

    /**
     * An IllegalStateException from the transaction is handed to FirebaseCrashlytics and not
     * rethrown, so the fragment is then simply not shown.
     */
    fun addFragmentToCurrentTab(fragment: Fragment) {
        try {
            fragmentManager
                    .m()
                    .q(R.id.fragmentContainer, fragment)
                    .f(null)
                    .h()
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.a().d(e)
        }
    }

    fun popBackStack() = fragmentManager.X0()

    override fun onBackPressed() {
        // Back stays in this activity only while m0() exceeds 1; otherwise default handling runs
        // and finish() closes the activity.
        if (fragmentManager.m0() > 1) {
            popBackStack()
        } else {
            super.onBackPressed()
            finish()
        }
    }

    companion object {

        @JvmStatic
        fun createLaunchIntent(context: Context): Intent =
                Intent(context, SettingsActivity::class.java)
    }
}
