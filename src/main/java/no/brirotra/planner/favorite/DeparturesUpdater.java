/*
 * Walks the batch response items in order, looks up each item's departure by relative URL and
 * collects the non-null results, so a departure missing from the response is left out of the list.
 */
package no.brirotra.planner.favorite;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import no.brirotra.planner.departure.Departure;
import no.brirotra.planner.transport.TBatchItem;
import no.brirotra.planner.transport.TResultCode;

public class DeparturesUpdater {

    public static List<Departure> update(final Map<String,Departure> departuresMap, final TBatchItem[] batchItems) {
        List<Departure> updatedDepartures = new ArrayList<>();

        for (TBatchItem batchItem : batchItems) {
            Departure updatedDeparture = update(departuresMap, batchItem);
            if (updatedDeparture != null)
                updatedDepartures.add(updatedDeparture);
        }

        return updatedDepartures;
    }

    /**
     * A failed item still returns its departure unchanged, so the departure stays in the list;
     * only PERMANENT_ERROR marks it unavailable, and other failures leave the flag as it was. A
     * successful item hands its result to DepartureUpdater.
     */
    private static Departure update(Map<String, Departure> departuresMap, TBatchItem batchItem) {
        boolean success = batchItem.result.resultCode == TResultCode.SUCCESS;
        if (!success) {
            Departure departure = departuresMap.get(batchItem.relative_url);
            // A permanent error means the back end no longer knows the stop or route direction.
            if (departure != null && batchItem.result.resultCode == TResultCode.PERMANENT_ERROR) {
                departure.setUnavailable(true);
            }
            return departure;
        }

        Departure departureToUpdate = departuresMap.get(batchItem.relative_url);
        return DepartureUpdater.update(departureToUpdate, batchItem.result);
    }

}
