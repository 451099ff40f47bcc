/*
 * Lets a domain object build its own search list row, with the favourite toggle and departure
 * button shown or hidden.
 */
package no.brirotra.planner.search.presentation.lists;

import androidx.annotation.NonNull;

public interface SearchListContent {
    @NonNull
    SearchListItem toSearchListItem(boolean showFavoriteToggle, boolean showDepartureButton);
}
