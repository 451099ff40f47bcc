/*
 * Starts a TransitServer, points brirotra.backend.url at it, and asks TimeTableFetcher for five
 * days of timetables for stop 1001A and route direction 1-1. The finally block clears the property
 * and stops the server even when an assertion fails. Each returned day must fall on the expected
 * date, hold 73 passing times and begin at 05:30. Notes gathered from all five days must come out
 * empty.
 */
package no.brirotra.planner.timetable.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import no.brirotra.planner.communication.BrirotraConnectionConfig;
import no.brirotra.planner.communication.RequestExecutorFactory;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.Stop;
import no.brirotra.planner.timetable.domain.TimeTable;
import no.brirotra.planner.timetable.domain.TimetableUtils;
import no.brirotra.planner.utils.BrirotraDateUtils;
import stub.TransitServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeTableFetcherTest {

    @Test
    public void fiveDaysInDateOrderEachWithTheDaysPassingTimes() throws Exception {
        TransitServer server = new TransitServer();
        server.start();
        System.setProperty("brirotra.backend.url", server.baseUrl());
        try {
            Stop stop = new Stop();
            stop.identifier = "1001A";
            RouteDirection routeDirection = new RouteDirection();
            routeDirection.identifier = "1-1";

            List<TimeTable> days = new TimeTableFetcher(RequestExecutorFactory.create(new BrirotraConnectionConfig()))
                    .fetchFiveDaysFromNow(stop, routeDirection);

            assertEquals(5, days.size());
            // expected starts at today in Norway's calendar and moves forward one day per
            // timetable. The list must therefore run today, today+1 and so on, in that order.
            Calendar expected = BrirotraDateUtils.getCalendarForNorway();
            Calendar day = BrirotraDateUtils.getCalendarForNorway();
            for (TimeTable timeTable : days) {
                day.setTime(timeTable.date);
                // Only the day of the year is compared, so the time of day in each timetable's
                // date does not matter.
                assertEquals(expected.get(Calendar.DAY_OF_YEAR), day.get(Calendar.DAY_OF_YEAR));
                assertEquals(73, timeTable.passingTimes.size());
                assertEquals("05:30", BrirotraDateUtils.toDisplayDate(timeTable.passingTimes.get(0).timestamp));
                expected.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Passing times without notes give no notes.
            assertTrue(TimetableUtils.aggregateNotesFromTimetables(days).isEmpty());
        } finally {
            System.clearProperty("brirotra.backend.url");
            server.stop();
        }
    }
}
