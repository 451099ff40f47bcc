/*
 * Opens the data-sharing screen from the More tab as a returning user would, then checks that its
 * data link starts a view intent for the dashboard address from the SDK configuration.
 * openDataSharing first marks onboarding as shown, stores the client config as just updated and
 * the server's pinch flag as on, and reports Bluetooth LE as present. Only then does it launch the
 * main activity, select the More tab and tap the entry, settling after each step.
 */
package no.brirotra.planner.more.kettle

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import com.brinelio.kettle.core.api.KettlePublicApi
import com.google.android.material.bottomnavigation.BottomNavigationView
import no.brirotra.planner.R
import no.brirotra.planner.TestBrirotraApplication
import no.brirotra.planner.clientconfig.ClientConfigStore
import no.brirotra.planner.kettle.data.KettleStore
import no.brirotra.planner.main.MainActivity
import no.brirotra.planner.onboarding.OnboardingStore
import no.brirotra.planner.testing.clickComposeText
import no.brirotra.planner.testing.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The More tab's "Datadeling" screen, opened as a user opens it, with the kettle stand-in's configuration. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBrirotraApplication::class)
class KettleSettingsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun openDataSharing(): MainActivity {
        OnboardingStore(app).onShowOnboarding()
        ClientConfigStore(app).setConfigUpdatedAtTimestamp()
        KettleStore(app).saveServerHasPinchEnabled(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.nav_graph_tab_more
        settle()
        activity.findViewById<View>(R.id.moreItemKettle)!!.performClick()
        settle()
        return activity
    }

    @Test
    fun theDataLinkOpensTheDashboardThatTheConfigurationGives() {
        // The SDK fetched its configuration from the stand-in at the start.
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 50 ms for up to 5 s until the privacy terms URL is non-empty, taken as the
        // sign that the configuration has arrived. When the deadline passes, the test carries on
        // anyway, and the link assertion is what reports it.
        while (KettlePublicApi.getPrivacyTermsUrl().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        val activity = openDataSharing()
        activity.window.decorView.clickComposeText("Se dataene dine")
        // The link's intent is read from the application's shadow, where the started activity is
        // recorded.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.dataString, opened.dataString!!.startsWith("https://www.brinelio.example/dine-data?token="))
    }
}
