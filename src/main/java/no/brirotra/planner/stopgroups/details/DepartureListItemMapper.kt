/*
 * Flattens a stop group into the rows of a departure list: for each stop with route directions,
 * one header followed by one row per route direction, each row carrying the favorite flag read
 * from the store at build time. The Observable form defers that work until subscription and passes
 * any element that is not a stop group through unchanged.
 */
package no.brirotra.planner.stopgroups.details

import io.reactivex.Observable
import no.brirotra.planner.departure.Departure
import no.brirotra.planner.departure.favorite.DepartureFavoriteStore
import no.brirotra.planner.stopgroups.details.adapter.DepartureListItem
import no.brirotra.planner.stopgroups.domain.StopGroup

class DepartureListItemMapper(private val favoritesStore: DepartureFavoriteStore) {
    /**
     * The older details screen's step: a stop group becomes its list; anything else (a Throwable
     * passed on as an element) is emitted as it is.
     */
    fun fromStopsToListItems(stopGroup: Any): Observable<Any> = Observable.fromCallable {
        if (stopGroup is StopGroup) departureListItems(stopGroup) else stopGroup
    }

    fun departureListItems(stopGroup: StopGroup): List<DepartureListItem> {
        val items = mutableListOf<DepartureListItem>()

        // Null stops give an empty list. A stop with no route directions adds no header either, so
        // if the first stop is empty, no header is marked as the top one.
        stopGroup.stops?.forEachIndexed { index, stop ->
            if (stop.routeDirections.isNotEmpty()) {
                items.add(
                    DepartureListItem.Header(
                        title = stop.description,
                        platform = stop.platform,
                        isTopHeader = index == 0,
                        isRefreshing = false
                    )
                )

                stop.routeDirections.forEach { routeDir ->
                    val departure = Departure(routeDir, stop)
                    // The flag is a snapshot, so a later change in the store shows only after the
                    // list is rebuilt.
                    val isFavorite = favoritesStore.isFavorite(departure)
                    items.add(DepartureListItem.Item(departure, isFavorite))
                }
            }
        }

        return items
    }
}
