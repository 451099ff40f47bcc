/*
 * A serializable row model for route-direction lists, holding either a header or a list item with
 * an optional route direction, a title, a progress flag and recent or nearby markers.
 */
package no.brirotra.planner.routedirections

import java.io.Serializable
import no.brirotra.planner.stopgroups.domain.RouteDirection

class RouteDirectionListItem(val itemType: ItemType, val routeDirection: RouteDirection? = null, val progress: Boolean = false, val title: String = "",
                             val isRecentItem: Boolean = false, val isNearbyItem: Boolean = false) : Serializable {

    enum class ItemType {
        LIST_ITEM, HEADER_ITEM
    }
}
