/*
 * Robolectric tests that launch the app's own launcher activity with a single departure favorite
 * already stored, then check the favourites screen it opens on. Before each test, saveADeparture
 * marks onboarding as shown and writes the departure through DepartureFavoriteStore, so the row
 * exists when the activity starts. launch builds MainActivity from the package's launch intent and
 * calls settle once setup returns. The views helper flattens the window's view tree, so the
 * snackbar and the occupancy icon can be found anywhere in it. The failing-refresh test points the
 * process-wide backend URL property at a closed port and always puts the stub backend's URL back.
 */
package no.brirotra.planner.usersaved.favorites

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import no.brirotra.planner.R
import no.brirotra.planner.StubBackends
import no.brirotra.planner.TestBrirotraApplication
import no.brirotra.planner.departure.Departure
import no.brirotra.planner.departure.favorite.DepartureFavoriteStore
import no.brirotra.planner.main.MainActivity
import no.brirotra.planner.onboarding.OnboardingStore
import no.brirotra.planner.stopgroups.domain.RouteDirection
import no.brirotra.planner.stopgroups.domain.Stop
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

/** The favourites tab with only a departure saved (line 1 from Torget), on a phone (1080×1920). */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBrirotraApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class FavoritesFragmentTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Depth-first and root first, with each child's subtree in child order; a plain View gives a
     * one-element list. A FrameLayout holding two TextViews gives [frame, text1, text2].
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    @Before
    fun saveADeparture() {
        OnboardingStore(app).onShowOnboarding()
        val line = RouteDirection().apply { identifier = "1-1"; publicIdentifier = "1"; directionName = "Flyplassen" }
        val torget = Stop().apply { identifier = "1001A"; description = "Torget"; latitude = 60.3936; longitude = 5.3245 }
        // This is stored before any activity exists, so the favourites list already has this one
        // row when the screen first loads.
        DepartureFavoriteStore(app).add(Departure(line, torget))
    }

    private fun launch(): MainActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Robolectric's setup() takes the activity through create, start and resume before
        // settle() is called.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { settle() }
    }

    /**
     * Returns null when no Material snackbar text view is on screen, so a test can tell "no
     * message" apart from an empty one.
     */
    private fun snackbarText(activity: MainActivity): String? = views(activity.window.decorView)
        .firstOrNull { it.id == com.google.android.material.R.id.snackbar_text && it.isShown }
        ?.let { (it as TextView).text.toString() }

    @Test
    fun aFailedRefreshShowsItsMessageAndSoDoesADepartureWithoutTimes() {
        // Nothing answers on the discard port.
        System.setProperty("brirotra.backend.url", "http://127.0.0.1:9/ws/mobile")
        try {
            val activity = launch()
            assertEquals(R.id.favoritesFragment, activity.navController.currentDestination!!.id)
            // Only checks that some message is showing after the failed load at launch; its
            // wording is not fixed here.
            assertTrue(!snackbarText(activity).isNullOrEmpty())

            // The click goes to the container's parent, the departure row, rather than to the info
            // container itself.
            activity.findViewById<View>(R.id.line_info_container)!!.let { it.parent as View }.performClick()
            settle()
            // With no times loaded for the row, the click must replace the earlier message with
            // favorites_departure_not_loaded.
            assertEquals(app.getString(R.string.favorites_departure_not_loaded), snackbarText(activity))
        } finally {
            // This runs in finally, so a failed assertion still leaves the stub backend's URL set
            // for later tests in the same process.
            System.setProperty("brirotra.backend.url", StubBackends.transit.baseUrl())
        }
    }

    @Test
    fun aDepartureRowShowsItsLineNumberBesideTheIconThenTheLineNameAndItsTripsOccupancy() {
        val activity = launch()
        val icon = activity.findViewById<View>(R.id.lineVehicleIcon)!!
        val number = activity.findViewById<TextView>(R.id.lineNumberTextView)!!
        val name = activity.findViewById<TextView>(R.id.line_name)!!
        // getLocationInWindow fills a two-element array with [x, y]; only x is kept.
        fun left(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[0]
        assertEquals("1", number.text.toString())
        assertEquals("Flyplassen", name.text.toString())
        // The number must start at or after the icon's right edge. With the icon at x 48 and 72
        // wide, the number must start at 120 or later.
        assertTrue(number.width > 0 && left(number) >= left(icon) + icon.width)
        assertTrue(name.width > 0 && left(name) >= left(number) + number.width)
        // The name's right edge must stay inside the decor view. At 360dp and xxhdpi that is 1080
        // pixels.
        assertTrue(left(name) + name.width <= activity.window.decorView.width)
        // Line 1 reports how full its trips are.
        assertTrue(views(activity.findViewById(R.id.line_travel_time_container)!!).any { it.id == R.id.occupancy_icon && it.isShown })
    }
}
