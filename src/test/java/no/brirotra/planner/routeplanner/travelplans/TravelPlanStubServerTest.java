package no.brirotra.planner.routeplanner.travelplans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tortevio.aquarius_http.request.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import no.brirotra.planner.communication.BrirotraConnectionConfig;
import no.brirotra.planner.communication.RequestExecutorFactory;
import no.brirotra.planner.communication.RequestUtils;
import no.brirotra.planner.transport.TTravelPlan;
import no.brirotra.planner.transport.TTravelPlansResponse;
import stub.TransitServer;

/**
 * The stub back end's v5/travelplans, asked the way TravelPlanSearcher asks it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TravelPlanStubServerTest {

    // Near "Nordnes" (line 11 only) and near "Sykehuset" (line 1 only): one change at Sentrum or Torget.
    private static final String NORDNES = "60.3991,5.3081";
    private static final String SYKEHUSET = "60.3721,5.3601";

    private TransitServer server;

    @Before
    public void setUp() throws Exception {
        server = new TransitServer();
        server.start();
        System.setProperty("brirotra.backend.url", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("brirotra.backend.url");
        server.stop();
    }

    private TTravelPlansResponse search(String timestamp, String timeType, String modes) {
        Request request = RequestUtils.createGetRequest("v5/travelplans");
        request.addParameter("FromLocation", NORDNES);
        request.addParameter("ToLocation", SYKEHUSET);
        request.addParameter("FromName", "Nordnes");
        request.addParameter("ToName", "Sykehuset");
        request.addParameter("TS", timestamp);
        request.addParameter("TimeType", timeType);
        request.addParameter("minimumTransferTime", "120");
        request.addParameter("walkSpeed", "normal");
        request.addParameter("modes", modes);
        return (TTravelPlansResponse) RequestExecutorFactory.create(new BrirotraConnectionConfig())
                .execute(request, TTravelPlansResponse.class);
    }

    @Test
    public void departureSearchGivesTheEarliestArrivalWithOneChange() {
        TTravelPlansResponse response = search("2026-12-17T07:55:00+0100", "Departure", "bus,tram");

        TTravelPlan first = response.TravelPlans[0];
        // Walk, bus 11 from Nordnes 08:00, change to line 1, walk.
        assertEquals("route", first.TravelSteps[1].Type);
        assertEquals("11", first.TravelSteps[1].RouteDirection.PublicIdentifier);
        assertEquals("2026-12-17T08:00:00+01:00", first.TravelSteps[1].StartTime);
        assertEquals("1", first.TravelSteps[2].RouteDirection.PublicIdentifier);
        assertEquals("walk", first.TravelSteps[3].Type);
        // The next plan leaves later and arrives no earlier.
        assertTrue(response.TravelPlans[1].StartTime.compareTo(first.StartTime) > 0);
        assertTrue(response.TravelPlans[1].EndTime.compareTo(first.EndTime) >= 0);
    }

    @Test
    public void arrivalSearchArrivesInTimeAndWithoutExcludedModes() {
        TTravelPlansResponse response = search("2026-12-17T09:00:00+0100", "Arrival", "bus,tram");
        TTravelPlan latest = response.TravelPlans[0];
        assertTrue(latest.EndTime.compareTo("2026-12-17T09:00:00+01:00") <= 0);
        assertTrue(latest.EndTime.compareTo("2026-12-17T08:45:00+01:00") > 0);

        // Without trams there is no way to the hospital.
        assertEquals(0, search("2026-12-17T08:00:00+0100", "Departure", "bus").TravelPlans.length);
    }
}
