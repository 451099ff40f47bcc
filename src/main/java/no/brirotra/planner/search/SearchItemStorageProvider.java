/*
 * Lets a caller add search items to a store or remove them from it.
 */
package no.brirotra.planner.search;

import no.brirotra.planner.search.datasource.SearchItem;

public interface SearchItemStorageProvider {

    void add(SearchItem line);

    void remove(SearchItem line);
}
