/*
 * Lets DiffUtil compare two SearchListItem snapshots. Identity comes from each item's
 * areItemsTheSame, and contents from data class equality.
 */
package no.brirotra.planner.search.presentation.lists

import androidx.recyclerview.widget.DiffUtil

class SearchListItemDiffCallback(
    private val oldList: List<SearchListItem>,
    private val newList: List<SearchListItem>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList.getOrNull(oldItemPosition)
        val newItem = newList.getOrNull(newItemPosition)
        // Out-of-range positions become null, and a null old item gives false.
        return oldItem?.areItemsTheSame(newItem) ?: false
    }

    override fun getNewListSize() = newList.size

    override fun getOldListSize() = oldList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Data class equals compares all fields, flags included.
        return newItem == oldItem
    }
}
