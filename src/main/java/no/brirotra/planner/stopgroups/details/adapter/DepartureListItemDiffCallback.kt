/*
 * Feeds DiffUtil by handing each position pair to the old item's own identity and content checks.
 * Positions outside either list give false through getOrNull instead of throwing. Items of
 * different subclasses also compare false, through the type checks in those methods.
 */
package no.brirotra.planner.stopgroups.details.adapter

import androidx.recyclerview.widget.DiffUtil

class DepartureListItemDiffCallback(
    private val oldList: List<DepartureListItem>,
    private val newList: List<DepartureListItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList.getOrNull(oldItemPosition)
        val newItem = newList.getOrNull(newItemPosition)
        return oldItem?.areItemsTheSame(newItem) ?: false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList.getOrNull(oldItemPosition)
        val newItem = newList.getOrNull(newItemPosition)
        return oldItem?.areContentsTheSame(newItem) ?: false
    }
}
