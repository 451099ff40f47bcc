/*
 * Receives clicks and long clicks on a stop group, with flags telling whether the row came from
 * the recent or the nearby section.
 */
package no.brirotra.planner.stopgroups;

import no.brirotra.planner.stopgroups.domain.StopGroup;

public interface StopGroupSelectedCallback {

    void onStopGroupSelected(StopGroup item, boolean isRecent, boolean isNearby);

    void onStopGroupLongClick(StopGroup item, boolean isRecent, boolean isNearby);
}
