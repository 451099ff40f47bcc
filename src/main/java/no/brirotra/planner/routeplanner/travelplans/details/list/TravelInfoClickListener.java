/*
 * Callbacks for taps in a travel step row: occupancy, messages, walk info with its walk time, and
 * the step's details.
 */
package no.brirotra.planner.routeplanner.travelplans.details.list;

import java.util.List;

import no.brirotra.planner.message.domain.Message;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep;

public interface TravelInfoClickListener {
    void onOccupancyClicked();

    void onMessageClicked(List<? extends Message> messages);

    void onWalkInfoClicked(int walkTime);

    void onTravelDetailsClicked(TravelStep travelStep);
}
