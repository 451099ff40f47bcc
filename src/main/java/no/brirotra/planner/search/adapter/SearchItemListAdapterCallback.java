/*
 * Calls from a search list adapter when an item is added to or removed from recent, and when its
 * data changes.
 */
package no.brirotra.planner.search.adapter;

import no.brirotra.planner.search.datasource.SearchItem;

public interface SearchItemListAdapterCallback {

    void addRecent(SearchItem item);

    void removeRecent(SearchItem item);

    void onDataSetChanged();
}
