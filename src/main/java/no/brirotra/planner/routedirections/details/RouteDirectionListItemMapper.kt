/*
 * Flattens a direction and a path into one display list: a nearby-stops header with its stops,
 * then a pathway header with each passing time, each header flagged when its section stays empty.
 */
package no.brirotra.planner.routedirections.details

import no.brirotra.planner.pathway.domain.Path
import no.brirotra.planner.routedirections.adapter.RouteDirectionStopListItem
import no.brirotra.planner.stopgroups.domain.RouteDirection

class RouteDirectionListItemMapper(private val stopsNearbyText: String, private val pathwayText: String) {
    fun getListItems(direction: RouteDirection?, path: Path?): List<RouteDirectionStopListItem> {
        val items = mutableListOf<RouteDirectionStopListItem>()

        val lastStop = path?.stopPassingTimes?.lastOrNull()
        // True when the direction is null, has no stops, or every stop matches the path's final
        // stop, e.g. stops [X] with the path ending at X, since the loop adds nothing then.
        val isNearbyStopsForBothEmptyAndNull = direction?.stops.orEmpty().none { it.identifier != lastStop?.stopIdentifier }

        items.add(RouteDirectionStopListItem.HeaderItem(stopsNearbyText, isNearbyStopsForBothEmptyAndNull))
        // The stop where the pathway ends is not listed among the nearby stops
        direction?.stops?.forEach {
            if (it.identifier != lastStop?.stopIdentifier) {
                items.add(RouteDirectionStopListItem.NearbyStopItem(it))
            }
        }

        // True for a null path or one with no passing times.
        val isPathwayForBothEmptyAndNull = path?.stopPassingTimes.isNullOrEmpty()
        items.add(RouteDirectionStopListItem.HeaderItem(pathwayText, isPathwayForBothEmptyAndNull))
        path?.stopPassingTimes?.forEach {
            items.add(RouteDirectionStopListItem.PathwayItem(it))
        }

        return items
    }
}
