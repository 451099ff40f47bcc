/*
 * Builds the flat list for the route direction details screen. It holds a nearby stops header
 * followed by the direction's stops, then a pathway header followed by the path's stop passing
 * times. Each header gets true when its section is null or empty.
 */
package no.brirotra.planner.routedirections.details

import no.brirotra.planner.pathway.domain.Path
import no.brirotra.planner.routedirections.adapter.RouteDirectionStopListItem
import no.brirotra.planner.stopgroups.domain.RouteDirection

class StopsNearbyItemMapper(
        private val stopsNearbyText: String,
        private val pathwayText: String
) {
  fun getListItems(
          direction: RouteDirection?,
          path: Path?
  ): List<RouteDirectionStopListItem> {
    val listItems = mutableListOf<RouteDirectionStopListItem>()
    val firstStop = path?.stopPassingTimes?.firstOrNull()

    listItems.add(RouteDirectionStopListItem.HeaderItem(stopsNearbyText, direction?.stops.isNullOrEmpty()))

    direction?.stops?.forEach { stop ->
      if (stop.identifier != firstStop?.stopIdentifier) {
        listItems.add(RouteDirectionStopListItem.NearbyStopItem(stop))
      }
    }

    listItems.add(RouteDirectionStopListItem.HeaderItem(pathwayText, path?.stopPassingTimes.isNullOrEmpty()))

    path?.stopPassingTimes?.forEach {
      listItems.add(RouteDirectionStopListItem.PathwayItem(it))
    }

    return listItems
  }
}
