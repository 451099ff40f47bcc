package no.brirotra.planner.map

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import java.net.ServerSocket
import java.time.Clock
import java.time.ZonedDateTime
import no.brirotra.planner.R
import no.brirotra.planner.StubBackends
import no.brirotra.planner.TestBrirotraApplication
import no.brirotra.planner.main.MainActivity
import no.brirotra.planner.map.bottomsheets.presentation.departure.DepartureDetailsBottomSheet
import no.brirotra.planner.map.domain.BikeRentalStation
import no.brirotra.planner.map.domain.MapUseCase
import no.brirotra.planner.map.domain.path.TravelPlanMapData
import no.brirotra.planner.onboarding.OnboardingStore
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanMarshaller
import no.brirotra.planner.stopgroups.domain.StopGroup
import no.brirotra.planner.stopgroups.domain.marshaling.IntermediateStop
import no.brirotra.planner.transport.TTravelPlan
import no.brirotra.planner.testing.settle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import stub.Network
import stub.StopRoutes

/** The map tab as a returning user meets it, on the Maps stand-in and the stand-in back end. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBrirotraApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MapFragmentTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private var controller: ActivityController<MainActivity>? = null

    private fun openMap(): MainActivity {
        OnboardingStore(app).onShowOnboarding()
        // Online as a phone is (the stop-group sync waits for a validated network).
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { controller = it }.get()
        settle()
        activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.nav_graph_tab_map
        settle()
        return activity
    }

    private fun map(activity: MainActivity): GoogleMap = mapOnScreen(activity)!!

    /** The map of the map screen on top, if it is on top. */
    private fun mapOnScreen(activity: MainActivity): GoogleMap? {
        val mapFragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as? MapFragment
        return (mapFragment?.childFragmentManager?.findFragmentById(R.id.mapContainerView) as SupportMapFragment?)?.map
    }

    private fun <T : View> View.view(id: Int): T = findViewById<T>(id)!!

    private fun <T : View> MainActivity.view(id: Int): T = findViewById<T>(id)!!

    /** The stop group's marker on the map, once the camera shows stop groups around it. */
    private fun stopGroupMarker(map: GoogleMap, id: String): Marker {
        map.performGesture(CameraUpdateFactory.newLatLngZoom(LatLng(60.3935, 5.3245), 15f))
        settle()
        return map.markers.first { (it.tag as? StopGroup)?.identifier == id && it.isVisible }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts of each row of the list, all bound, whether on screen or not. */
    private fun rows(list: RecyclerView): List<List<String>> {
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { i ->
            texts(adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView)
        }
    }

    /** Taps the list row that shows the text. */
    private fun tapRow(list: RecyclerView, text: String) {
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }.performClick()
        settle()
    }

    /** Opens line 1's departure towards Flyplassen from the stop-group sheet of Torget. */
    private fun openDepartureFromTorget(activity: MainActivity) {
        activity.performMapMarkerClick("1001")
        tapRow(activity.view<View>(R.id.stop_group_behavior_bottom_sheet).view(R.id.recyclerView), "Flyplassen")
    }

    private fun MainActivity.performMapMarkerClick(stopGroupId: String) {
        val map = map(this)
        map.performMarkerClick(stopGroupMarker(map, stopGroupId))
        settle()
    }

    @Before
    fun fixTheStandInsClock() {
        StopRoutes.clock = Clock.fixed(ZonedDateTime.parse("2026-12-17T08:01:00+01:00[Europe/Oslo]").toInstant(), Network.ZONE)
    }

    @After
    fun restoreTheStandIn() {
        StopRoutes.clock = Clock.system(Network.ZONE)
        StubBackends.start()
    }

    /**
     * Passed times blink without end, and a timetable fetches again every 30 s on a background thread, which
     * would outlive the test on the shared main thread and start a blink in the next one (whose idling then
     * never ends). The blinks are cancelled first (a cancelled blink does not start again), then the activity
     * is destroyed, which ends the fetching.
     */
    @After
    fun endTheActivity() {
        fun stopAnimations(view: View) {
            view.animate().cancel()
            (view as? ViewGroup)?.let { group -> (0 until group.childCount).forEach { stopAnimations(group.getChildAt(it)) } }
        }
        controller?.let { stopAnimations(it.get().window.decorView); it.pause().stop().destroy() }
    }

    @Test
    fun aDepartureTappedInTheStopGroupSheetShowsTheStopsAndPathOfItsTrip() {
        val activity = openMap()
        openDepartureFromTorget(activity)

        val stops = activity.view<View>(R.id.departure_details_bottom_sheet).view<RecyclerView>(R.id.recyclerView)
        val names = listOf("Torget", "Universitetet", "Lien", "Elvebakken", "Skogvegen", "Flyplassen")
        assertEquals(names, rows(stops).map { row -> row.first { it in names } })
        // The trip's path, drawn in the line colour over a white outline.
        val path = map(activity).polylines.first { it.color == ContextCompat.getColor(app, R.color.orange) }
        assertEquals(60.3936, path.points.first().latitude, 1e-6)
        assertEquals(6, path.points.size)
    }

    @Test
    fun theDepartureSheetsSelectedTripIsKeptThroughItsParcelledState() {
        val activity = openMap()
        openDepartureFromTorget(activity)
        val sheet = activity.view<DepartureDetailsBottomSheet>(R.id.departure_details_bottom_sheet)
        val tripId = sheet.selectedTripId!!

        // Written out and read back, as when the process is ended in the background.
        val parcel = Parcel.obtain()
        parcel.writeBundle(Bundle().apply { putSparseParcelableArray("views", SparseArray<Parcelable>().also { sheet.saveHierarchyState(it) }) })
        parcel.setDataPosition(0)
        sheet.restoreHierarchyState(parcel.readBundle(javaClass.classLoader)!!.getSparseParcelableArray("views"))
        parcel.recycle()

        assertEquals(tripId, sheet.selectedTripId)
    }

    @Test
    fun aLateLinesDeparturesInTheStopGroupSheetShowTheirRealTime() {
        val activity = openMap()
        activity.performMapMarkerClick("1002")
        // Line 5 leaves Stasjonen at 08:05 and 08:35 by its timetable and runs 4 minutes late.
        val row = rows(activity.view<View>(R.id.stop_group_behavior_bottom_sheet).view(R.id.recyclerView)).first { "Dalen stasjon" in it }
        assertTrue(row.toString(), row.containsAll(listOf("8 min", "08:39")))
    }

    @Test
    fun aFailedDepartureRequestShowsTheSheetsErrorAndRetryFetchesAgain() {
        val activity = openMap()
        activity.performMapMarkerClick("1001")
        val backend = System.getProperty("brirotra.backend.url")
        // Nothing listens on a port just let go of: the request fails as offline.
        System.setProperty("brirotra.backend.url", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/ws/mobile")
        tapRow(activity.view<View>(R.id.stop_group_behavior_bottom_sheet).view(R.id.recyclerView), "Flyplassen")
        System.setProperty("brirotra.backend.url", backend)

        val sheet = activity.view<View>(R.id.departure_details_bottom_sheet)
        assertEquals(View.VISIBLE, sheet.view<View>(R.id.errorLayout).visibility)
        assertTrue(sheet.view<TextView>(R.id.errorText).text.isNotEmpty())
        sheet.view<View>(R.id.retryButton).view<View>(R.id.cardView).performClick()
        settle()
        assertEquals(View.GONE, sheet.view<View>(R.id.errorLayout).visibility)
        assertEquals(6, sheet.view<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun afterTheRoutePlannerAndBackTheNewMapShowsTheStopMarkers() {
        val activity = openMap()
        activity.performMapMarkerClick("1001")
        activity.view<View>(R.id.fromButton).performClick()
        settle()
        assertEquals(R.id.routePlannerFragment, activity.navController.currentDestination!!.id)

        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals(R.id.mapFragment, activity.navController.currentDestination!!.id)
        val stops = map(activity).markers.filter { it.tag is StopGroup && it.isVisible }
        assertTrue(stops.any { (it.tag as StopGroup).identifier == "1001" })
    }

    @Test
    fun parkingsShowOnlyFromZoom16() {
        val activity = openMap()
        val map = map(activity)
        fun parkings() = map.markers.filter { it.zIndex == MapFragment.PARKING_MARKER_Z_INDEX && it.isVisible }
        assertEquals(12.5f, map.cameraPosition.zoom)
        assertEquals(emptyList<Marker>(), parkings())

        map.performGesture(CameraUpdateFactory.newLatLngZoom(LatLng(60.3925, 5.3260), 16f))
        settle()
        assertEquals(setOf(LatLng(60.3905, 5.3288), LatLng(60.3934, 5.3236)), parkings().map { it.position }.toSet())
        map.performMarkerClick(parkings().first { it.position.latitude == 60.3905 })
        settle()
    }

    @Test
    fun cityBikesFetchedAgainWhileZoomedOutStayHiddenUntilZoomedIn() {
        val activity = openMap()
        val map = map(activity)
        // Bikes show only closer than zoom 14.4 (stop groups from 12.9, the rest from 16): turned off
        // and on again at the opening zoom, the stations are fetched anew and stay hidden.
        val mapFragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as MapFragment
        for (turnedOn in listOf(false, true)) {
            mapFragment.requireView().view<View>(R.id.mapSettingsButton).performClick()
            settle()
            val sheet = mapFragment.childFragmentManager.findFragmentByTag("MapSettingsSheet") as DialogFragment
            sheet.dialog!!.findViewById<CheckBox>(R.id.checkboxCityBike)!!.apply { assertEquals(!turnedOn, isChecked) }.performClick()
            sheet.dismiss()
            settle()
        }
        assertTrue(map.markers.isNotEmpty())
        assertEquals(emptyList<Marker>(), map.markers.filter { it.isVisible })

        map.performGesture(CameraUpdateFactory.zoomTo(15f))
        settle()
        assertEquals(4, map.markers.count { it.isVisible && it.tag is BikeRentalStation })
    }

    @Test
    fun theTimetableOpensFromTheDepartureSheetsFootnoteWithTheLinesNotesAndItsPassedTimesBlinking() {
        val activity = openMap()
        activity.performMapMarkerClick("1001")
        tapRow(activity.view<View>(R.id.stop_group_behavior_bottom_sheet).view(R.id.recyclerView), "Elvebakken")
        // Line 2's trips have a footnote.
        activity.view<View>(R.id.departure_details_bottom_sheet).view<View>(R.id.notesView).performClick()
        settle()

        assertEquals(R.id.timetableFragment, activity.navController.currentDestination!!.id)
        // Today at the stand-in's 08:01: line 2 leaves Torget every 10 minutes from 06:00, each trip
        // marked with the note.
        assertTrue(texts(activity.view(R.id.timeTableView)).containsAll(listOf("06:00 (1)", "08:00 (1)", "08:10 (1)")))
        assertTrue("Rullestolplass i første vogn" in texts(activity.view(R.id.notes_view)))
    }

    @Test
    fun aTravelPlanShownOnTheMapDrawsEachStepAlongItsPath() {
        val activity = openMap()
        // A plan as the stand-in planner answers it: each step with its encoded path, each walk with
        // the place or stop it starts at.
        fun time(hhmm: String) = "2026-12-17T$hhmm:00+01:00"
        val plan = TravelPlanMarshaller.toDomain(Gson().fromJson("""{"id": "p", "StartTime": "${time("08:10")}",
            "EndTime": "${time("08:22")}", "TravelSteps": [
            {"Type": "walk", "Stop": {"Location": "60.394,5.323"}, "Path": "ouroJwsn_@nAkH",
             "StartTime": "${time("08:10")}", "EndTime": "${time("08:15")}", "Distance": "100", "Duration": "PT5M"},
            {"Type": "route", "Stop": {"Identifier": "1001A", "Description": "Torget", "Location": "60.3936,5.3245"},
             "Path": "_sroJc}n_@rg@b[", "StartTime": "${time("08:15")}", "EndTime": "${time("08:19")}", "Duration": "PT4M",
             "RouteDirection": {"Identifier": "1-1", "PublicIdentifier": "1", "DirectionName": "Flyplassen", "ServiceMode2": "Bus"}},
            {"Type": "walk", "Stop": {"Identifier": "1004", "Description": "Universitetet", "Location": "60.387,5.32"},
             "Path": "wiqoJ_an_@fEfE", "StartTime": "${time("08:19")}", "EndTime": "${time("08:22")}", "Distance": "130", "Duration": "PT3M"}]}""",
            TTravelPlan::class.java))
        // The bus step's stop along the way, as its live update gives it.
        plan.travelSteps[1].intermediates = listOf(IntermediateStop("1002", "Stasjonen", null, null, time("08:17"), null, LatLng(60.39, 5.322)))
        // As the travel plan details open it.
        activity.navController.navigate(R.id.nav_raptor_map,
            MapFragment.createMapUseCase(MapUseCase.ShowTravelPlan(TravelPlanMapData(null, null, plan, null), true)))
        settle()

        val map = map(activity)
        assertEquals(listOf(LatLng(60.3936, 5.3245), LatLng(60.3871, 5.32)).map { it.latitude },
            map.polylines.single { it.color == ContextCompat.getColor(app, R.color.orange) }.points.map { Math.round(it.latitude * 1e4) / 1e4 })
        assertEquals(2, map.polylines.count { it.pattern != null })
        // Each step's stop, the plan's end, and the from and to marks.
        val stops = map.markers.map { LatLng(Math.round(it.position.latitude * 1e4) / 1e4, Math.round(it.position.longitude * 1e4) / 1e4) }
        assertTrue(stops.containsAll(listOf(LatLng(60.394, 5.323), LatLng(60.3936, 5.3245), LatLng(60.387, 5.32), LatLng(60.386, 5.319))))
        // The from and to marks stand at the ends of the path, not on a stop along it.
        assertEquals(listOf(map.polylines.first().points.first(), map.polylines.last().points.last()),
            map.markers.filter { it.zIndex == 12f }.map { it.position })
    }
}
