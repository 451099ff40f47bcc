/*
 * Domain travel plan: planned and expected times plus an ordered list of steps, with queries over
 * those steps for booking, stop counting and validity.
 */
package no.brirotra.planner.routeplanner.travelplans.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import no.brirotra.planner.utils.BrirotraDateUtils;

public class TravelPlan implements Serializable {

    public String id;
    public Date startTime;
    public Date endTime;
    public Date expectedStartTime;
    public Date expectedEndTime;
    public List<TravelStep> travelSteps;

    public boolean shortTransferTime;

    public String shareUrl;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TravelPlan that = (TravelPlan) o;

        // Start and end times always decide; the step lists are compared through TravelStep.equals
        // only when both are non-null, so a plan without steps equals any plan with the same
        // times.
        if (!startTime.equals(that.startTime)) {
            return false;
        } else if (!endTime.equals(that.endTime)) {
            return false;
        } else if (travelSteps != null && that.travelSteps != null) {
            return travelSteps.equals(that.travelSteps);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Only the fields that equals always compares, so equal plans hash alike.
        return Objects.hash(startTime, endTime);
    }

    public boolean hasPassed() {
        return BrirotraDateUtils.dateHasPassed(endTime);
    }

    public boolean hasBookingArrangements() {
        if (travelSteps != null && travelSteps.size() > 0) {
            for (TravelStep travelStep: travelSteps) {
                // True as soon as one step has booking arrangements; null or empty steps give
                // false.
                if (travelStep.bookingArrangements != null) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getNumberOfStops() {
        int stops = 0;
        if (travelSteps != null && travelSteps.size() > 0) {
            for (TravelStep travelStep: travelSteps) {
                // Counts ROUTE steps only, so steps WALK, ROUTE, INTERCHANGE, ROUTE give 2.
                if (travelStep.type == TravelStepType.ROUTE) {
                    stops++;
                }
            }
        }

        return stops;
    }

    public boolean isValid() {
        // A plan with no steps is invalid; otherwise each step must pass TravelStep.isValid, so
        // one ROUTE step without a routeDirection fails the whole plan.
        if (travelSteps == null || travelSteps.isEmpty()) {
            return false;
        }

        for (TravelStep travelStep: travelSteps) {
            if (!travelStep.isValid()) {
                return false;
            }
        }

        return true;
    }

}
