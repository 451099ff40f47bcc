package no.brirotra.planner.favorite;

import io.reactivex.Observable;

import java.util.List;

import no.brirotra.planner.departure.Departure;

public class DeparturePassingTimesFacade {

    /**
     * Blocks on a network request and returns only departures matched from the batch response.
     */
    public static List<Departure> updatePassingTimes(List<Departure> departures) {
        return new DeparturePassingTimesFetcher().fetchPassingTimes(departures);
    }

    public static Observable rxUpdatePassingTimes(final List<Departure> departures) {
        return Observable.defer(() -> {
            // The fetch runs inside the lambda given to Observable.defer; any exception is handed to Observable.just
            // instead of being thrown.
            try {
                List<Departure> updatedDepartures = updatePassingTimes(departures);
                return Observable.just(updatedDepartures);
            }
            catch (Exception e) {
                return Observable.just(e);
            }
        });
    }

}
