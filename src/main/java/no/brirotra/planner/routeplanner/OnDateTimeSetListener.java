/*
 * Callback for receiving the travel time chosen in the time dialog, or the error raised when that
 * choice is rejected.
 */
package no.brirotra.planner.routeplanner;

import java.util.Calendar;

import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanTimeType;
import no.brirotra.planner.routeplanner.travelplans.presentation.presenter.DesiredTravelDate;

public interface OnDateTimeSetListener {
    void onDateTimeSet(DesiredTravelDate desiredTravelDate, TravelPlanTimeType travelType);
    /**
     * Receives the IllegalArgumentException raised when the chosen time lies past the dialog's
     * maximum date.
     */
    void onDateTimeSetError(Exception exception);

    /** The older listeners' form: the chosen time alone. */
    default void onDateTimeSet(Calendar time) {
    }
}
