package no.brirotra.planner.routedirections

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import no.brirotra.planner.R
import no.brirotra.planner.TestBrirotraApplication
import no.brirotra.planner.communication.BrirotraConnectionConfig
import no.brirotra.planner.communication.RequestExecutorFactory
import no.brirotra.planner.main.fragments.RouteDirectionsMainFragment
import no.brirotra.planner.routedirections.details.RouteDirectionDetailsFragment
import no.brirotra.planner.routedirections.facade.RouteDirectionQueryFetcher
import no.brirotra.planner.testing.openTab
import no.brirotra.planner.testing.settle
import no.brirotra.planner.testing.shownTexts
import no.brirotra.planner.testing.topOfTab
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The older route-directions tab and the line screen it opens, with data from the transit stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBrirotraApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RouteDirectionsTabTest {

    @Test
    fun theTabFindsALineByItsDestinationAndOpensIt() {
        val activity = openTab(RouteDirectionsMainFragment())
        activity.findViewById<EditText>(R.id.search_field)!!.setText("Flyplassen")
        settle()
        assertTrue(activity.shownTexts().contains("Flyplassen"))
        activity.findViewById<RecyclerView>(R.id.routeDirectionsListview)!!.getChildAt(1).findViewById<View>(R.id.container)!!.performClick()
        settle()
        assertTrue(activity.topOfTab() is RouteDirectionDetailsFragment)
    }

    @Test
    fun aLineShowsItsStopsNearTheUserAndTheStopsOfItsNextTrip() {
        val app = RuntimeEnvironment.getApplication()
        // Granted before the fragment is created, so a location request from the details screen is
        // not refused.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = openTab(RouteDirectionsMainFragment())
        // Fetched outside the UI with its own executor; first throws if no result has
        // publicIdentifier 1.
        val line1 = RouteDirectionQueryFetcher(RequestExecutorFactory.create(BrirotraConnectionConfig()))
            .getByQuery("Flyplassen").first { it.publicIdentifier == "1" }
        activity.addFragmentToCurrentTab(RouteDirectionDetailsFragment.newInstance(line1))
        settle()
        // The user stands at Universitetet.
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 60.387; longitude = 5.32; time = System.currentTimeMillis() }
        // The fix goes through the shadowed LocationManager, so listeners registered for GPS
        // receive it. Its time is set to now rather than left at zero.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(here)
        settle()
        val texts = activity.shownTexts()
        // Nearby stops first, then the trip from its first stop to Flyplassen.
        assertTrue(texts.indexOf("Universitetet") in 0 until texts.lastIndexOf("Flyplassen"))
        assertTrue(texts.contains("1 Flyplassen"))
    }
}
