package no.brirotra.planner.stopgroups.details.adapter

import no.brirotra.planner.departure.Departure

/**
 * The item type is fixed by the subclass, so one item can never change between row and header.
 */
sealed class DepartureListItem(val itemType: ItemType) {
    enum class ItemType {
        LIST_ITEM,
        HEADER_ITEM
    }

    data class Item(val departure: Departure, val isFavorite: Boolean) : DepartureListItem(ItemType.LIST_ITEM) {
        override fun areItemsTheSame(other: Any?): Boolean {
            return other is Item && departure == other.departure
        }

        /**
         * This check compares passing times, notes, messages and favorite state explicitly,
         * because equals covers only the departure. A change in any of them rebinds the same row
         * instead of replacing it.
         */
        override fun areContentsTheSame(other: Any?): Boolean {
            return other is Item && departure == other.departure &&
                    departure.routeDirection == other.departure.routeDirection &&
                    departure.routeDirection.passingTimes == other.departure.routeDirection.passingTimes &&
                    departure.routeDirection.notes == other.departure.routeDirection.notes &&
                    departure.routeDirection.messages == other.departure.routeDirection.messages &&
                    isFavorite == other.isFavorite
        }

        // Equality is based on the departure only; favorite state is compared in areContentsTheSame
        override fun equals(other: Any?): Boolean {
            return other is Item && departure == other.departure
        }

        override fun hashCode(): Int {
            return departure.hashCode()
        }
    }

    data class Header(
        val title: String,
        val platform: String?,
        val isTopHeader: Boolean,
        val isRefreshing: Boolean
    ) : DepartureListItem(ItemType.HEADER_ITEM) {
        /**
         * A header's identity is its title and platform. A change to isTopHeader or isRefreshing
         * rebinds the same header.
         */
        override fun areItemsTheSame(other: Any?): Boolean {
            return other is Header && title == other.title && platform == other.platform
        }

        override fun areContentsTheSame(other: Any?): Boolean {
            // `==` here is the data-class equals over all four fields.
            return other is Header && this == other
        }
    }

    abstract fun areItemsTheSame(other: Any?): Boolean

    abstract fun areContentsTheSame(other: Any?): Boolean
}
