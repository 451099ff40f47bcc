/*
 * Drives PinchModel.onAppStart through simulated app opens on one PinchStore, then reads which
 * onboarding screen, if any, it launched from the activity's recorded next intent. Each open bumps
 * the store's open counter before the start check, so the counts in the first test depend on that
 * order. The onboarding-shown flags are set by the test itself between opens, because the recorded
 * intents are never run as real screens. Setup starts the Kettle SDK and reports Bluetooth LE as
 * present before any test runs.
 */
package no.brirotra.planner.pinch.domain

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import com.brinelio.kettle.sdk.startKettleSdk
import com.wellaza.pinch.sdk.Pinch
import no.brirotra.planner.pinch.data.PinchStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class PinchModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val store = PinchStore(context)
    private val activity = Robolectric.buildActivity(Activity::class.java).get()

    @Before
    fun setUp() {
        startKettleSdk()
        // Reports Bluetooth LE as a system feature, so any check for it in the code under test
        // finds it.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
    }

    /** Counts one app open, runs the start check and returns the onboarding it opened, if any. */
    private fun openApp(): String? {
        store.incrementAppOpenedCounter()
        PinchModel.onAppStart(activity)
        // nextStartedActivity removes the intent it returns, so each call sees only what this open
        // launched; null means nothing was started.
        return shadowOf(activity).nextStartedActivity
            ?.getStringExtra("no.brirotra.planner.pinch.ui.onboarding.KEY_NEXT_ONBOARDING_FRAGMENT")
    }

    @Test
    fun theIntroOpensOnTheFirstStartAndTheMotionOnboardingOnTheEleventh() {
        store.saveServerHasPinchEnabled(true)
        assertEquals("KEY_INTRO", openApp())
        // The intro screen marks itself shown.
        store.setHasShownOnboarding()
        // Opens two through ten launch nothing. With the intro's open, that makes the eleventh
        // open the one expected to bring the motion onboarding.
        assertEquals(List(9) { null }, List(9) { openApp() })
        assertEquals("KEY_MOTION", openApp())
        store.setHasShownOnboardingForMotion()
        assertEquals(null, openApp())
    }

    @Test
    fun aServerFlagTurnedOffStopsCollection() {
        // Pinch is started first, so the assertion shows that a disabled server flag stops
        // collection that is already running.
        Pinch.startWithProviders(arrayOf(Pinch.Provider.LOCATION))
        store.saveServerHasPinchEnabled(false)
        assertEquals(null, openApp())
        assertFalse(Pinch.isStarted())
    }
}
