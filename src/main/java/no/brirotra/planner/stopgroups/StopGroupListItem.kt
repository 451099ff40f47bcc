/*
 * One row of the stop group list, either a header or an entry. An entry without a stopGroup
 * carries only a title, for empty-state text.
 */
package no.brirotra.planner.stopgroups

import java.io.Serializable
import no.brirotra.planner.stopgroups.domain.StopGroup

class StopGroupListItem(val itemType: StopGroupListItem.ItemType,
                        val stopGroup: StopGroup? = null,
                        val progress: Boolean = false,
                        val title: String = "",
                        val isRecentItem: Boolean = false,
                        val isNearbyItem: Boolean = false) : Serializable {

    enum class ItemType {
        LIST_ITEM,
        HEADER_ITEM
    }
}
