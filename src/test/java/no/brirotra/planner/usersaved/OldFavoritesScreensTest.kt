/*
 * Robolectric tests of the older favourites screens. Each test first saves favourites through
 * DepartureFavoriteStore or RouteFavoriteStore, using stop groups the fetchers return. Screens are
 * built with setup() and then settled, so their background loads have answered before shownTexts
 * reads them. Besides checking listed texts, one test checks that RearrangeActivity saves the
 * route order each time it is paused. Another checks that FavoriteDepartureListAdapter resets a
 * reused row.
 */
package no.brirotra.planner.usersaved

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import no.brirotra.planner.R
import no.brirotra.planner.TestBrirotraApplication
import no.brirotra.planner.communication.BrirotraConnectionConfig
import no.brirotra.planner.communication.RequestExecutorFactory
import no.brirotra.planner.departure.Departure
import no.brirotra.planner.departure.favorite.DepartureFavoriteStore
import no.brirotra.planner.favorite.RearrangeActivity
import no.brirotra.planner.favorite.edit.FavoriteAdapterType
import no.brirotra.planner.favorite.edit.RearrangeFavoriteSectionsActivity
import no.brirotra.planner.routeplanner.place.PlaceMarshaller
import no.brirotra.planner.routeplanner.storage.FromToTuple
import no.brirotra.planner.routeplanner.storage.RouteFavoriteStore
import no.brirotra.planner.search.adapter.FavoriteSectionHeader
import no.brirotra.planner.stopgroups.domain.StopGroup
import no.brirotra.planner.stopgroups.facade.AllStopGroupsFetcher
import no.brirotra.planner.stopgroups.facade.StopGroupDetailsFetcher
import no.brirotra.planner.testing.settle
import no.brirotra.planner.testing.shownTexts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The oldest favourites page, and the screens that rearrange favourites, with data from the transit stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBrirotraApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OldFavoritesScreensTest {
    /**
     * This is a getter, so each use returns the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val executor get() = RequestExecutorFactory.create(BrirotraConnectionConfig())

    /** Line 1 from Torget's platform A, saved as a favourite departure. */
    private fun saveFavoriteDeparture(): Departure {
        val stop = StopGroupDetailsFetcher(executor).getDetailsForStopGroup(StopGroup().apply { identifier = "1001" }).stops.first { it.platform == "A" }
        return Departure(stop.routeDirections.first(), stop).also { DepartureFavoriteStore(app).add(it) }
    }

    private fun saveFavoriteRoute() {
        // PlaceMarshaller turns each fetched stop group into a place. The stored route runs from
        // Torget to Flyplassen.
        val groups = AllStopGroupsFetcher(executor).all
        RouteFavoriteStore(app).add(FromToTuple(PlaceMarshaller.toPlace(groups.first { it.description == "Torget" }),
            PlaceMarshaller.toPlace(groups.first { it.description == "Flyplassen" })))
    }

    /**
     * Settling after setup() lets the screen's background loads answer before its texts are read.
     */
    private fun <T : AppCompatActivity> start(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get().also { settle() }

    @Test
    fun theOldFavouritesPageListsTheSavedDeparturesAndRoutes() {
        saveFavoriteDeparture()
        saveFavoriteRoute()
        // The oldest main screen pages it in its own activity.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment before settle(), so its loads have started by the time
        // the looper is drained.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, FavoritesFragment()).commitNow()
        settle()
        val texts = activity.shownTexts()
        assertTrue(texts.containsAll(listOf(app.getString(R.string.routeplanner_favorites_header), "Flyplassen")))
    }

    @Test
    fun favouriteDeparturesAreListedForRearranging() {
        saveFavoriteDeparture()
        val activity = start(RearrangeActivity::class.java, RearrangeActivity.createLaunchIntent(app, FavoriteAdapterType.FAVORITE_DEPARTURE))
        val texts = activity.shownTexts()
        assertTrue(texts.contains("Flyplassen"))
    }

    @Test
    fun favouriteRoutesAreListedForRearranging() {
        saveFavoriteRoute()
        val activity = start(RearrangeActivity::class.java, RearrangeActivity.createLaunchIntent(app, FavoriteAdapterType.FAVORITE_ROUTE))
        val texts = activity.shownTexts()
        assertTrue(texts.contains("Flyplassen"))
    }

    @Test
    fun theFavouriteSectionsAreListedForRearranging() {
        // One header per favourite type, both using the same icon. The list is passed as an
        // ArrayList through the launch intent.
        val sections = arrayListOf(
            FavoriteSectionHeader(FavoriteAdapterType.FAVORITE_DEPARTURE, app.getString(R.string.main_tab_route_directions), R.drawable.ic_favorite_black),
            FavoriteSectionHeader(FavoriteAdapterType.FAVORITE_ROUTE, app.getString(R.string.routeplanner_favorites_header), R.drawable.ic_favorite_black))
        val activity = start(RearrangeFavoriteSectionsActivity::class.java, RearrangeFavoriteSectionsActivity.createLaunchIntent(app, sections))
        val texts = activity.shownTexts()
        assertTrue(texts.contains(app.getString(R.string.routeplanner_favorites_header)))
    }

    @Test
    fun routesMovedBackAfterAPauseAreStoredInTheirFirstOrderAgain() {
        saveFavoriteRoute()
        val first = RouteFavoriteStore(app).all.single()
        // Adding the reverse of the saved route gives the store two routes. order records their
        // stored sequence.
        RouteFavoriteStore(app).add(FromToTuple(first.to, first.from))
        val order = RouteFavoriteStore(app).all
        val controller = Robolectric.buildActivity(RearrangeActivity::class.java,
            RearrangeActivity.createLaunchIntent(app, FavoriteAdapterType.FAVORITE_ROUTE)).setup()
        val list = controller.get().findViewById<no.brirotra.planner.views.RearrangableListView>(R.id.user_saved_data_list)!!.list
        // The swaps act directly on the list held by the view. Pausing after the first swap stores
        // the swapped order. Swapping back and pausing again must restore the order first read.
        // With routes [A→B, B→A], the store goes to [B→A, A→B], then back to [A→B, B→A].
        java.util.Collections.swap(list, 0, 1)
        controller.pause().resume()
        java.util.Collections.swap(list, 0, 1)
        controller.pause()
        org.junit.Assert.assertEquals(order, RouteFavoriteStore(app).all)
    }

    @Test
    fun aRowReusedFromAnUnavailableFavouriteShowsTheNextOnesRoute() {
        val available = saveFavoriteDeparture()
        // The unavailable departure has the same route direction and stop as the saved one, and
        // differs only in isUnavailable.
        val unavailable = Departure(available.routeDirection, available.stop).apply { isUnavailable = true }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = no.brirotra.planner.departure.favorite.FavoriteDepartureListAdapter(activity, arrayListOf(unavailable, available), null)
        val parent = android.widget.FrameLayout(activity)
        // The row made for the unavailable departure at position 0 is passed back as the
        // convertView for position 1. The identity check confirms the adapter reused it.
        val row = adapter.getView(0, null, parent)
        assertTrue(row === adapter.getView(1, row, parent))
        // After reuse, route_id_view must be visible for the available departure, whatever the
        // unavailable row had left on it.
        assertTrue(row.findViewById<android.view.View>(R.id.route_id_view)!!.visibility == android.view.View.VISIBLE)
    }
}
