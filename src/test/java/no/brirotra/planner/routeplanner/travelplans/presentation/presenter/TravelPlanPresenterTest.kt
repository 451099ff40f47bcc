/*
 * Drives the travel plan presenter with a searcher subclass that records each requested time and
 * answers with whatever list the test last set, and with a view that records its list contents,
 * clears and search triggers. IO and main-thread work run in place, while computation work waits
 * on a test clock that the test advances by hand. Each test builds a presenter bound to that view,
 * then checks the item kinds after a search, the time of a load-more request, and the effect of
 * picking a new destination.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation.presenter

import android.app.Application
import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import no.brirotra.planner.analytics.TrackerHelperTravelPlan
import no.brirotra.planner.routeplanner.place.Place
import no.brirotra.planner.routeplanner.storage.RouteFavoriteStore
import no.brirotra.planner.routeplanner.travelplans.TravelPlanSearcher
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanListItem
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanTimeType
import no.brirotra.planner.routeplanner.travelplans.domain.WalkSpeed
import no.brirotra.planner.routeplanner.travelplans.presentation.MoreOptionsStore
import no.brirotra.planner.routeplanner.travelplans.presentation.TravelPlanViewState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TravelPlanPresenterTest {

    /**
     * Set up as the computation scheduler, so work the presenter schedules on it runs only when a
     * test advances the clock.
     */
    private val clock = TestScheduler()
    /**
     * Holds every timestamp passed to the searcher, in the order asked, so a test can read the
     * latest request.
     */
    private val asked = ArrayList<Date>()
    /**
     * Read at each search, so a test can change the answer between searches.
     */
    private var answer: List<TravelPlan> = emptyList()

    /**
     * Overrides only rxPlanRoute: it records the time and returns the current answer
     * synchronously, and the network is never used.
     */
    private val searcher = object : TravelPlanSearcher() {
        override fun rxPlanRoute(from: Place, to: Place, timestamp: Date, type: TravelPlanTimeType, modes: String,
                                 minimumTransferTime: String, walkSpeed: WalkSpeed): Observable<List<TravelPlan>> {
            asked.add(timestamp)
            return Observable.just(answer)
        }
    }

    private val view = RecordingView()

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * Each plan starts at the given epoch millisecond and ends 600,000 ms, or ten minutes, later.
     */
    private fun plan(start: Long) = TravelPlan().apply { startTime = Date(start); endTime = Date(start + 600_000) }

    /**
     * Builds a presenter from A to B departing now, binds it to the recording view with no saved
     * state, and gives the view its presenter back.
     */
    private fun presenter(): TravelPlanPresenter {
        val context = RuntimeEnvironment.getApplication()
        val from = Place("A").apply { description = "A"; latitude = 60.39; longitude = 5.32 }
        val to = Place("B").apply { description = "B"; latitude = 60.37; longitude = 5.35 }
        return TravelPlanPresenter(RouteFavoriteStore(context), MoreOptionsStore(context), searcher, from, to,
            DesiredTravelDate.Now(), TravelPlanTimeType.DEPARTURE, TrackerHelperTravelPlan())
            .also { it.bind(view, null as TravelPlanViewState?); view.presenter = it }
    }

    @Test
    fun searchShowsFormHeaderPlansAndLoadMore() {
        val presenter = presenter()
        answer = listOf(plan(1_000_000), plan(2_000_000))

        // The clock is pushed 300 ms so that any computation-scheduled work within that span runs
        // before the list is read.
        presenter.loadRoute(RefreshTrigger())
        clock.advanceTimeBy(300, TimeUnit.MILLISECONDS)

        val kinds = view.items.map { it.javaClass.simpleName }
        // One search form row, one header, one row per plan in the answer, then the load-more row.
        assertEquals(listOf("SearchItem", "ButtonHeaderItem", "TravelPlanItem", "TravelPlanItem", "LoadMoreItem"), kinds)
    }

    @Test
    fun loadMoreAsksFromOneMinuteAfterTheLatestDeparture() {
        val presenter = presenter()
        answer = listOf(plan(1_000_000), plan(2_000_000))
        presenter.loadRoute(RefreshTrigger())
        clock.advanceTimeBy(300, TimeUnit.MILLISECONDS)

        answer = emptyList()
        // The answer is emptied first, so this page comes back with no plans.
        presenter.onLoadMoreClicked()

        // The latest departure is at 2,000,000 ms, and one minute later is 2,000,000 + 60,000 =
        // 2,060,000.
        assertEquals(Date(2_060_000), asked.last())
        // An empty page switches the load-more row off.
        assertTrue((view.items.last() as TravelPlanListItem.LoadMoreItem).disableLoadMore)
    }

    @Test
    fun aNewPlaceClearsTheListAndAsksTheViewToSearch() {
        val presenter = presenter()
        // Picking a new destination clears the list once and passes the same trigger on to the
        // view rather than searching directly.
        presenter.handleNewToLocationResult(Place("C"), ParameterManuallySelectedTrigger())

        assertEquals(1, view.cleared)
        assertTrue(view.searchTrigger is ParameterManuallySelectedTrigger)
        assertEquals("C", presenter.getToLocation().identifier)
    }

    /**
     * Records only what the tests read back and returns fixed options for the rest.
     */
    private class RecordingView : TravelPlanContract.View {
        lateinit var presenter: TravelPlanPresenter
        var items: List<TravelPlanListItem> = emptyList()
        var cleared = 0
        var searchTrigger: TravelPlanSearchTrigger? = null

        override fun getTransportationOptions(): Map<String, Boolean> = emptyMap()
        override fun getMaximumWalkSpeed(): WalkSpeed = WalkSpeed.NORMAL
        /**
         * A fixed changeover of two minutes is passed to every search.
         */
        override fun getChangeoverMinutes(): Int = 2
        override fun setListContent(items: List<TravelPlanListItem>) { this.items = items }
        override fun clearList() { cleared++ }
        override fun selectFromLocation(place: Place?) {}
        override fun selectToLocation(place: Place?) {}
        override fun startDetailsFragment(fromPlace: Place, toPlace: Place, travelPlan: TravelPlan, travelPlanTimeType: TravelPlanTimeType) {}
        override fun showBottomSheet() {}
        override fun hideBottomSheet() {}
        override fun showTimeDialog() {}
        /**
         * Any error the presenter reports fails the test at once.
         */
        override fun showErrorOnSnackBar(throwable: Throwable) { throw AssertionError(throwable) }
        override fun refreshSearchView() {}
        /**
         * Records the trigger in place of starting a search, so the test can check which trigger
         * arrived.
         */
        override fun startSearchIfValidInput(isScrolledToTop: Boolean, trigger: TravelPlanSearchTrigger) { searchTrigger = trigger }
    }
}
