/*
 * Defines the two row kinds of the departure list, headers and departure rows, and the identity
 * and content checks that the diff callback calls on them. The base class exposes every field with
 * a neutral default, so callers can read any row without casting, and each subclass overrides only
 * its own fields. Item identity rests on the departure alone, while Header identity rests on title
 * and platform.
 */
package no.brirotra.planner.stopgroups.details.adapter

import no.brirotra.planner.departure.Departure

sealed class DepartureListItem(val itemType: ItemType) {
    /** Read on any item by the older details screen; a row has a departure, a header a title. */
    open val departure: Departure? get() = null
    open val isFavorite: Boolean get() = false
    open val title: String? get() = null
    open val platform: String? get() = null

    enum class ItemType {
        LIST_ITEM,
        HEADER_ITEM
    }

    data class Item(override val departure: Departure, override val isFavorite: Boolean) : DepartureListItem(ItemType.LIST_ITEM) {
        /** The older details screen's form, which names the type, title and platform too. */
        constructor(itemType: ItemType, departure: Departure, isFavorite: Boolean, title: String?, platform: String?) :
            this(departure, isFavorite)

        override fun areItemsTheSame(other: Any?): Boolean {
            return other is Item && departure == other.departure
        }

        override fun areContentsTheSame(other: Any?): Boolean {
            // Besides departure equality, this compares the route direction, its passing times,
            // notes and messages, and the favorite flag. New times or a toggled favorite therefore
            // rebind the row without moving it.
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
        override val title: String,
        override val platform: String?,
        val isTopHeader: Boolean,
        val isRefreshing: Boolean
    ) : DepartureListItem(ItemType.HEADER_ITEM) {
        override fun areItemsTheSame(other: Any?): Boolean {
            return other is Header && title == other.title && platform == other.platform
        }

        override fun areContentsTheSame(other: Any?): Boolean {
            // This is data-class equality over all four fields, so a change in isTopHeader or
            // isRefreshing alone rebinds the header.
            return other is Header && this == other
        }
    }

    abstract fun areItemsTheSame(other: Any?): Boolean

    abstract fun areContentsTheSame(other: Any?): Boolean
}
