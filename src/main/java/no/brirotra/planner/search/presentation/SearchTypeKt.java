/*
 * Picks the search page from a progress value: below 0.5 gives stop groups, and 0.5 or more gives
 * route directions.
 */
package no.brirotra.planner.search.presentation;

public final class SearchTypeKt {
    public static final SearchType toSearchType(float progress) {
        return progress < 0.5d ? SearchType.STOP_GROUPS : SearchType.ROUTE_DIRECTIONS;
    }
}
