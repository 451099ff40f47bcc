package no.brirotra.planner.favorite;

import f6.g_2;

import java.util.List;

import no.brirotra.planner.departure.Departure;

public class DeparturePassingTimesFacade {

    /**
     * Blocks on a network request and returns only departures matched from the batch response.
     */
    public static List<Departure> updatePassingTimes(List<Departure> departures) {
        return new DeparturePassingTimesFetcher().fetchPassingTimes(departures);
    }

    public static g_2 rxUpdatePassingTimes(final List<Departure> departures) {
        return g_2.h(() -> {
            // The fetch runs inside the lambda given to g_2.h; any exception is handed to g_2.y
            // instead of being thrown.
            try {
                List<Departure> updatedDepartures = updatePassingTimes(departures);
                return g_2.y(updatedDepartures);
            }
            catch (Exception e) {
                return g_2.y(e);
            }
        });
    }

}
