/*
 * A listener told which departure list item was selected.
 */
package no.brirotra.planner.stopgroups.details;

import no.brirotra.planner.stopgroups.details.adapter.DepartureListItem;

public interface DepartureSelectedCallback {
    void onDepartureSelected(DepartureListItem.Item item);
}
