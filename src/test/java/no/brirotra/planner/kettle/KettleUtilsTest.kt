/*
 * Runs KettleUtils' start check against a freshly started kettle SDK and a KettleStore on the test
 * application. It learns which start screen, if any, the check opened from the activity's next
 * started intent. Setup gives the device Bluetooth LE and turns the server's pinch flag on, so
 * every test starts enabled.
 */
package no.brirotra.planner.kettle

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import com.brinelio.kettle.sdk.Kettle
import com.brinelio.kettle.sdk.KettleConsent
import com.brinelio.kettle.sdk.KettleModule
import com.brinelio.kettle.sdk.startKettleSdk
import no.brirotra.planner.kettle.data.KettleStore
import no.brirotra.planner.kettle.ui.onboarding.KettleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
class KettleUtilsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val store = KettleStore(context)
    // The app runs the start check from its main activity.
    private val activity = Robolectric.buildActivity(Activity::class.java).get()

    @Before
    fun setUp() {
        // This drops the SDK's and WorkManager's singletons, so consent and modules from an
        // earlier test do not carry over. Its default back end refuses connections, so no
        // configuration arrives.
        startKettleSdk()
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        store.saveServerHasPinchEnabled(true)
    }

    /** Counts one app open, runs the start check and returns the start screen it opened, if any. */
    private fun openApp(): String? {
        store.incrementAppOpenedCounter()
        KettleUtils.onAppStart(activity)
        return shadowOf(activity).nextStartedActivity?.getStringExtra(KettleActivity.KEY_START_SCREEN)
    }

    @Test
    fun onboardingOpensOnTheFifthStartWithoutAnalyticsConsent() {
        // Without analytics consent, opens one to four open nothing, the fifth opens onboarding
        // and the next ten open nothing.
        assertEquals(listOf(null, null, null, null), List(4) { openApp() })
        assertEquals(KettleActivity.KEY_ONBOARDING, openApp())
        assertEquals(List(10) { null }, List(10) { openApp() })
    }

    @Test
    fun missingPermissionsOpenAtTwentyAndOneHundredFiftyStartsAfterAccepting() {
        Kettle.updateConsent(arrayOf(KettleConsent.ANALYTICS))
        KettleUtils.setUserEnabledKettle(context)
        val opened = List(150) { openApp() }
        // Indices count from zero, so 19 and 149 are the twentieth and the hundred-fiftieth opens.
        assertEquals(listOf(19, 149), opened.indices.filter { opened[it] == KettleActivity.KEY_MISSING_PERMISSIONS })
    }

    @Test
    fun aServerFlagTurnedOffStopsEveryModule() {
        Kettle.initialize(arrayOf(KettleModule.LOCATION, KettleModule.BLUETOOTH))
        // The flag goes off only after the modules were started, so the start check itself must
        // stop them.
        store.saveServerHasPinchEnabled(false)
        assertNull(openApp())
        assertEquals(emptyList<KettleModule>(), Kettle.getModules())
        assertFalse(Kettle.isRunning())
    }

    @Test
    fun theDashboardLinkOpensNothingBeforeAConfigurationIsFetched() {
        // As on a device, an intent that no app handles throws.
        shadowOf(context).checkActivities(true)
        // Because checkActivities makes an unresolvable intent throw, reaching the null check
        // shows that the link started nothing.
        KettleUtils.showPinchPrivacyDashboard(activity)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
