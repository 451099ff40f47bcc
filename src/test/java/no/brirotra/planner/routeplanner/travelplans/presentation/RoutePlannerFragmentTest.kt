/*
 * Hosts the route planner fragment in a plain AppCompatActivity to check its first screen, tests
 * the static check that decides whether two places can be searched, and checks that asking for the
 * occupancy dialog twice adds it once. The first test lays out the route list by hand so that its
 * rows exist before they are looked up.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import no.brirotra.planner.R
import no.brirotra.planner.routeplanner.place.Place
import no.brirotra.planner.routeplanner.travelplans.presentation.view.OccupancyDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoutePlannerFragmentTest {

    @Test
    fun showsTheSearchFormInAHostActivity() {
        // setup takes the activity through create, start and resume, so the fragment added next
        // runs up to its resumed state.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The flag is set before the commit, so it is already in place when the fragment builds
        // its view.
        val fragment = RoutePlannerFragment().apply { defaultTravelPlanner = true }
        // commitNow runs the transaction at once, so requireView is ready on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.routes_list)!!
        // The RecyclerView creates and binds its rows only during layout, so without this measure
        // and layout pass the pickers inside it could not be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // A fresh start has "my location" without a fix and no destination: only the form shows.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("Min posisjon", list.findViewById<TextView>(R.id.fromPicker)!!.text.toString())
        assertEquals("Velg sted", list.findViewById<TextView>(R.id.toPicker)!!.text.toString())
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.favorite_button)!!.visibility)
    }

    @Test
    fun searchNeedsTwoDifferentPlacesWithPositions() {
        // Latitude and longitude are nullable here so that places without a position can be built.
        fun place(id: String, lat: Double?, lon: Double?) = Place(id).apply { latitude = lat; longitude = lon }
        val a = place("A", 60.39, 5.32)
        val b = place("B", 60.37, 5.35)

        assertTrue(RoutePlannerFragment.isValidPlaceSelection(a, b))
        // An empty place with no position is not a valid destination.
        assertFalse(RoutePlannerFragment.isValidPlaceSelection(a, place(Place.EMPTY_PLACE_ID, null, null)))
        // C has A's exact coordinates under another identifier and is still refused, so a
        // different identifier alone is not enough.
        assertFalse(RoutePlannerFragment.isValidPlaceSelection(a, place("C", 60.39, 5.32)))
        // My location without a fix is refused as a start.
        assertFalse(RoutePlannerFragment.isValidPlaceSelection(place(Place.MY_LOCATION_ID, null, null), b))
    }

    @Test
    fun theOccupancyDialogAskedForTwiceShowsOnce() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = RoutePlannerFragment().apply { defaultTravelPlanner = true }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // Idling the main looper after each call lets the dialog's transaction finish before the
        // second call, so the second call finds the dialog already added.
        OccupancyDialog.showOccupancyDialog(fragment)
        shadowOf(Looper.getMainLooper()).idle()
        OccupancyDialog.showOccupancyDialog(fragment)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is OccupancyDialog })
    }
}
