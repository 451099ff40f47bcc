/*
 * Finds a plan through the transit server at a fixed departure time, then asks the updater to
 * refresh it and checks that the answer has one update per ride, in the same order. Each update
 * carries the ride's call identifier, expected time and occupancy. setUp points the backend URL at
 * the server, and tearDown clears it before stopping the server.
 */
package no.brirotra.planner.routeplanner.travelplans.details

import android.app.Application
import java.text.SimpleDateFormat
import no.brirotra.planner.routeplanner.place.Place
import no.brirotra.planner.routeplanner.travelplans.TravelPlanSearcher
import no.brirotra.planner.routeplanner.travelplans.details.update.TravelPlanUpdate
import no.brirotra.planner.routeplanner.travelplans.details.update.TravelPlanUpdater
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanTimeType
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStepType
import no.brirotra.planner.routeplanner.travelplans.domain.WalkSpeed
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.TransitServer

/** The details screen's refresh: every call of a found plan asked again in one batch request. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TravelPlanUpdaterTest {
    private val server = TransitServer()

    @Before
    fun setUp() {
        server.start()
        System.setProperty("brirotra.backend.url", server.baseUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty("brirotra.backend.url")
        server.stop()
    }

    @Test
    fun batchUpdateAnswersEveryRideOfThePlan() {
        // Builds a place whose identifier and description are both the given name.
        fun place(name: String, lat: Double, lon: Double) = Place(name).apply { description = name; latitude = lat; longitude = lon }
        // The explicit +0100 offset makes the parsed instant the same whatever the default time
        // zone is.
        val time = SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ").parse("2026-12-17T07:55+0100")
        // blockingFirst waits for the first emitted list of plans, and [0] takes its first plan.
        val plan = TravelPlanSearcher().rxPlanRoute(place("Nordhaug", 60.4301, 5.3301), place("Skogvegen", 60.3301, 5.3001),
            time, TravelPlanTimeType.DEPARTURE, "bus", "120", WalkSpeed.NORMAL).blockingFirst()[0]
        // Only ride steps have calls to refresh, so walks and other step types are left out of the
        // comparison.
        val rides = plan.travelSteps.filter { it.type == TravelStepType.ROUTE }

        @Suppress("UNCHECKED_CAST")
        val updates = TravelPlanUpdater().rxUpdate(plan).blockingGet() as List<TravelPlanUpdate>

        // Comparing whole lists checks the count and the order at once, not just membership.
        assertEquals(rides.map { it.callIdentifier }, updates.map { it.identifier })
        // The refresh brings what the search gave: no real time for rides on time, the same occupancy.
        assertEquals(rides.map { it.expectedStartTime }, updates.map { it.expectedTime })
        assertEquals(rides.map { it.occupancy }, updates.map { it.occupancy })
    }
}
