/*
 * Row models for the search list. Each is tagged with an ItemType a view can switch on and decides
 * whether another object is the same item for diffing. List items match by their domain object's
 * identifier, headers by title and progress, and the permission row by type alone.
 */
package no.brirotra.planner.search.presentation.lists

import java.io.Serializable

import no.brirotra.planner.stopgroups.domain.RouteDirection
import no.brirotra.planner.stopgroups.domain.StopGroup

sealed class SearchListItem constructor(val type: ItemType) : Serializable {

    enum class ItemType {
        LIST_ITEM, HEADER_ITEM, MISSING_PERMISSION_ITEM
    }

    abstract fun areItemsTheSame(other: Any?): Boolean

    data class StopGroupItem(
        val stopGroup: StopGroup,
        val isRecentItem: Boolean,
        val isNearbyItem: Boolean
    ) : SearchListItem(ItemType.LIST_ITEM) {
        /**
         * Only the identifier counts, so an item with the same identifier but different flags is
         * the same item with changed contents.
         */
        override fun areItemsTheSame(other: Any?) =
            other is StopGroupItem && other.stopGroup.identifier == stopGroup.identifier
    }

    data class RouteDirectionItem(
        val routeDirection: RouteDirection,
        val isRecentItem: Boolean,
        val isNearbyItem: Boolean
    ) : SearchListItem(ItemType.LIST_ITEM) {
        override fun areItemsTheSame(other: Any?) =
            other is RouteDirectionItem && other.routeDirection.identifier == routeDirection.identifier
    }

    data class HeaderItem(val title: String, val progress: Boolean) : SearchListItem(ItemType.HEADER_ITEM) {
        /**
         * Progress is part of the identity, so toggling the spinner makes the diff treat the
         * header as removed and re-added rather than changed.
         */
        override fun areItemsTheSame(other: Any?) =
            other is HeaderItem && other.title == title
                    && other.progress == progress
    }

    object MissingPermissionItem : SearchListItem(ItemType.MISSING_PERMISSION_ITEM) {
        override fun areItemsTheSame(other: Any?) = other is MissingPermissionItem
    }

}
