package no.brirotra.planner.search.adapter;

import no.brirotra.planner.search.datasource.SearchItem;

/**
 * A callback to notify when a search item is clicked.
 */
public interface SearchItemClickCallback {

    /**
     * Receives the clicked item itself, not its position in the list.
     */
    void onSearchItemClicked(SearchItem item);
}
