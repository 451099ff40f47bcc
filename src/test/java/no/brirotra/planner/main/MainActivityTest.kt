package no.brirotra.planner.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import no.brirotra.planner.R
import no.brirotra.planner.TestBrirotraApplication
import no.brirotra.planner.clientconfig.ClientConfigStore
import no.brirotra.planner.kettle.data.KettleStore
import no.brirotra.planner.message.ServiceMessageActivity
import no.brirotra.planner.message.domain.Message
import no.brirotra.planner.onboarding.OnboardingActivity
import no.brirotra.planner.onboarding.OnboardingStore
import no.brirotra.planner.rating.data.RatingStore
import no.brirotra.planner.routeplanner.place.Place
import no.brirotra.planner.routeplanner.storage.FromToTuple
import no.brirotra.planner.routeplanner.storage.RouteFavoriteStore
import no.brirotra.planner.testing.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestBrirotraApplication::class)
class MainActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun launch(): MainActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { settle() }
    }

    @Test
    fun aFreshInstallOpensTheOnboardingOverTheRoutePlanner() {
        val activity = launch()
        assertEquals(OnboardingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(R.id.routePlannerFragment, activity.navController.currentDestination!!.id)
    }

    @Test
    fun withAFavoriteTheAppStartsOnTheFavoritesTab() {
        OnboardingStore(app).onShowOnboarding()
        RouteFavoriteStore(app).add(FromToTuple(Place("A"), Place("B")))
        assertEquals(R.id.favoritesFragment, launch().navController.currentDestination!!.id)
    }

    @Test
    fun theAppStartSyncsStopGroupsAndCountsTheForegroundEntry() {
        launch()
        // Online, the sync runs at once rather than waiting for a network.
        fun sync() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("stop_group_sync").get().single().state
        repeat(50) { if (!sync().isFinished) settle() }
        assertEquals(WorkInfo.State.SUCCEEDED, sync())
        assertEquals(1L, RatingStore(app).appOpenedCount)
    }

    @Test
    fun theBottomBarOpensEachTabAndMoreOpensTheKettleSettings() {
        OnboardingStore(app).onShowOnboarding()
        // Fetched today already, so the stored server flag stands.
        ClientConfigStore(app).setConfigUpdatedAtTimestamp()
        KettleStore(app).saveServerHasPinchEnabled(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val activity = launch()
        val bar = activity.findViewById<BottomNavigationView>(R.id.nav_view)!!
        val tabs = mapOf(R.id.nav_graph_tab_map to R.id.mapFragment, R.id.nav_graph_tab_favorites to R.id.favoritesFragment,
            R.id.nav_graph_tab_routeplanner to R.id.routePlannerFragment, R.id.nav_graph_tab_more to R.id.moreFragment)
        for ((tab, screen) in tabs) {
            bar.selectedItemId = tab
            settle()
            assertEquals(screen, activity.navController.currentDestination!!.id)
        }
        activity.findViewById<View>(R.id.moreItemKettle)!!.performClick()
        settle()
        assertEquals(R.id.kettleSettingsFragment, activity.navController.currentDestination!!.id)
    }

    @Test
    fun theClientConfigIsFetchedAtMostOnceADay() {
        OnboardingStore(app).onShowOnboarding()
        launch()
        val store = ClientConfigStore(app)
        assertFalse(store.moreThanOneDaySinceLastUpdate())
    }

    @Test
    fun theServiceMessageIsBroadcastOnStartAndOpensFromTheRoutePlanner() {
        OnboardingStore(app).onShowOnboarding()
        var received: Message? = null
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received = intent.getSerializableExtra(MainActivity.BROADCAST_SERVICE_MESSAGE_EXTRA) as Message?
            }
        }, IntentFilter(MainActivity.BROADCAST_SERVICE_MESSAGE))
        val activity = launch()
        assertNotNull(received)
        assertEquals(received, activity.serviceMessage)
        // The route planner shows it; a tap opens the message screen.
        activity.findViewById<View>(R.id.service_message)!!.performClick()
        val shown = shadowOf(app).nextStartedActivity
        assertEquals(ServiceMessageActivity::class.java.name, shown.component!!.className)
        Robolectric.buildActivity(ServiceMessageActivity::class.java, shown).setup()
    }
}
