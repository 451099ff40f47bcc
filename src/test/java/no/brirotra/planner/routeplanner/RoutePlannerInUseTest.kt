/*
 * Launches MainActivity from the package's launch intent after calling
 * OnboardingStore.onShowOnboarding. The tests then use the route planner through the nav
 * controller and view taps, checking both what is shown and that views fit inside the window.
 * waitFor retries settle up to 50 times and fails with every shown text. search navigates to the
 * planner with arguments and waits for plan rows, which planRows finds through their flexBox
 * child. The activity field is reassigned by launch, which one test calls again to relaunch the
 * app.
 */
package no.brirotra.planner.routeplanner

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import no.brirotra.planner.R
import no.brirotra.planner.TestBrirotraApplication
import no.brirotra.planner.main.MainActivity
import no.brirotra.planner.onboarding.OnboardingStore
import no.brirotra.planner.routeplanner.place.Place
import no.brirotra.planner.routeplanner.storage.DefaultRecentPlaceStorage
import no.brirotra.planner.routeplanner.storage.TravelFavoriteStore
import no.brirotra.planner.routeplanner.travelplans.details.list.TravelStepView
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanTimeType
import no.brirotra.planner.routeplanner.travelplans.presentation.RoutePlannerFragment
import no.brirotra.planner.testing.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The route planner, its place picker, time dialog and plan details as a user on a phone (1080×1920) meets them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBrirotraApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class RoutePlannerInUseTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set in launch and set again when a test relaunches; the helpers read it at call time.
     */
    private lateinit var activity: MainActivity
    private val nordhaug = place("Nordhaug", 60.4301, 5.3301)
    private val skogvegen = place("Skogvegen", 60.3301, 5.3001)

    /**
     * Both the place id and its description are the given name.
     */
    private fun place(name: String, lat: Double, lon: Double) = Place(name).apply { description = name; latitude = lat; longitude = lon }

    /** Settles until the condition holds (the back ends answer within seconds). */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // The condition is checked before each of at most 50 settles, so the method returns as
        // soon as it holds.
        for (i in 0 until 50) {
            if (condition()) return
            settle()
        }
        // Lists every shown text, so a timeout reports what the screen held when waiting gave up.
        throw AssertionError("$what; the screen shows: " +
            views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text })
    }

    @Before
    fun launch() {
        // Runs before MainActivity is created, on every launch, including the relaunch in the
        // favorites test.
        OnboardingStore(app).onShowOnboarding()
        // The launcher intent, the one a home screen tap sends.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle()
    }

    private fun search(from: Place, to: Place) {
        // Navigates with arguments from RoutePlannerFragment.getArgs instead of typing in the
        // places.
        activity.navController.navigate(R.id.routePlannerFragment, RoutePlannerFragment.getArgs(from, to, TravelPlanTimeType.DEPARTURE, false))
        waitFor("plans from ${from.description} to ${to.description}") { planRows().isNotEmpty() }
        settle()
    }

    /**
     * Returns the root and all its descendants in pre-order, hidden ones included; callers filter
     * on isShown.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /**
     * Text is trimmed before the comparison, and only shown TextViews match; the first in tree
     * order wins.
     */
    private fun text(root: View, text: String): TextView? =
        views(root).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString().trim() == text }

    /** The plan rows on screen (the form above them has a card under the same id). */
    private fun planRows(): List<View> =
        views(activity.findViewById<RecyclerView>(R.id.routes_list)!!).filter { it.id == R.id.flexBox }.map { it.parent as View }

    /** Shown, not empty, and within the width of the window it stands in. */
    private fun assertOnScreen(view: View) {
        // getLocationInWindow gives the view's top-left corner. The checks require its left edge
        // to be at or past zero and its right and bottom edges to fall within the root view.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        assertTrue("${view.resources.getResourceEntryName(view.id)} shown", view.isShown && view.width > 0 && view.height > 0)
        assertTrue("${view.resources.getResourceEntryName(view.id)} within the screen at ${at.toList()}",
            at[0] >= 0 && at[0] + view.width <= view.rootView.width && at[1] + view.height <= view.rootView.height)
    }

    /** Taps the row or button that holds the view. */
    private fun tap(view: View) {
        var target = view
        // Climbs parents until a clickable view is found; if no ancestor is clickable, the cast of
        // the topmost parent fails.
        while (!target.isClickable) target = target.parent as View
        target.performClick()
        settle()
    }

    private fun openFirstPlan() {
        planRows().first().performClick()
        settle()
        // Tapping a row must navigate to the plan details destination.
        assertEquals(R.id.travelPlanDetailsFragment, activity.navController.currentDestination!!.id)
    }

    private fun clickButton(id: Int) {
        // Buttons here are clicked through their cardView child.
        activity.findViewById<View>(id)!!.findViewById<View>(R.id.cardView)!!.performClick()
        settle()
    }

    @Test
    fun eachReturnFromThePlacePickerSearchesAgain() {
        // Two recent places are saved, so the place picker lists them by name.
        val recent = DefaultRecentPlaceStorage(app)
        recent.saveRecentPlace(place("Torget", 60.3936, 5.3246))
        recent.saveRecentPlace(place("Stasjonen", 60.3901, 5.3331))
        search(nordhaug, skogvegen)

        // Torget comes twice, so the third pick repeats an earlier choice and must still start a
        // new search.
        for (name in listOf("Torget", "Stasjonen", "Torget")) {
            activity.findViewById<View>(R.id.fromPicker)!!.performClick()
            settle()
            // The picker must be open, with its map button on screen, before a place is tapped.
            assertOnScreen(activity.findViewById(R.id.show_map_btn)!!)
            tap(text(activity.findViewById(R.id.stopsList)!!, name)!!)
            assertEquals(name, activity.findViewById<TextView>(R.id.fromPicker)!!.text.toString())
            waitFor("plans from $name") { planRows().isNotEmpty() }
        }
    }

    @Test
    fun theTabsFirstScreenHasNoBackButton() {
        // The app lands on the planner, so its back button must be hidden.
        assertEquals(R.id.routePlannerFragment, activity.navController.currentDestination!!.id)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.back_button)!!.visibility)
    }

    @Test
    fun aPlanRowShowsItsLinesOccupancyAndLineMessageOnScreenBesideItsButtons() {
        search(nordhaug, skogvegen)
        val row = planRows().first()
        // Line 3 to Torget, then line 1, which reports occupancy; line 3 has a service message.
        assertOnScreen(text(row, "3")!!)
        assertOnScreen(text(row, "1")!!)
        assertOnScreen(row.findViewById(R.id.occupancyView)!!)
        assertOnScreen(text(row, "Fjordbrua: holdeplassen er flyttet")!!)
        assertOnScreen(activity.findViewById(R.id.favorite_button)!!)
        assertOnScreen(activity.findViewById(R.id.refresh_button)!!)
        val list = activity.findViewById<RecyclerView>(R.id.routes_list)!!
        // Scrolls to the last item, which holds the load-more button.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        settle()
        assertOnScreen(activity.findViewById(R.id.loadMoreButton)!!)
    }

    @Test
    fun theOccupancyExplanationShowsOnceWithTheFirstPlansThatHaveIt() {
        // Counts shown dialogs that contain the occupancy view; ShadowDialog keeps dismissed
        // dialogs in that list.
        fun explanations() = ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.occupancy_dialog_fragment) != null }
        // Lines 3 and 5 report no occupancy.
        search(nordhaug, place("Dalen stasjon", 60.4201, 5.4701))
        assertEquals(0, explanations())
        search(nordhaug, skogvegen)
        // The first plans that report occupancy must bring exactly one explanation.
        assertEquals(1, explanations())
        ShadowDialog.getLatestDialog().dismiss()
        search(skogvegen, nordhaug)
        // After a dismiss, a further search with occupancy must not add another.
        assertEquals(1, explanations())
    }

    @Test
    fun theDetailsShowRealTimeOnlyForTheLateTrainAndTheBusLinesMessage() {
        search(nordhaug, place("Dalen stasjon", 60.4201, 5.4701))
        openFirstPlan()
        // Rides are the step views whose vehicle view is shown, keyed by their line number text;
        // getValue throws if either line is missing.
        val rides = views(activity.findViewById(R.id.travelListView)!!).filterIsInstance<TravelStepView>()
            .filter { it.findViewById<View>(R.id.line_vehicle_view)!!.isShown }
            .associateBy { it.findViewById<TextView>(R.id.lineNumberTextView)!!.text.toString() }
        val bus = rides.getValue("3")
        val train = rides.getValue("5")
        // The bus must show empty text where a real-time value would go.
        assertEquals("", bus.findViewById<TextView>(R.id.bottom_time)!!.text.toString())
        assertOnScreen(bus.findViewById(R.id.service_message)!!)
        val planned = train.findViewById<TextView>(R.id.bottom_time)!!
        assertEquals(View.VISIBLE, planned.visibility)
        // The train's planned time must stay visible and be drawn struck through.
        assertTrue(planned.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        assertOnScreen(text(train, "Dalen stasjon")!!)
    }

    @Test
    fun theDetailsShowTheInterchangeWhereThePlanChangesLines() {
        search(nordhaug, skogvegen)
        openFirstPlan()
        // From line 3 to line 1 at Torget, an interchange of the network's.
        assertOnScreen(text(activity.findViewById(R.id.travelListView)!!, app.getString(R.string.interchange_title))!!)
    }

    @Test
    fun theDetailsListTheStopsARidePassesOnceTheUpdateComes() {
        search(place("Torget", 60.3936, 5.3246), skogvegen)
        openFirstPlan()
        // Line 1 passes Universitetet, Lien and Elvebakken before Skogvegen.
        val stops = app.getString(R.string.stop_number, 3)
        val list = activity.findViewById<View>(R.id.travelListView)!!
        // The stop count appears only once the ride's update arrives, so the test waits for it.
        waitFor("the ride's $stops") { text(list, stops) != null }
        // Tapping the count is expected to expand the passed stops.
        tap(text(list, stops)!!)
        for (name in listOf("Universitetet", "Lien", "Elvebakken")) assertOnScreen(text(list, name)!!)
    }

    @Test
    fun aSavedTravelIsAFavoriteAfterARestartAndCanBeRemoved() {
        search(nordhaug, skogvegen)
        openFirstPlan()
        clickButton(R.id.favoriteButton)
        assertEquals(1, TravelFavoriteStore(app).getAllAfterDeletingOldTravels().size)

        // Finishes the activity and relaunches it through launch, which replaces the activity
        // field, to check that the favorite persists.
        activity.finish()
        launch()
        // With a favorite stored, the relaunch must land on the favorites screen.
        assertEquals(R.id.favoritesFragment, activity.navController.currentDestination!!.id)
        // Tapping a departure time opens the saved travel's details.
        tap(activity.findViewById(R.id.departureTime)!!)
        assertEquals(app.getString(R.string.remove_as_favorite),
            activity.findViewById<View>(R.id.favoriteButton)!!.findViewById<TextView>(R.id.title)!!.text.toString())
        clickButton(R.id.favoriteButton)
        assertEquals(0, TravelFavoriteStore(app).getAllAfterDeletingOldTravels().size)
    }

    @Test
    fun freeTextPlaceSearchFindsPlacesFromTheStart() {
        activity.findViewById<View>(R.id.toPicker)!!.performClick()
        settle()
        // Three letters that begin the second word of Dalen stasjon.
        activity.findViewById<EditText>(R.id.searchField)!!.setText("sta")
        waitFor("places found") { text(activity.findViewById(R.id.stopsList)!!, "Dalen stasjon") != null }
    }

    @Test
    fun aTimeChosenInTheDialogIsSearchedInNorwegianTimeOnAnyDayOfTheWeek() {
        search(nordhaug, skogvegen)
        activity.findViewById<View>(R.id.travelTimePicker)!!.performClick()
        settle()
        val dialog = ShadowDialog.getLatestDialog()
        // Next Saturday at 08:30, as a user turns the day wheel (the picker starts at yesterday, today is 1).
        val today = LocalDate.now(ZoneId.of("Europe/Oslo"))
        // next() never returns today, so on a Saturday this gives the Saturday seven days ahead.
        val saturday = today.with(TemporalAdjusters.next(DayOfWeek.SATURDAY))
        // setValueInternal is private; called with notify true, it fires the value change listener
        // as turning the wheel would. The value is 1 plus the days until Saturday, so a Saturday
        // two days away gives 3.
        NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }
            .invoke(dialog.findViewById<NumberPicker>(R.id.datePicker), 1 + ChronoUnit.DAYS.between(today, saturday).toInt(), true)
        dialog.findViewById<TimePicker>(R.id.timePicker)!!.apply { hour = 8; minute = 30 }
        val choose = dialog.findViewById<View>(R.id.chooseButton)!!
        assertOnScreen(choose)
        choose.findViewById<View>(R.id.cardView)!!.performClick()
        // The plan list must show the chosen day in dd.MM.yyyy form.
        val day = saturday.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
        waitFor("plans on $day") { text(activity.findViewById(R.id.routes_list)!!, day) != null }
        // The first five characters are HH:mm; comparing them as strings works because the times
        // are zero-padded, so 08:45 falls between 08:30 and 09:00.
        val firstStart = planRows().first().findViewById<TextView>(R.id.fromToTimeView)!!.text.substring(0, 5)
        assertTrue("first plan leaves at $firstStart", firstStart >= "08:30" && firstStart < "09:00")
    }
}
