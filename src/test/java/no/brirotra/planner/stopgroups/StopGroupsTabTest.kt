package no.brirotra.planner.stopgroups

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import no.brirotra.planner.R
import no.brirotra.planner.TestBrirotraApplication
import no.brirotra.planner.communication.BrirotraConnectionConfig
import no.brirotra.planner.communication.RequestExecutorFactory
import no.brirotra.planner.departure.Departure
import no.brirotra.planner.departure.DepartureDetailsFragment
import no.brirotra.planner.main.MainActivity
import no.brirotra.planner.main.fragments.StopGroupsMainFragment
import no.brirotra.planner.onboarding.OnboardingStore
import no.brirotra.planner.stopgroups.details.StopGroupDetailsFragment
import no.brirotra.planner.stopgroups.domain.StopGroup
import no.brirotra.planner.stopgroups.facade.StopGroupDetailsFetcher
import no.brirotra.planner.stopgroups.storage.DefaultRecentStopGroupStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The older stop-groups tab, hosted as its tab container hosts it: in the main screen's mainContainer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBrirotraApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StopGroupsTabTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun settle() = repeat(30) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openTab(): MainActivity {
        OnboardingStore(app).onShowOnboarding()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        activity.supportFragmentManager.beginTransaction().replace(R.id.mainContainer, StopGroupsMainFragment()).commitNow()
        settle()
        return activity
    }

    /** The texts shown in the window, laid out at the screen's size; also pictured under target/. */
    private fun shownTexts(activity: MainActivity, picture: String): List<String> {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, root.width, root.height)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/$picture.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotEmpty()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return texts
    }

    private fun MainActivity.topOfTab(): Fragment =
        supportFragmentManager.findFragmentById(R.id.mainContainer)!!.childFragmentManager.findFragmentById(R.id.container)!!

    private fun torget(): StopGroup =
        StopGroupDetailsFetcher(RequestExecutorFactory.create(BrirotraConnectionConfig()))
            .getDetailsForStopGroup(StopGroup().apply { identifier = "1001" })

    @Test
    fun theTabFindsAStopGroupByNameAndOpensItsDepartures() {
        val activity = openTab()
        activity.findViewById<EditText>(R.id.search_field)!!.setText("torg")
        settle()
        assertTrue(shownTexts(activity, "stop-groups-tab").contains("Torget"))
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!
        // The search result header, then the hit.
        list.getChildAt(1).findViewById<View>(R.id.container)!!.performClick()
        settle()
        val details = activity.topOfTab() as StopGroupDetailsFragment
        assertTrue(details.isResumed)
        assertEquals("Torget", DefaultRecentStopGroupStorage(activity).recentGroups.first().description)
    }

    @Test
    fun aStopGroupShowsTheLinesLeavingEachOfItsStops() {
        val activity = openTab()
        val group = torget()
        activity.addFragmentToCurrentTab(StopGroupDetailsFragment().apply { arguments = StopGroupDetailsFragment.getArgs(group) })
        settle()
        val texts = shownTexts(activity, "stop-group-details")
        assertTrue(texts.contains("Torget"))
        val directions = group.stops.flatMap { stop -> stop.routeDirections.map { it.directionName } }
        assertTrue(directions.isNotEmpty() && directions.all { it in texts })
    }

    @Test
    fun aDepartureShowsItsTimetableAndTheStopsOfItsTrip() {
        val activity = openTab()
        val stop = torget().stops.first { it.routeDirections.isNotEmpty() }
        val departure = Departure(stop.routeDirections.first(), stop)
        activity.addFragmentToCurrentTab(DepartureDetailsFragment.newInstance(departure))
        settle()
        val texts = shownTexts(activity, "departure-details")
        // Title, then the five days of the timetable tab.
        assertTrue(texts.contains(departure.routeDirection.publicIdentifier + " " + departure.routeDirection.directionName))
        assertEquals(5, listOf(R.id.day_header_today, R.id.day_header_today_plus1, R.id.day_header_today_plus2,
            R.id.day_header_today_plus3, R.id.day_header_today_plus4).count { activity.findViewById<TextView>(it)!!.text.isNotEmpty() })
        // The pathway tab lists every stop of the trip.
        val pathway = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!
        assertTrue(pathway.adapter!!.itemCount > 1)
    }
}
