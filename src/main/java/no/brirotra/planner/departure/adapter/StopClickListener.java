/*
 * Callback for a click on a single stop in a list.
 */
package no.brirotra.planner.departure.adapter;

import no.brirotra.planner.stopgroups.domain.Stop;

public interface StopClickListener {

    void onStopClicked(Stop stop);

}
