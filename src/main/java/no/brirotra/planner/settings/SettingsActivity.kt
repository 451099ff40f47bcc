package no.brirotra.planner.settings

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import no.brirotra.planner.R

/**
 * Hosts the settings screens in R.id.fragment_container; fragments opened from them come back here
 * through addFragmentToCurrentTab.
 */
class SettingsActivity : AppCompatActivity() {

    private val fragmentManager: FragmentManager = supportFragmentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before the fragment is added and before initStatusBar,
        // because both look up R.id.fragment_container.
        setContentView(R.layout.settings_activity)
        if (savedInstanceState == null) {
            addFragmentToCurrentTab(SettingsFragment())
        }
        initStatusBar()
    }

    private fun initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so dark status bar icons
            // are requested only on this branch.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            if (findViewById<FrameLayout>(R.id.fragment_container) != null) {
                findViewById<FrameLayout>(R.id.fragment_container).systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } else {
            // Older versions cannot switch to dark icons, so a solid bar color is set instead.
            window.statusBarColor = ContextCompat.getColor(this, R.color.text_gray)
        }
    }

    /**
     * An IllegalStateException from the transaction is handed to FirebaseCrashlytics and not
     * rethrown, so the fragment is then simply not shown.
     */
    fun addFragmentToCurrentTab(fragment: Fragment) {
        try {
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .addToBackStack(null)
                    .commit()
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun popBackStack() = fragmentManager.popBackStack()

    override fun onBackPressed() {
        // Back stays in this activity only while backStackEntryCount exceeds 1; otherwise default handling runs
        // and finish() closes the activity.
        if (fragmentManager.backStackEntryCount > 1) {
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
