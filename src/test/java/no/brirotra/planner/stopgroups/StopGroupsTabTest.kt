/*
 * Robolectric tests that drive the stop-groups tab inside MainActivity through shared helpers.
 * openTab places a StopGroupsMainFragment in mainContainer, settle lets background fetches answer
 * and runs what they post, topOfTab reads the screen on top of the tab, and shownTexts collects
 * the visible texts. Test data comes from fetchers built on a fresh executor. torget fetches stop
 * group 1001 for tests that push detail or departure screens directly with
 * addFragmentToCurrentTab. Map tests reach the picker's GoogleMap through openMapPicker and act on
 * its markers. After each test the pushed fused location is cleared, so the next test starts
 * without one.
 */
package no.brirotra.planner.stopgroups

import android.Manifest
import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import no.brirotra.planner.R
import no.brirotra.planner.TestBrirotraApplication
import no.brirotra.planner.bike.BikeRentalStationBottomSheet
import no.brirotra.planner.bike.domain.BikeRentalStation
import no.brirotra.planner.communication.BrirotraConnectionConfig
import no.brirotra.planner.communication.RequestExecutorFactory
import no.brirotra.planner.departure.Departure
import no.brirotra.planner.departure.DepartureDetailsFragment
import no.brirotra.planner.departure.TimeTableFragment
import no.brirotra.planner.main.MainActivity
import no.brirotra.planner.main.fragments.StopGroupsMainFragment
import no.brirotra.planner.stopgroups.details.StopGroupDetailsFragment
import no.brirotra.planner.stopgroups.domain.StopGroup
import no.brirotra.planner.stopgroups.facade.AllStopGroupsFetcher
import no.brirotra.planner.stopgroups.facade.StopGroupDetailsFetcher
import no.brirotra.planner.stopgroups.map.StopGroupsMapFragment
import no.brirotra.planner.stopgroups.storage.DefaultRecentStopGroupStorage
import no.brirotra.planner.stopgroups.sync.StopGroupCache
import no.brirotra.planner.testing.openTab
import no.brirotra.planner.testing.settle
import no.brirotra.planner.testing.shownTexts
import no.brirotra.planner.testing.topOfTab
import no.brirotra.planner.utils.MainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.ServerSocket

/** The older stop-groups tab and the screens it opens, with data from the transit stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBrirotraApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StopGroupsTabTest {
    /**
     * This is a getter, so every use builds a new executor from a new connection config rather
     * than reusing one made when the test object was created.
     */
    private val executor get() = RequestExecutorFactory.create(BrirotraConnectionConfig())

    @After
    fun forgetLocation() = FusedLocationProviderClient.reset()

    /**
     * Passes a StopGroup that carries only its identifier, and gets back the group's full details
     * with its stops and route directions.
     */
    private fun torget(): StopGroup = StopGroupDetailsFetcher(executor).getDetailsForStopGroup(StopGroup().apply { identifier = "1001" })

    @Test
    fun theTabFindsAStopGroupByNameAndOpensItsDepartures() {
        val activity = openTab(StopGroupsMainFragment())
        // Typing only part of the name starts the search. settle() lets the query answer before
        // the shown texts are read.
        activity.findViewById<EditText>(R.id.search_field)!!.setText("torg")
        settle()
        assertTrue(activity.shownTexts().contains("Torget"))
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The search result header, then the hit.
        list.getChildAt(1).findViewById<View>(R.id.container)!!.performClick()
        settle()
        // Opening the hit shows the details screen and records Torget at the head of the recently
        // used stop groups.
        assertTrue(activity.topOfTab() is StopGroupDetailsFragment)
        assertEquals("Torget", DefaultRecentStopGroupStorage(activity).recentGroups.first().description)
    }

    /** The stop-groups tab's map picker, opened by its button, and the picker's map. */
    private fun openMapPicker(activity: MainActivity): Pair<StopGroupsMapFragment, GoogleMap> {
        activity.findViewById<View>(R.id.showMapBtnWrapper)!!.performClick()
        settle()
        val picker = activity.topOfTab() as StopGroupsMapFragment
        // The getMapAsync callback sets map on the main looper. settle() must run first, otherwise
        // map!! would find it still null.
        var map: GoogleMap? = null
        (picker.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        settle()
        return picker to map!!
    }

    @Test
    fun theMapPicksAStopGroupFromTheCacheAndOpensItsDepartures() {
        // Fills StopGroupCache with every group from AllStopGroupsFetcher before the tab opens,
        // because the picker is expected to take its stop groups from that cache.
        StopGroupCache.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setStopGroups(AllStopGroupsFetcher(executor).all)
        val activity = openTab(StopGroupsMainFragment())
        val (_, map) = openMapPicker(activity)
        // Close in on Torget, where the stop groups stand apart.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(60.3935, 5.3245), 16f))
        settle()
        // The marker is chosen by its title. Clicking its info window is expected to open that
        // group's details screen.
        val torget = map.markers.first { it.title == "Torget" }
        map.performInfoWindowClick(torget)
        settle()
        assertTrue(activity.topOfTab() is StopGroupDetailsFragment)
    }

    @Test
    fun theMapsCityBikeStationShowsTheWalkToIt() {
        // The permission is granted before the location is pushed and before the tab opens, so the
        // picker is allowed to read where the user stands.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The user stands at Universitetet.
        FusedLocationProviderClient.pushLocation(Location("fused").apply { latitude = 60.387; longitude = 5.32 })
        val activity = openTab(StopGroupsMainFragment())
        val (picker, map) = openMapPicker(activity)
        // Turns on city bike stations by clicking the toggle's card, so markers tagged with a
        // BikeRentalStation can be found afterwards.
        picker.requireView().findViewById<View>(R.id.toggle_bike_rental_stations_button)!!.findViewById<View>(R.id.cardView)!!.performClick()
        settle()
        // The safe cast skips markers whose tag is not a BikeRentalStation, such as stop-group
        // markers, and the first station named Torgallmenningen is clicked.
        map.performMarkerClick(map.markers.first { (it.tag as? BikeRentalStation)?.name == "Torgallmenningen" })
        settle()
        // The walk from Universitetet to the station, 706 m.
        val walk = activity.findViewById<TextView>(R.id.bikeRentalStationDistanceText)!!.text.toString()
        // Passing walk as the failure message shows the actual distance text when the suffix does
        // not match.
        assertTrue(walk, walk.endsWith(" gange (706 m)"))
    }

    @Test
    fun closingTheTabsScreensStopsAtItsFirstScreen() {
        val activity = openTab(StopGroupsMainFragment())
        // The details screen is stacked on the tab's first screen. The first pop must return true
        // and uncover StopGroupsFragment. The second must return false and leave that first screen
        // in place.
        activity.addFragmentToCurrentTab(StopGroupDetailsFragment().apply { arguments = StopGroupDetailsFragment.getArgs(torget()) })
        settle()
        val tab = activity.supportFragmentManager.findFragmentById(R.id.mainContainer) as MainFragment
        assertTrue(tab.popBackStack())
        settle()
        assertTrue(activity.topOfTab() is StopGroupsFragment)
        assertFalse(tab.popBackStack())
        settle()
        assertTrue(activity.topOfTab() is StopGroupsFragment)
    }

    @Test
    fun aStopGroupShowsTheLinesLeavingEachOfItsStops() {
        val activity = openTab(StopGroupsMainFragment())
        val group = torget()
        activity.addFragmentToCurrentTab(StopGroupDetailsFragment().apply { arguments = StopGroupDetailsFragment.getArgs(group) })
        settle()
        val texts = activity.shownTexts()
        assertTrue(texts.contains("Torget"))
        // Collects the direction names of every stop. The check asks for at least one name, and
        // for every name to be among the shown texts, so a group without directions fails instead
        // of passing trivially.
        val directions = group.stops.flatMap { stop -> stop.routeDirections.map { it.directionName } }
        assertTrue(directions.isNotEmpty() && directions.all { it in texts })
    }

    @Test
    fun aDepartureShowsItsTimetableAndTheStopsOfItsTrip() {
        val activity = openTab(StopGroupsMainFragment())
        // Takes the first stop that has any route direction, then builds the departure from that
        // stop's first direction.
        val stop = torget().stops.first { it.routeDirections.isNotEmpty() }
        val departure = Departure(stop.routeDirections.first(), stop)
        activity.addFragmentToCurrentTab(DepartureDetailsFragment.newInstance(departure))
        settle()
        val texts = activity.shownTexts()
        // The departure's title is expected to read as the public identifier, a space, then the
        // direction name.
        assertTrue(texts.contains(departure.routeDirection.publicIdentifier + " " + departure.routeDirection.directionName))
        // The timetable tab heads five days.
        assertEquals(5, listOf(R.id.day_header_today, R.id.day_header_today_plus1, R.id.day_header_today_plus2,
            R.id.day_header_today_plus3, R.id.day_header_today_plus4).count { activity.findViewById<TextView>(it)!!.text.isNotEmpty() })
        // The pathway tab lists the stops of the trip.
        assertTrue(activity.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter!!.itemCount > 1)
    }

    @Test
    fun aTimetableThatFailsToLoadHidesItsProgressAndLoadsOnRefresh() {
        val activity = openTab(StopGroupsMainFragment())
        val stop = torget().stops.first { it.routeDirections.isNotEmpty() }
        // The current backend URL is saved so it can be restored before the final refresh.
        val backend = System.getProperty("brirotra.backend.url")
        // Nothing listens on a port just let go of: the timetable's loads fail as offline.
        System.setProperty("brirotra.backend.url", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/ws/mobile")
        activity.addFragmentToCurrentTab(DepartureDetailsFragment.newInstance(Departure(stop.routeDirections.first(), stop)))
        settle()
        val details = activity.topOfTab() as DepartureDetailsFragment
        val timetable = details.childFragmentManager.fragments.first { it is TimeTableFragment }.requireView()
        // The progress visibility is read right after the failed load. It is asserted only once
        // the URL has been restored, so a failing assertion cannot leave the property pointing at
        // the dead port.
        val progressAfterFailedLoad = timetable.findViewById<View>(R.id.progressBar)!!.visibility
        // A refresh while still offline fails too.
        details.requireView().findViewById<View>(R.id.update_btn)!!.performClick()
        settle()
        // Restores the saved URL so the next refresh reaches the usual backend again.
        System.setProperty("brirotra.backend.url", backend)
        assertEquals(View.GONE, progressAfterFailedLoad)
        // Back online, the toolbar's refresh loads the timetable.
        details.requireView().findViewById<View>(R.id.update_btn)!!.performClick()
        settle()
        // Any child view in any of the five day columns counts as a loaded timetable.
        assertTrue(listOf(R.id.column0, R.id.column1, R.id.column2, R.id.column3, R.id.column4)
            .sumOf { timetable.findViewById<ViewGroup>(it)!!.childCount } > 0)
    }

    @Test
    fun anOpenCityBikeSheetKeepsItsStationWhenTheNextFetchNoLongerListsIt() {
        val activity = openTab(StopGroupsMainFragment())
        val (picker, _) = openMapPicker(activity)
        // The sheet is built directly on the picker's bottom-sheet view instead of through a
        // marker click, which lets the test control exactly which station it shows.
        val sheet = BikeRentalStationBottomSheet(picker, picker.requireView().findViewById(R.id.bottom_sheet)!!)
        val station = BikeRentalStation("1", "Torgallmenningen", 3, 5, true, true, 5.3245, 60.3935)
        sheet.bindBikeRentalStation(station)
        sheet.show()
        settle()
        // The update lists only station "2", not the shown station "1". The name on the open sheet
        // must stay Torgallmenningen.
        sheet.updateIfOpen(listOf(station.copy(id = "2", name = "Festplassen")))
        assertEquals("Torgallmenningen", activity.findViewById<TextView>(R.id.bikeRentalStationName)!!.text.toString())
    }
}
