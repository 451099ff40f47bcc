/*
 * Starts the older route planner activities directly from their own launch intents under
 * Robolectric and checks their text, dialogs, menus, maps and the results they return. Places are
 * built from stop groups fetched through AllStopGroupsFetcher. Activities never start each other
 * here. A test takes the intent recorded by nextStartedActivity or peekNextStartedActivity and
 * builds the next activity from it. Where a result is expected, the test feeds the finished
 * activity's result code and intent back with receiveResult. Map tests call noStopGroupsCached
 * first and then expect StopGroupCache to hold the fetched groups.
 */
package no.brirotra.planner.routeplanner

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import no.brirotra.planner.R
import no.brirotra.planner.TestBrirotraApplication
import no.brirotra.planner.communication.BrirotraConnectionConfig
import no.brirotra.planner.communication.RequestExecutorFactory
import no.brirotra.planner.routeplanner.address.AddressSearchActivity
import no.brirotra.planner.routeplanner.map.RoutePlannerMapActivity
import no.brirotra.planner.routeplanner.place.Place
import no.brirotra.planner.routeplanner.place.PlaceFacade
import no.brirotra.planner.routeplanner.place.PlaceMarshaller
import no.brirotra.planner.routeplanner.place.PlaceType
import no.brirotra.planner.routeplanner.storage.TravelFavoriteStore
import no.brirotra.planner.routeplanner.travelplans.TravelPlanListActivity
import no.brirotra.planner.routeplanner.travelplans.details.TravelPlanDetailsActivity
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanTimeType
import no.brirotra.planner.stopgroups.domain.StopGroup
import no.brirotra.planner.stopgroups.facade.AllStopGroupsFetcher
import no.brirotra.planner.stopgroups.sync.StopGroupCache
import no.brirotra.planner.testing.noStopGroupsCached
import no.brirotra.planner.testing.settle
import no.brirotra.planner.testing.standAtUniversitetet
import no.brirotra.planner.testing.shownTexts
import no.brirotra.planner.usersaved.Travel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.Date

/** The oldest generation's route planner, its place searches and its travel plan screens, started by their intents with data from the transit stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBrirotraApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OldRoutePlannerScreensTest {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Fetches every stop group on each call and converts the one whose description matches
     * exactly; first throws NoSuchElementException if none does.
     */
    private fun stopGroupPlace(name: String): Place = PlaceMarshaller.toPlace(
        AllStopGroupsFetcher(RequestExecutorFactory.create(BrirotraConnectionConfig())).all.first { it.description == name })

    /**
     * setup() brings the activity to resumed and visible, and settle runs before the activity is
     * returned.
     */
    private fun <T : AppCompatActivity> start(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get().also { settle() }


    @Test
    fun theRoutePlannerShowsTheTravelsPlacesAndSearchesTheirTravelPlans() {
        // ARRIVAL is the type the later checks expect to survive the time dialog and reach the
        // search intent.
        val travel = Travel(null, stopGroupPlace("Torget"), stopGroupPlace("Flyplassen"), TravelPlanTimeType.ARRIVAL)
        val activity = start(RoutePlannerActivity::class.java, RoutePlannerActivity.createLaunchIntent(app, travel))
        val texts = activity.shownTexts()
        assertTrue(texts.containsAll(listOf("Torget", "Flyplassen")))
        // The time dialog opens on the planner's type, and choosing keeps it.
        activity.findViewById<View>(R.id.routeplanner_when)!!.performClick()
        settle()
        // The time dialog is found by the fragment tag "dialog".
        val dialog = activity.supportFragmentManager.findFragmentByTag("dialog")!!.requireView()
        assertTrue(dialog.findViewById<RadioButton>(R.id.arrivalButton)!!.isChecked)
        dialog.findViewById<View>(R.id.chooseButton)!!.performClick()
        settle()
        activity.findViewById<View>(R.id.routeplanner_search_layout)!!.performClick()
        // The search activity is not run. Its recorded intent is checked for the target class and
        // the time type extra.
        val search = shadowOf(activity).nextStartedActivity
        assertEquals(TravelPlanListActivity::class.java.name, search.component!!.className)
        assertEquals(TravelPlanTimeType.ARRIVAL, search.getSerializableExtra("EXTRA_TRAVEL_PLAN_TIME_TYPE"))
    }

    @Test
    fun theTravelPlanListShowsThePlansBetweenTwoPlacesAndOpensOne() {
        val activity = start(TravelPlanListActivity::class.java, TravelPlanListActivity.createLaunchIntent(
            app, stopGroupPlace("Torget"), stopGroupPlace("Flyplassen"), Date(), TravelPlanTimeType.DEPARTURE))
        val texts = activity.shownTexts()
        assertTrue(texts.contains("Flyplassen"))
        // The row's duration stands clear of its arrow.
        activity.findViewById<RecyclerView>(R.id.travel_plan_recycler_view)!!.getChildAt(0).let { row -> assertFalse(Rect.intersects(
            Rect().also { row.findViewById<View>(R.id.travel_item_duration_text)!!.getGlobalVisibleRect(it) }, Rect().also { row.findViewById<View>(R.id.arrowIcon)!!.getGlobalVisibleRect(it) })) }
        activity.findViewById<RecyclerView>(R.id.travel_plan_recycler_view)!!.getChildAt(0).performClick()
        // The tapped row's recorded intent is used to build the details activity directly.
        val details = start(TravelPlanDetailsActivity::class.java, shadowOf(activity).nextStartedActivity)
        // The plan's steps, from Torget with line 1 to Flyplassen.
        val steps = details.shownTexts()
        assertTrue(steps.containsAll(listOf("Torget", "1", "Flyplassen", app.getString(R.string.routeplanner_save_travel))))
        // The menu flips to the map, with a line for each step.
        shadowOf(details).clickMenuItem(R.id.travel_details_map)
        settle()
        // The map is nested: the plan's map fragment holds the SupportMapFragment in its child
        // fragment manager.
        val map = details.supportFragmentManager.findFragmentById(R.id.travel_plan_map_fragment)!!
            .childFragmentManager.findFragmentById(R.id.map_fragment_placeholder) as SupportMapFragment
        assertEquals(3, map.map!!.polylines.size)
        // Only the plan's map shows: none of the live map's controls over it.
        assertFalse(details.shownTexts().contains(app.getString(R.string.map_settings_button)))
    }

    @Test
    fun theDetailsOfAPlanFromAPlaceNameItsFirstRowAfterThePlace() {
        // A place picked on the map: the plan's first walk starts at its location, with no stop name.
        val place = Place(Place.CLICKED_LOCATION_ID).apply {
            // A POI with only coordinates; its description is the only name the place carries.
            description = "Torgallmenningen 3"; type = PlaceType.POI; setLatitude(60.3932); setLongitude(5.3240)
        }
        val list = start(TravelPlanListActivity::class.java, TravelPlanListActivity.createLaunchIntent(
            app, place, stopGroupPlace("Flyplassen"), Date(), TravelPlanTimeType.DEPARTURE))
        list.findViewById<RecyclerView>(R.id.travel_plan_recycler_view)!!.getChildAt(0).performClick()
        val details = start(TravelPlanDetailsActivity::class.java, shadowOf(list).nextStartedActivity)
        val firstRow = details.findViewById<ViewGroup>(R.id.travel_plan_details_travel_steps_container)!!.getChildAt(0)
        assertEquals("Torgallmenningen 3", firstRow.findViewById<TextView>(R.id.travel_plan_step_stop_name)!!.text.toString())
    }

    @Test
    fun theSaveButtonOfATravelPlanSavesAndRemovesTheTravel() {
        val list = start(TravelPlanListActivity::class.java, TravelPlanListActivity.createLaunchIntent(
            app, stopGroupPlace("Torget"), stopGroupPlace("Flyplassen"), Date(), TravelPlanTimeType.DEPARTURE))
        list.findViewById<RecyclerView>(R.id.travel_plan_recycler_view)!!.getChildAt(0).performClick()
        // As a saved travel opens it, with "change travel" in its menu.
        val details = start(TravelPlanDetailsActivity::class.java, shadowOf(list).nextStartedActivity.putExtra("EXTRA_CHANGE_TRAVEL", true))
        // Held so its label can be read after each toggle of the save container.
        val button = details.findViewById<TextView>(R.id.routeplanner_travel_route)!!
        details.findViewById<View>(R.id.routeplanner_save_travel_container)!!.performClick()
        settle()
        // blockingGet waits for the stored list. The first tap must store exactly one travel and
        // the second must remove it.
        assertEquals(1, TravelFavoriteStore(app).rxGetAll().blockingGet().size)
        assertEquals(app.getString(R.string.routeplanner_remove_travel), button.text)
        details.findViewById<View>(R.id.routeplanner_save_travel_container)!!.performClick()
        settle()
        assertTrue(TravelFavoriteStore(app).rxGetAll().blockingGet().isEmpty())
        assertEquals(app.getString(R.string.routeplanner_save_travel), button.text)
        // "Change travel" opens the planner on the travel's own time type.
        shadowOf(details).clickMenuItem(R.id.travel_change)
        assertEquals(TravelPlanTimeType.DEPARTURE, (shadowOf(details).nextStartedActivity.getSerializableExtra("EXTRA_TRAVEL") as Travel).travelPlanTimeType)
    }

    @Test
    fun thePlaceSearchFindsAPlaceByNameForTheRoutePlanner() {
        val planner = start(RoutePlannerActivity::class.java, RoutePlannerActivity.createLaunchIntent(app, null))
        val fragment = planner.supportFragmentManager.findFragmentById(R.id.routeplanner_fragment_container)!!
        // Launched from the planner's fragment, so the search intent is recorded on the planner
        // activity.
        RouteplannerSearchActivity.launchDepartureSearch(fragment, null)
        // Peeked rather than taken, so the intent stays queued and nextStartedActivityForResult
        // can find it when the result is delivered below.
        val activity = start(RouteplannerSearchActivity::class.java, shadowOf(planner).peekNextStartedActivity())
        // A partial name; the list must show Sykehuset among its rows.
        activity.findViewById<EditText>(R.id.stops_fragment_search_field)!!.setText("Sykeh")
        settle()
        assertTrue(activity.shownTexts().contains("Sykehuset"))
        // The picked place goes back to the route planner as its start.
        val list = activity.findViewById<ListView>(R.id.route_planner_activity_list)!!
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> row.findViewById<TextView>(R.id.stop_group_name)?.text == "Sykehuset" }.performClick()
        assertTrue(activity.isFinishing)
        // receiveResult hands the search's result code and intent to the planner as if the search
        // had returned. The request intent given must be the one the planner started.
        shadowOf(planner).receiveResult(shadowOf(planner).nextStartedActivityForResult.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        assertEquals("Sykehuset", planner.findViewById<TextView>(R.id.routeplanner_from)!!.text.toString())
    }

    @Test
    fun thePlaceSearchShowsRecentsForNoQueryNothingForAShortOneAndSaysWhenNothingIsFound() {
        val planner = start(RoutePlannerActivity::class.java, RoutePlannerActivity.createLaunchIntent(app, null))
        RouteplannerSearchActivity.launchDestinationSearch(planner.supportFragmentManager.findFragmentById(R.id.routeplanner_fragment_container)!!, null)
        // Taking the intent is enough here, because no result is delivered back.
        val activity = start(RouteplannerSearchActivity::class.java, shadowOf(planner).nextStartedActivity)
        val field = activity.findViewById<EditText>(R.id.stops_fragment_search_field)!!
        val list = activity.findViewById<ListView>(R.id.route_planner_activity_list)!!
        // A one-letter query is expected to hide the list.
        field.setText("S")
        settle()
        assertEquals(View.GONE, list.visibility)
        field.setText("Xyzzy")
        settle()
        assertTrue(activity.shownTexts().contains(app.getString(R.string.list_empty_no_hits)))
        // With no hits, no row may show its right arrow; rows without an arrow view count as not
        // shown.
        assertTrue((0 until list.childCount).none { list.getChildAt(it).findViewById<View>(R.id.arrow_right)?.isShown == true })
        // An empty query brings the list back with the no-recents text, since nothing was picked
        // earlier in this test.
        field.setText("")
        settle()
        assertEquals(View.VISIBLE, list.visibility)
        assertTrue(activity.shownTexts().contains(app.getString(R.string.list_empty_no_recents)))
    }

    @Test
    fun theAddressSearchListsAStreetsHouseNumbers() {
        // The first place found for the query "stor" is passed as the street whose house numbers
        // are listed.
        val street = PlaceFacade().getByQuery("stor")[0]
        val activity = start(AddressSearchActivity::class.java, AddressSearchActivity.createIntent(app, street))
        val texts = activity.shownTexts()
        // Storgata has one house number in the stand-in.
        assertTrue(texts.contains("12"))
    }

    @Test
    fun nearbyPlacesAreListedForTheUsersPosition() {
        // standAtUniversitetet is called before the activity starts and again once it has been
        // built and resumed.
        standAtUniversitetet()
        val activity = start(RoutePlannerNearbyActivity::class.java, RoutePlannerNearbyActivity.createLaunchIntent(app, RouteplannerSearchActivity.REQUEST_DEPARTURE))
        standAtUniversitetet()
        settle()
        val texts = activity.shownTexts()
        assertTrue(texts.contains("Universitetet"))
    }

    @Test
    fun theMapFetchesAndMarksTheStopGroupsAndHandsBackThePickedOne() {
        noStopGroupsCached()
        val activity = start(RoutePlannerMapActivity::class.java, RoutePlannerMapActivity.createLaunchIntent(app, "Fra", RouteplannerSearchActivity.REQUEST_DEPARTURE, null))
        val map = (activity.supportFragmentManager.findFragmentById(R.id.stop_groups_map) as SupportMapFragment).map!!
        // Up to 20 settles, stopping early once any marker appears; the cache must then hold 15
        // stop groups.
        repeat(20) { if (map.markers.isEmpty()) settle() }
        assertEquals(15, StopGroupCache.getInstance(app).all.size)
        // A stop group's info window picks it and hands it back.
        val marker = map.markers.first()
        // performInfoWindowClick runs the info window listener, which must finish the activity
        // with RESULT_OK and the picked StopGroup.
        map.performInfoWindowClick(marker)
        assertTrue(activity.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
        val picked = shadowOf(activity).resultIntent.getSerializableExtra("EXTRA_STOPGROUP") as StopGroup
        // Matching latitude within 1e-9 ties the returned stop group to the tapped marker.
        assertEquals(marker.position.latitude, picked.latitude!!, 1e-9)
    }

    @Test
    fun aPlaceLongPressedOnTheMapIsPickedByItsInfoWindowForTheRoutePlanner() {
        noStopGroupsCached()
        val planner = start(RoutePlannerActivity::class.java, RoutePlannerActivity.createLaunchIntent(app, null))
        RouteplannerSearchActivity.launchDepartureSearch(planner.supportFragmentManager.findFragmentById(R.id.routeplanner_fragment_container)!!, null)
        val search = start(RouteplannerSearchActivity::class.java, shadowOf(planner).peekNextStartedActivity())
        search.findViewById<View>(R.id.stop_groups_map_button)!!.performClick()
        // Peeked as well, so the search's own nextStartedActivityForResult still finds the map
        // request below.
        val activity = start(RoutePlannerMapActivity::class.java, shadowOf(search).peekNextStartedActivity())
        val map = (activity.supportFragmentManager.findFragmentById(R.id.stop_groups_map) as SupportMapFragment).map!!
        repeat(20) { if (map.markers.isEmpty()) settle() }
        // The long press must add a marker at exactly this position, which is then found by
        // equality.
        val place = LatLng(60.36, 5.31)
        map.performMapLongClick(place)
        val marker = map.markers.first { it.position == place }
        // The place's info window names it, and a tap on it picks the place.
        val name = app.getString(R.string.routeplanner_custom_location)
        assertEquals(name, map.infoWindowAdapter.getInfoWindow(marker)!!.findViewById<TextView>(R.id.marker_info_title)!!.text.toString())
        map.performInfoWindowClick(marker)
        // Results travel back one hop at a time, from map to search, then from search to planner,
        // each against the request that hop started.
        shadowOf(search).receiveResult(shadowOf(search).nextStartedActivityForResult.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        shadowOf(planner).receiveResult(shadowOf(planner).nextStartedActivityForResult.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        // The planner's from field must show the selected-on-map string, not the info window's
        // title.
        assertEquals(app.getString(R.string.routeplanner_selected_location_in_map), planner.findViewById<TextView>(R.id.routeplanner_from)!!.text.toString())
    }
}
