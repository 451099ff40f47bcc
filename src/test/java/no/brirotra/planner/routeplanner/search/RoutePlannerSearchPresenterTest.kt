/*
 * Runs the search presenter against local geocoder and transit servers, with a view object that
 * takes typed text through a subject and keeps the last item list it was given. Computation work
 * waits on a test clock, so debounce timing is stepped by hand, while IO and main-thread work run
 * at once on the calling thread. Setup saves a client config that points at the geocoder, then
 * builds, binds and attaches the presenter; teardown undoes these steps in reverse. The tests
 * check the order of the list sections, the character and quiet-time thresholds for a search, and
 * that a repeated query after clearing is searched again.
 */
package no.brirotra.planner.routeplanner.search

import android.app.Application
import android.location.Location
import org.robolectric.RuntimeEnvironment
import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import no.brirotra.planner.clientconfig.ClientConfigStore
import no.brirotra.planner.clientconfig.domain.AutocompleteConfig
import no.brirotra.planner.clientconfig.domain.ClientConfig
import no.brirotra.planner.routeplanner.place.Place
import no.brirotra.planner.routeplanner.place.PlaceFacade
import no.brirotra.planner.routeplanner.storage.DefaultRecentPlaceStorage
import no.brirotra.planner.utils.ErrorHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.GeocoderServer
import stub.TransitServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoutePlannerSearchPresenterTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Stands in for the computation scheduler from setUp on, so time-based operators fire only
     * when a test calls advanceTimeBy.
     */
    private val clock = TestScheduler()
    private val geocoder = GeocoderServer()
    private val transit = TransitServer()
    private val view = object : SearchContract.View {
        // Tests push typed text into this subject, and the presenter reads it through
        // getSearchTextObservable.
        val text = PublishSubject.create<CharSequence>()
        var items: List<SearchListItem> = emptyList()
        override fun getSearchTextObservable(): Observable<CharSequence> = text
        override fun setItemList(list: List<SearchListItem>) { items = list }
        override fun hideProgress() {}
        override fun showProgress() {}
        // Any error the presenter shows fails the test at once, with the error message in the
        // assertion.
        override fun showErrorMessage(errorMessage: String) = throw AssertionError(errorMessage)
    }
    private lateinit var presenter: RoutePlannerSearchPresenter

    @Before
    fun setUp() {
        // The scheduler handlers are installed before the presenter is attached, so the
        // subscriptions it makes on attach use the test clock and trampoline.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        geocoder.start()
        transit.start()
        // Points the backend URL property at the transit server before anything is built; tearDown
        // clears it so it does not carry over into other tests.
        System.setProperty("brirotra.backend.url", transit.baseUrl())
        // The client config asks for 3 characters and 300 ms of quiet before a search.
        ClientConfigStore(context).saveClientConfig(ClientConfig(geocoder.baseUrl(),
            AutocompleteConfig("autocomplete", null, 300, 3), false, emptyList(), false, false))
        presenter = RoutePlannerSearchPresenter(PlaceFacade(), DefaultRecentPlaceStorage(context),
            SearchListItemMapper(context), ErrorHandler(context), context)
        // The view is bound first and then attached, which is the reverse of the detach in
        // tearDown.
        presenter.bind(view)
        presenter.onViewAttached()
    }

    @After
    fun tearDown() {
        // Detaches before the servers stop and the scheduler hooks reset, so no subscription
        // outlives them.
        presenter.onViewDetached()
        System.clearProperty("brirotra.backend.url")
        geocoder.stop()
        transit.stop()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun listsMyLocationThenRecentPlacesThenNearbyStops() {
        // Selecting this place makes it the one recent entry that the later list shows.
        presenter.onPlaceSelected(Place("1002").apply { description = "Stasjonen"; latitude = 60.39; longitude = 5.333 })
        // "My location" is never stored among the recent places.
        presenter.onPlaceSelected(Place("MY_LOCATION_ID").apply { latitude = 60.3935; longitude = 5.3245 })

        // Setting a location fills the list: my location first, then the recent header and
        // entries, then the nearby header and the stops near 60.3935, 5.3245.
        presenter.setLocation(Location("test").apply { latitude = 60.3935; longitude = 5.3245 })

        val items = view.items
        assertTrue(items[0].place.isMyLocation)
        assertEquals("Sist brukte", items[1].title)
        assertEquals("Stasjonen", items[2].place.description)
        assertTrue(items[2].isRecentItem)
        assertEquals("I nærheten", items[3].title)
        // The nearest stop group comes first.
        assertEquals("Torget", items[4].place.description)
        assertTrue(items[4].isNearbyItem)
    }

    @Test
    fun searchesOnlyAfterTheMinimumCharactersAndTheDebounce() {
        // Two characters is below the configured minimum of three, so even a full second of quiet
        // leaves the recent list in place.
        view.text.onNext("st")
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        assertEquals("Sist brukte", view.items[0].title)

        view.text.onNext("sta")
        // "sta" arrives at 1,000 ms on the test clock and the 300 ms debounce ends at 1,300, so
        // the list at 1,299 is still the recent one and the next millisecond brings the results.
        clock.advanceTimeBy(299, TimeUnit.MILLISECONDS)
        assertEquals("Sist brukte", view.items[0].title)
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS)
        assertEquals("Søkeresultater", view.items[0].title)
        // Four rows in all, with the results header at index 0 counted among them.
        assertEquals(4, view.items.size)
    }

    @Test
    fun theSameQueryTypedAgainAfterClearingTheFieldIsSearchedAgain() {
        view.text.onNext("sta")
        clock.advanceTimeBy(300, TimeUnit.MILLISECONDS)
        assertEquals("Søkeresultater", view.items[0].title)
        // Clearing the field returns the recent list after the same 300 ms, and it puts a
        // different value between the two "sta" queries.
        view.text.onNext("")
        clock.advanceTimeBy(300, TimeUnit.MILLISECONDS)
        assertEquals("Sist brukte", view.items[0].title)

        view.text.onNext("sta")
        clock.advanceTimeBy(300, TimeUnit.MILLISECONDS)
        assertEquals("Søkeresultater", view.items[0].title)
    }
}
