package no.brirotra.planner.search.presentation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Representation of the app search, which currently only is 2 pages in the search view pager.
 */
public enum SearchType {
    STOP_GROUPS(0),
    ROUTE_DIRECTIONS(1);

    private static final EnumEntries<SearchType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Pager index of this page; toSearchType maps a pager position back to one of these.
     */
    private final int pageNumber;

    SearchType(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public static EnumEntries<SearchType> getEntries() {
        return $ENTRIES;
    }

    public final int getPageNumber() {
        return pageNumber;
    }
}
