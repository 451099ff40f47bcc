/*
 * Callback for a click on one stop passing time in a list.
 */
package no.brirotra.planner.departure.adapter;

import no.brirotra.planner.pathway.domain.StopPassingTime;

public interface StopPassingTimeClickListener {

    void onStopPassingTimeClicked(StopPassingTime stopPassingTime);

}
