/*
 * Tests of fetching and syncing stop groups against a TransitServer started before each test. Its
 * base URL is put into the brirotra.backend.url system property before any executor is built.
 * After each test the property is cleared, the server is stopped and StopRoutes' clock is set back
 * to the system clock in the network's zone, so a fixed clock from one test does not reach the
 * next. The sync test runs the real WorkManager job and checks the cache, the stored stamp and the
 * done broadcast. The other tests call the fetchers directly and check names, order and departure
 * times.
 */
package no.brirotra.planner.stopgroups

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import no.brirotra.planner.testing.resetWorkManager
import no.brirotra.planner.communication.BrirotraConnectionConfig
import no.brirotra.planner.communication.RequestExecutorFactory
import no.brirotra.planner.stopgroups.domain.StopGroup
import no.brirotra.planner.stopgroups.facade.StopGroupDetailsFetcher
import no.brirotra.planner.stopgroups.facade.StopGroupNearByFetcher
import no.brirotra.planner.stopgroups.facade.StopGroupQueryFetcher
import no.brirotra.planner.stopgroups.sync.LastModifiedStore
import no.brirotra.planner.stopgroups.sync.StopGroupCache
import no.brirotra.planner.stopgroups.sync.service.StopGroupSyncManager
import no.brirotra.planner.stopgroups.sync.service.SyncIntents
import no.brirotra.planner.utils.BrirotraDateUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Shadows.shadowOf
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import stub.StopRoutes
import stub.TransitServer
import java.time.Clock
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StopGroupsTest {
    private val server = TransitServer()
    /**
     * This is a getter, so each executor is created only after start() has set the backend URL.
     */
    private val executor get() = RequestExecutorFactory.create(BrirotraConnectionConfig())

    @Before
    fun start() {
        server.start()
        System.setProperty("brirotra.backend.url", server.baseUrl())
    }

    @After
    fun stop() {
        System.clearProperty("brirotra.backend.url")
        server.stop()
        StopRoutes.clock = Clock.system(stub.Network.ZONE)
    }

    @Test
    fun syncWorkerFillsTheCacheAndStoresTheServerStamp() {
        val context = RuntimeEnvironment.getApplication()
        // Robolectric's network has no "validated" capability, which the CONNECTED constraint asks for.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        // Without both capabilities the enqueued work would never run. The loop would then reach
        // its deadline with the work unfinished, and the SUCCEEDED check would fail.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        // WorkManager's singleton outlives a Robolectric test.
        resetWorkManager()
        // After the reset, initialising with a default configuration binds WorkManager to this
        // test's application.
        WorkManager.initialize(context, Configuration.Builder().build())
        val broadcasts = mutableListOf<Intent>()
        // Every SYNC_DONE broadcast is collected. RECEIVER_NOT_EXPORTED limits the receiver to
        // broadcasts sent from inside the app.
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { broadcasts += intent }
        }, IntentFilter(SyncIntents.SYNC_DONE_ACTION), Context.RECEIVER_NOT_EXPORTED)

        StopGroupSyncManager.enqueueWork(context)
        var work: WorkInfo
        // Polls for up to 10 s. Each 50 ms pass idles the main looper and re-reads the single work
        // named stop_group_sync. The loop ends as soon as that work's state is finished or the
        // deadline passes.
        val deadline = System.currentTimeMillis() + 10_000
        do {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
            work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("stop_group_sync").get().single()
        } while (!work.state.isFinished && System.currentTimeMillis() < deadline)
        assertEquals(WorkInfo.State.SUCCEEDED, work.state)
        val groups = StopGroupCache.getInstance(context).all
        // The cache must hold 15 stop groups, and identifier 1001 must be Torget.
        assertEquals(15, groups.size)
        assertEquals("Torget", groups.first { it.identifier == "1001" }.description)
        // If the sync stored the server's stamp, a check against that same stamp reports the stop
        // groups as not outdated.
        assertFalse(LastModifiedStore.isStopGroupsOutdated(context, "Wed, 16 Dec 2026 05:00:00 GMT"))
        // single() also requires that exactly one done broadcast arrived, and it must carry no
        // error message.
        assertNull(broadcasts.single().getStringExtra(SyncIntents.EXTRA_ERROR_MESSAGE))
    }

    @Test
    fun searchByNameMatchesPartOfTheName() {
        // "sta" matches Stasjonen at its start and Dalen stasjon in the middle, with different
        // capitals in the two cases. The expected list also fixes their order.
        val names = StopGroupQueryFetcher(executor).getByQuery("sta").map { it.description }
        assertEquals(listOf("Stasjonen", "Dalen stasjon"), names)
    }

    @Test
    fun nearbyStopGroupsComeNearestFirst() {
        // Just north of Stasjonen, between it and Torget.
        val names = StopGroupNearByFetcher(executor).getNearby(60.3910, 5.3310).map { it.description }
        // Only the first four names are checked in order. Flyplassen must be absent from the whole
        // result, not merely lie further down the list.
        assertEquals(listOf("Stasjonen", "Torget", "Universitetet", "Kaien"), names.take(4))
        assertFalse("Flyplassen" in names)
    }

    @Test
    fun detailsHoldTheNextDeparturesFromTheTimetable() {
        // The StopRoutes clock is fixed at 08:01 Oslo time, so the next departures are known in
        // advance. stop() restores the clock afterwards.
        StopRoutes.clock = Clock.fixed(ZonedDateTime.parse("2026-12-17T08:01:00+01:00[Europe/Oslo]").toInstant(), stub.Network.ZONE)
        val group = StopGroupDetailsFetcher(executor).getDetailsForStopGroup(StopGroup().apply { identifier = "1004" })!!
        // Stop group 1004's platform A is expected to have exactly one route direction.
        val line1 = group.stops.first { it.platform == "A" }.routeDirections.single()
        assertEquals("Flyplassen", line1.directionName)
        // Line 1 leaves Torget every 15 minutes from 05:30 and reaches Universitetet 4 minutes later.
        val times = line1.passingTimes.map { BrirotraDateUtils.toDisplayDate(it.timestamp) }
        // Worked example: departures from Torget at 05:30 plus multiples of 15 minutes include
        // 08:00. Adding the 4 minutes to Universitetet gives 08:04, the first time after 08:01,
        // and then 08:19, 08:34, 08:49 and 09:04.
        assertEquals(listOf("08:04", "08:19", "08:34", "08:49", "09:04"), times)
        // The first departure is 08:04 − 08:01 = 3 minutes away.
        assertEquals("3 min", line1.passingTimes[0].displayTime)
    }
}
