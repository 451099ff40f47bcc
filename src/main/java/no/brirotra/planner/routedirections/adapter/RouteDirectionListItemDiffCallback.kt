/*
 * Tells DiffUtil how two snapshots of route direction list items differ, so the RecyclerView only
 * rebinds or moves rows that changed. Two items are the same item when their item types match and
 * they have an equal title or an equal non-null route direction. Content equality also requires
 * matching progress flags.
 */
package no.brirotra.planner.routedirections.adapter

import android.os.Bundle

import androidx.recyclerview.widget.DiffUtil

import no.brirotra.planner.routedirections.RouteDirectionListItem

class RouteDirectionListItemDiffCallback(
    private val oldList: List<RouteDirectionListItem>,
    private val newList: List<RouteDirectionListItem>
) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        val oldTitle = old.title
        val newTitle = new.title
        val oldRouteDirection = old.routeDirection
        val newRouteDirection = new.routeDirection
        val sameProgress = old.progress == new.progress

        // Contents match when both titles are non-empty and equal, or both titles are empty with
        // no route directions, or both route directions are non-null and equal. The progress flags
        // must match in every case. For example, two headers with the same title where only one is
        // loading give false.
        return (oldTitle.isNotEmpty() && newTitle.isNotEmpty() && oldTitle == newTitle
                || newTitle.isEmpty() && oldTitle.isEmpty() && oldRouteDirection == null && newRouteDirection == null
                || oldRouteDirection != null && newRouteDirection != null && oldRouteDirection == newRouteDirection)
                && sameProgress
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val sameItemClass = oldList[oldItemPosition].itemType == newList[newItemPosition].itemType
        var sameTitle = false
        var sameRouteDirection = false
        if (sameItemClass) {
            sameTitle = oldList[oldItemPosition].title == newList[newItemPosition].title
            // Two null route directions never count as equal here, so rows without a route
            // direction are matched only by title.
            sameRouteDirection = oldList[oldItemPosition].routeDirection != null && newList[newItemPosition].routeDirection != null
                    && oldList[oldItemPosition].routeDirection == newList[newItemPosition].routeDirection
        }
        return sameItemClass && (sameTitle || sameRouteDirection)
    }

    /**
     * Each changed row gets a Bundle holding the complete new item under the EXTRA key.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return Bundle().apply {
            putSerializable("EXTRA", newList[newItemPosition])
        }
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }
}
