/*
 * Holds what the travel plan details screen shows: the plan, its two end places, a loading flag,
 * an error and the favourite flag, kept Serializable so the whole state can be stored and
 * restored.
 */
package no.brirotra.planner.routeplanner.travelplans.details;

import java.io.Serializable;
import java.util.List;

import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.travelplans.details.update.TravelPlanUpdate;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan;

public class TravelPlanDetailsViewState implements Serializable {

    public final TravelPlan travelPlan;
    public final Place fromPlace;
    public final Place toPlace;
    public final boolean isLoading;
    public final Throwable error;
    /**
     * Not final, unlike the fields above, so favouriting can change it on an existing state; the
     * update list below is also mutable and starts null because the constructor never sets it.
     */
    public boolean isFavorite;
    public List<TravelPlanUpdate> travelPlanUpdateList;

    public TravelPlanDetailsViewState(
            TravelPlan travelPlan,
            Place from,
            Place to,
            boolean isLoading,
            boolean isFavorite,
            Throwable error) {
        this.travelPlan = travelPlan;
        this.fromPlace = from;
        this.toPlace = to;
        this.isLoading = isLoading;
        this.error = error;
        this.isFavorite = isFavorite;
    }
}
