/*
 * Checks DeparturePassingTimesFacade against a transit stub whose timetable follows
 * StopRoutes.clock. Setup pins that clock to a fixed morning time in Network.ZONE, and teardown
 * puts the system clock back. Because of this, the expected times hold whenever the test runs.
 */
package no.brirotra.planner.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.time.Clock;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import no.brirotra.planner.departure.Departure;
import no.brirotra.planner.stopgroups.domain.PassingTime;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.Stop;
import stub.Network;
import stub.StopRoutes;
import stub.TransitServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeparturePassingTimesFetcherTest {
    private final TransitServer server = new TransitServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        System.setProperty("brirotra.backend.url", server.baseUrl());
        // Wednesday 16 December 2026, 07:02 in Oslo.
        StopRoutes.clock = Clock.fixed(LocalDateTime.of(2026, 12, 16, 7, 2).atZone(Network.ZONE).toInstant(), Network.ZONE);
    }

    @After
    public void stopServer() {
        // Restores the shared static clock so that later tests see real time.
        StopRoutes.clock = Clock.system(Network.ZONE);
        System.clearProperty("brirotra.backend.url");
        server.stop();
    }

    @Test
    public void favoriteDeparturesGetTheNextPassingTimesFromTheTimetable() {
        // Only the stop and route direction identifiers are given; the rest comes from the back
        // end.
        List<Departure> updated = DeparturePassingTimesFacade.updatePassingTimes(Arrays.asList(departure("1001A", "1-1")));

        Departure departure = updated.get(0);
        // The stop's name is filled in from the answer.
        assertEquals("Torget", departure.getStop().description);
        List<String> times = new ArrayList<>();
        for (PassingTime passingTime : departure.getRouteDirection().passingTimes) {
            times.add(passingTime.displayTime);
        }
        // With the clock at 07:02, the first passing is 07:15, and five times come back in
        // 15-minute steps.
        assertEquals(Arrays.asList("07:15", "07:30", "07:45", "08:00", "08:15"), times);
    }

    @Test
    public void aFailedBatchItemKeepsTheStoredDeparture() {
        // A stop identifier the stub does not know, so its batch item fails.
        Departure unknown = departure("9999A", "1-1");

        List<Departure> updated = DeparturePassingTimesFacade.updatePassingTimes(Arrays.asList(unknown));

        // The failed item is not dropped: the list keeps its one departure, and no passing times
        // are set on it.
        assertEquals(1, updated.size());
        assertNull(updated.get(0).getRouteDirection().passingTimes);
    }

    /**
     * Builds a departure that holds only the two identifiers.
     */
    private static Departure departure(String stopId, String routeDirectionId) {
        Stop stop = new Stop();
        stop.identifier = stopId;
        RouteDirection routeDirection = new RouteDirection();
        routeDirection.identifier = routeDirectionId;
        return new Departure(routeDirection, stop);
    }
}
