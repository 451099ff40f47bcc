package no.brirotra.planner.departure

import android.content.Intent
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import no.brirotra.planner.R
import no.brirotra.planner.TestBrirotraApplication
import no.brirotra.planner.communication.BrirotraConnectionConfig
import no.brirotra.planner.communication.RequestExecutorFactory
import no.brirotra.planner.stopgroups.domain.Stop
import no.brirotra.planner.stopgroups.domain.StopGroup
import no.brirotra.planner.stopgroups.facade.StopGroupDetailsFetcher
import no.brirotra.planner.stopgroups.storage.DefaultRecentStopGroupStorage
import no.brirotra.planner.stopgroups.sync.StopGroupCache
import no.brirotra.planner.pathway.PathActivity
import no.brirotra.planner.routedirections.RouteDirectionsNearbyActivity
import no.brirotra.planner.routedirections.details.StopsNearbyRouteDirectionActivity
import no.brirotra.planner.stopgroups.StopGroupsNearbyActivity
import no.brirotra.planner.stopgroups.details.StopGroupDetailsActivity
import no.brirotra.planner.stopgroups.map.StopGroupsMapActivity
import no.brirotra.planner.stopgroups.map.StopMapActivity
import no.brirotra.planner.testing.noStopGroupsCached
import no.brirotra.planner.testing.settle
import no.brirotra.planner.testing.standAtUniversitetet
import no.brirotra.planner.testing.shownTexts
import no.brirotra.planner.timetable.TimeTableActivity
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stub.Network

/** The oldest generation's stop and departure screens, started by their intents with data from the transit stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBrirotraApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OldestScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Torget's stop at platform A, with the route directions leaving it. */
    private fun torgetA(): Stop = StopGroupDetailsFetcher(RequestExecutorFactory.create(BrirotraConnectionConfig()))
        .getDetailsForStopGroup(StopGroup().apply { identifier = "1001" }).stops.first { it.platform == "A" }

    private fun <T : AppCompatActivity> start(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get().also { settle() }

    /** The screen that a caller's launch helper started. */
    private fun <T : AppCompatActivity> started(type: Class<T>, launch: (caller: android.app.Activity) -> Unit): T {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        launch(caller)
        return start(type, shadowOf(caller).nextStartedActivity)
    }


    @Test
    fun theTimetableGivesEachDayATabAndListsItsPassingTimes() {
        val stop = torgetA()
        val line = stop.routeDirections.first()
        // The stand-in's line passes the stop two minutes ago and in two minutes (within the day), so the red line shows at any hour.
        val starts = Network.get().routeDirections.getValue(line.identifier).starts
        val schedule = starts.toList()
        val now = LocalTime.now(Network.ZONE).toSecondOfDay()
        starts.clear()
        starts += listOf(now - 120, now + 120).map { LocalTime.ofSecondOfDay(it.coerceIn(0, 86399).toLong()) }
        val screen = Robolectric.buildActivity(TimeTableActivity::class.java, TimeTableActivity.createTimeTableIntent(app, stop, line)).setup()
        settle()
        // Turned, the screen is made anew and fetches its days again.
        val activity = screen.recreate().get().also { settle() }
        starts.clear()
        starts += schedule
        val tabs = activity.supportActionBar!!
        assertEquals(5, tabs.tabCount)
        assertEquals(activity.getString(R.string.time_table_today), tabs.getTabAt(0)!!.text)
        assertEquals(activity.getString(R.string.time_table_tomorrow), tabs.getTabAt(1)!!.text)
        assertTrue(activity.shownTexts().contains(line.publicIdentifier + " " + line.directionName))
        // Today's page lists the line's passings at the stop.
        val list = activity.findViewById<ListView>(R.id.time_table_list_view)!!
        assertEquals(2, list.childCount)
        // The red line parts the passed time from the coming one: it runs at the foot of the passed time's row.
        val (passed, coming) = (0 until 2).map { list.getChildAt(it)!!.findViewById<View>(R.id.passing_time_divier)!! }
        assertEquals(View.VISIBLE, passed.visibility)
        assertTrue(passed.top >= (list.getChildAt(0).findViewById<View>(R.id.passing_time_text)!!.parent as View).bottom)
        assertEquals(View.GONE, coming.visibility)
    }

    @Test
    fun theStopMapShowsTheStopUnderItsNameAndFramesItWithTheUser() {
        val stop = torgetA()
        standAtUniversitetet()
        val activity = start(StopMapActivity::class.java, StopMapActivity.createStopIntent(app, stop))
        assertEquals(stop.description, activity.supportActionBar!!.title)
        val map = (activity.supportFragmentManager.findFragmentById(R.id.stop_map) as SupportMapFragment).map!!
        assertEquals(stop.latitude!!, map.markers.single().position.latitude, 1e-9)
        // The user's position is known at the start: the camera comes close enough to show the stop and the user.
        val shown = map.projection.visibleRegion.latLngBounds
        assertTrue(map.cameraPosition.zoom > 10 && shown.contains(map.markers.single().position) && shown.contains(LatLng(60.387, 5.32)))
    }

    @Test
    fun theStopGroupScreenListsTheLinesLeavingEachStop() {
        val activity = started(StopGroupDetailsActivity::class.java) {
            StopGroupDetailsActivity.launchWithGroup(StopGroup().apply { identifier = "1001"; description = "Torget" }, it)
        }
        val texts = activity.shownTexts()
        assertTrue(texts.contains("Flyplassen"))
    }

    @Test
    fun aDepartureShowsItsLineAndNextPassings() {
        val stop = torgetA()
        val activity = started(DepartureDetailsActivity::class.java) {
            DepartureDetailsActivity.launchDepartureDetails(it, Departure(stop.routeDirections.first(), stop), "Torget", false)
        }
        val texts = activity.shownTexts()
        assertTrue(texts.contains(stop.routeDirections.first().directionName))
    }

    @Test
    fun thePathwayListsTheStopsOfTheTrip() {
        val stop = torgetA()
        val activity = start(PathActivity::class.java, PathActivity.createIntent(app, stop, stop.routeDirections.first()))
        val texts = activity.shownTexts()
        assertTrue(texts.contains("Torget"))
    }

    @Test
    fun nearbyStopGroupsAreListedForTheUsersPosition() {
        standAtUniversitetet()
        val screen = Robolectric.buildActivity(StopGroupsNearbyActivity::class.java, Intent(app, StopGroupsNearbyActivity::class.java)).setup()
        standAtUniversitetet()
        settle()
        val texts = screen.get().shownTexts()
        assertTrue(texts.contains("Universitetet"))
        // Turned, the screen is made anew and searches again from the position it kept.
        val turned = screen.recreate().get().also { settle() }
        assertTrue(turned.shownTexts().contains("Universitetet"))
    }

    @Test
    fun nearbyLinesAreListedForTheUsersPosition() {
        standAtUniversitetet()
        val activity = start(RouteDirectionsNearbyActivity::class.java, Intent(app, RouteDirectionsNearbyActivity::class.java))
        standAtUniversitetet()
        settle()
        val texts = activity.shownTexts()
        assertTrue(texts.contains("Flyplassen"))
    }

    @Test
    fun aLineShowsItsStopsNearTheUser() {
        standAtUniversitetet()
        val line = torgetA().routeDirections.first()
        val activity = started(StopsNearbyRouteDirectionActivity::class.java) {
            StopsNearbyRouteDirectionActivity.launchRouteDirectionDetails(it, line)
        }
        standAtUniversitetet()
        settle()
        val texts = activity.shownTexts()
        // The stops near the user first, then the line.
        assertTrue(texts.indexOf("Universitetet") in 0 until texts.indexOf(line.publicIdentifier + " " + line.directionName))
    }

    @Test
    fun theStopGroupsMapFetchesTheStopGroupsMarksThemAndOpensOne() {
        noStopGroupsCached()
        val activity = start(StopGroupsMapActivity::class.java, Intent(app, StopGroupsMapActivity::class.java))
        val map = (activity.supportFragmentManager.findFragmentById(R.id.stop_groups_map) as SupportMapFragment).map!!
        // Only its own map: the stop-group picker's map and toolbar are not laid over it.
        assertEquals(null, activity.findViewById<View>(R.id.map) ?: activity.findViewById<View>(R.id.toolbar))
        repeat(20) { if (map.markers.isEmpty()) settle() }
        assertEquals(15, StopGroupCache.getInstance(app).all.size)
        // At the start's zoom they make one cluster; a tap on it zooms to them, and zooming in further splits them all.
        map.performMarkerClick(map.markers.single())
        settle()
        assertTrue(map.markers.size in 2..14)
        map.performGesture(CameraUpdateFactory.zoomTo(16f))
        settle()
        assertEquals(15, map.markers.size)
        // A stop group's info window opens its departures and makes it a recent stop group.
        val marker = map.markers.first()
        map.performInfoWindowClick(marker)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(StopGroupDetailsActivity::class.java.name, opened.component!!.className)
        val group = opened.getSerializableExtra("EXTRA_STOP_GROUP") as StopGroup
        assertEquals(marker.position.latitude, group.latitude!!, 1e-9)
        assertEquals(group.description, DefaultRecentStopGroupStorage(app).recentGroups.first().description)
    }

    @Test
    fun aLineLeftWhileItsNearbyStopsLoadListsThemOnReturn() {
        standAtUniversitetet()
        val line = torgetA().routeDirections.first()
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        StopsNearbyRouteDirectionActivity.launchRouteDirectionDetails(caller, line)
        // The search for the nearby stops waits behind this task until the user has left and come back.
        val hold = java.util.concurrent.CountDownLatch(1)
        android.os.AsyncTask.SERIAL_EXECUTOR.execute { hold.await() }
        val screen = Robolectric.buildActivity(StopsNearbyRouteDirectionActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        screen.pause().resume()
        hold.countDown()
        settle()
        assertTrue(screen.get().shownTexts().contains("Universitetet"))
    }

    @Test
    fun theStopGroupScreenLeftDuringItsFirstLoadShowsTheLinesOnReturn() {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        StopGroupDetailsActivity.launchWithGroup(StopGroup().apply { identifier = "1001"; description = "Torget" }, caller)
        // The first load is held back, so the screen is left before it has come back.
        ShadowPausedAsyncTask.overrideExecutor { }
        val screen = Robolectric.buildActivity(StopGroupDetailsActivity::class.java, shadowOf(caller).nextStartedActivity).setup().pause()
        ShadowPausedAsyncTask.reset()
        screen.resume()
        settle()
        assertTrue(screen.get().shownTexts().contains("Flyplassen"))
        assertEquals(View.GONE, screen.get().findViewById<View>(R.id.stop_group_progress_Bar)!!.visibility)
    }

    @Test
    fun nearbyStopGroupsLeftDuringTheSearchAreListedOnReturn() {
        standAtUniversitetet()
        // The search is held back, so the screen is left while it runs.
        ShadowPausedAsyncTask.overrideExecutor { }
        val screen = Robolectric.buildActivity(StopGroupsNearbyActivity::class.java, Intent(app, StopGroupsNearbyActivity::class.java)).setup()
        standAtUniversitetet()
        settle()
        screen.pause()
        ShadowPausedAsyncTask.reset()
        screen.resume()
        settle()
        assertTrue(screen.get().shownTexts().contains("Universitetet"))
    }
}
