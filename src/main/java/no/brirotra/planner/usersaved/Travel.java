/*
 * Value object for a saved trip: a travel plan with its start and end places and the time type it
 * was planned with. Equality and hashing use only the plan and the two places, so two Travels that
 * differ only in time type count as the same entry.
 */
package no.brirotra.planner.usersaved;

import java.io.Serializable;

import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanTimeType;

public class Travel implements Serializable {
    private final TravelPlan travelPlan;
    private final Place from;
    private final Place to;
    /**
     * Not final, unlike the other fields, yet nothing here changes it, and it is left out of
     * equals and hashCode.
     */
    private TravelPlanTimeType travelPlanTimeType;

    public Travel(TravelPlan travelPlan,
                  Place from,
                  Place to,
                  TravelPlanTimeType travelPlanTimeType) {
        this.travelPlan = travelPlan;
        this.from = from;
        this.to = to;
        this.travelPlanTimeType = travelPlanTimeType;
    }

    /**
     * Compares from, to and travelPlan null-safely: two nulls match, while a null against a value
     * does not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Travel travel = (Travel) o;

        if (from != null ? !from.equals(travel.from) : travel.from != null) return false;
        if (to != null ? !to.equals(travel.to) : travel.to != null) return false;
        if (travelPlan != null ? !travelPlan.equals(travel.travelPlan) : travel.travelPlan != null)
            return false;

        return true;
    }

    public Place getFrom() {
        return from;
    }

    public Place getTo() {
        return to;
    }

    public TravelPlan getTravelPlan() {
        return travelPlan;
    }

    public TravelPlanTimeType getTravelPlanTimeType() {
        return travelPlanTimeType;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, so equal Travels get equal hashes;
        // e.g. all three null gives 31*(31*0+0)+0 = 0.
        int result = travelPlan != null ? travelPlan.hashCode() : 0;
        result = 31 * result + (from != null ? from.hashCode() : 0);
        result = 31 * result + (to != null ? to.hashCode() : 0);
        return result;
    }
}
