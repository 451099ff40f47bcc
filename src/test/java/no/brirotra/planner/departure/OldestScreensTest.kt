package no.brirotra.planner.departure

import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.SupportMapFragment
import no.brirotra.planner.R
import no.brirotra.planner.TestBrirotraApplication
import no.brirotra.planner.communication.BrirotraConnectionConfig
import no.brirotra.planner.communication.RequestExecutorFactory
import no.brirotra.planner.stopgroups.domain.Stop
import no.brirotra.planner.stopgroups.domain.StopGroup
import no.brirotra.planner.stopgroups.facade.StopGroupDetailsFetcher
import no.brirotra.planner.stopgroups.map.StopMapActivity
import no.brirotra.planner.testing.settle
import no.brirotra.planner.testing.shownTexts
import no.brirotra.planner.timetable.TimeTableActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The oldest generation's stop and departure screens, started by their intents with data from the transit stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBrirotraApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OldestScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Torget's stop at platform A, with the route directions leaving it. */
    private fun torgetA(): Stop = StopGroupDetailsFetcher(RequestExecutorFactory.create(BrirotraConnectionConfig()))
        .getDetailsForStopGroup(StopGroup().apply { identifier = "1001" }).stops.first { it.platform == "A" }

    private fun <T : AppCompatActivity> start(type: Class<T>, intent: android.content.Intent): T =
        Robolectric.buildActivity(type, intent).setup().get().also { settle() }

    @Test
    fun theTimetableGivesEachDayATabAndListsItsPassingTimes() {
        val stop = torgetA()
        val line = stop.routeDirections.first()
        val activity = start(TimeTableActivity::class.java, TimeTableActivity.createTimeTableIntent(app, stop, line))
        val tabs = activity.supportActionBar!!
        assertEquals(5, tabs.tabCount)
        assertEquals(activity.getString(R.string.time_table_today), tabs.getTabAt(0)!!.text)
        assertEquals(activity.getString(R.string.time_table_tomorrow), tabs.getTabAt(1)!!.text)
        assertTrue(activity.shownTexts("timetable-activity").contains(line.publicIdentifier + " " + line.directionName))
        // Today's page lists the line's passings at the stop, every quarter of an hour.
        assertTrue(activity.findViewById<ListView>(R.id.time_table_list_view)!!.adapter.count > 10)
    }

    @Test
    fun theStopMapShowsTheStopUnderItsName() {
        val stop = torgetA()
        val activity = start(StopMapActivity::class.java, StopMapActivity.createStopIntent(app, stop))
        assertEquals(stop.description, activity.supportActionBar!!.title)
        val map = (activity.supportFragmentManager.findFragmentById(R.id.stop_map) as SupportMapFragment).map!!
        assertEquals(stop.latitude!!, map.markers.single().position.latitude, 1e-9)
        assertEquals(stop.latitude!!, map.cameraPosition.target.latitude, 1e-9)
        activity.shownTexts("stop-map")
    }
}
