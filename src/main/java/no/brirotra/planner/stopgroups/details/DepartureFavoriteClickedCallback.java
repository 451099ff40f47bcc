/*
 * A listener told which departure list item had its favourite control clicked.
 */
package no.brirotra.planner.stopgroups.details;

import no.brirotra.planner.stopgroups.details.adapter.DepartureListItem;

public interface DepartureFavoriteClickedCallback {
    void onFavouriteClicked(DepartureListItem.Item item);
}
