/*
 * Robolectric tests of the settings screen. Each test launches SettingsActivity through its own
 * launch intent, drains the main looper so posted work has run, and then reads the views or the
 * fragment stack. setUp starts the Kettle SDK, turns on Bluetooth LE in the shadow package manager
 * and grants the location and activity-recognition permissions before any activity is built. The
 * server flag saved through PinchStore decides whether the data-collection item appears, so tests
 * that need the item save the flag before they open the screen.
 */
package no.brirotra.planner.settings

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.brinelio.kettle.core.api.KettlePublicApi
import com.brinelio.kettle.sdk.startKettleSdk
import com.wellaza.pinch.sdk.Pinch
import no.brirotra.planner.BuildConfig
import no.brirotra.planner.R
import no.brirotra.planner.pinch.data.PinchStore
import no.brirotra.planner.settings.pinch.PinchSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        startKettleSdk()
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
    }

    /**
     * setup() takes the activity through create, start and resume. Idling the main looper
     * afterwards runs work posted during start-up before the caller reads any view.
     */
    private fun open() = Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.createLaunchIntent(context))
        .setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun theDataCollectionItemShowsOnlyWhenTheServerHasItOn() {
        val activity = open()
        assertEquals(context.getString(R.string.app_version, BuildConfig.VERSION_NAME),
            activity.requireViewById<TextView>(R.id.settings_version_text).text.toString())
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.settings_item_pinch).visibility)

        // The item is checked on a second, newly opened screen, so the assertion sees a screen
        // that was built after the flag was turned on.
        PinchStore(context).saveServerHasPinchEnabled(true)
        assertEquals(View.VISIBLE, open().requireViewById<View>(R.id.settings_item_pinch).visibility)
    }

    @Test
    fun theTrackingSwitchGrantsAndRevokesAnalyticsAndTheLastRevokeStopsCollection() {
        PinchStore(context).saveServerHasPinchEnabled(true)
        val activity = open()
        // Clicking the item opens the Pinch sub-screen. Idling then runs the fragment transaction
        // so the sub-screen's views can be found.
        activity.requireViewById<View>(R.id.settings_item_pinch).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tracking = activity.requireViewById<View>(R.id.settingsItemTracking)
        val analytics = activity.requireViewById<SwitchCompat>(R.id.enableAnalyticsSwitch)
        assertFalse(analytics.isChecked)

        // The first tap turns tracking on. The test then expects three things: analytics is the
        // only granted consent, the enabled providers are exactly [1, 3], and the analytics switch
        // is checked.
        tracking.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Pinch.Consent.ANALYTICS), Pinch.getGrantedConsents())
        assertEquals(listOf(1, 3), KettlePublicApi.getEnabledProviders())
        assertTrue(analytics.isChecked)

        // The second tap takes back the only granted consent. The list ends up empty, Pinch is no
        // longer started and the switch is unchecked.
        tracking.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Pinch.Consent>(), Pinch.getGrantedConsents())
        assertFalse(Pinch.isStarted())
        assertFalse(analytics.isChecked)
    }

    @Test
    fun aRecreatedScreenKeepsTheOpenSubScreen() {
        PinchStore(context).saveServerHasPinchEnabled(true)
        // The controller is kept instead of the activity because recreate() replaces the activity,
        // and get() then returns the new one.
        val controller = Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.createLaunchIntent(context)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        controller.get().requireViewById<View>(R.id.settings_item_pinch).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // After recreation the restored fragment manager must still show PinchSettingsFragment in
        // fragment_container, with exactly two back-stack entries.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val fragments = controller.get().supportFragmentManager
        assertTrue(fragments.findFragmentById(R.id.fragment_container) is PinchSettingsFragment)
        assertEquals(2, fragments.backStackEntryCount)
    }
}
