/*
 * Feeds a RecyclerView with stop group rows, section headers and a missing-permission row, all
 * held as SearchListItem values. An item's type ordinal serves as the view type.
 * onCreateViewHolder turns it into an inflated binding and holder, and onBindViewHolder passes the
 * item at that position to the holder. setItemsList filters out null entries, reports them, then
 * diffs the old against the new list so RecyclerView gets per-item updates.
 */
package no.brirotra.planner.search.presentation.lists.stopgroups

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics

import no.brirotra.planner.databinding.HeaderViewBinding
import no.brirotra.planner.databinding.MissingPermissionListItemBinding
import no.brirotra.planner.databinding.SearchListItemBinding
import no.brirotra.planner.search.presentation.lists.HeaderListItemViewHolder
import no.brirotra.planner.search.presentation.lists.ListItemClickedCallback
import no.brirotra.planner.search.presentation.lists.MissingPermissionItemViewHolder
import no.brirotra.planner.search.presentation.lists.SearchListItem
import no.brirotra.planner.search.presentation.lists.SearchListItemDiffCallback
import no.brirotra.planner.search.presentation.lists.TurnOnPositionCallback
import no.brirotra.planner.stopgroups.domain.StopGroup

class StopGroupListAdapter(
    private var listItemClickedCallback: ListItemClickedCallback<StopGroup>,
    private var turnOnPositionCallback: TurnOnPositionCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own copy of the shown items. Positions from RecyclerView index into it, so it
     * changes only inside setItemsList.
     */
    private val itemsList = mutableListOf<SearchListItem>()

    /**
     * Chooses the bind call by holder class. The casts rely on the item at a position being the
     * subtype whose type ordinal produced that holder; a mismatch throws ClassCastException.
     */
    private fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: SearchListItem
    ) {
        if (holder is StopGroupListItemViewHolder) {
            holder.bind(item as SearchListItem.StopGroupItem)
        } else if (holder is HeaderListItemViewHolder) {
            holder.bind(item as SearchListItem.HeaderItem)
        } else if (holder is MissingPermissionItemViewHolder) {
            holder.bind()
        }
    }

    override fun getItemCount(): Int {
        return itemsList.size
    }

    /**
     * onCreateViewHolder compares against the same ordinals, so both stay in step if ItemType is
     * reordered.
     */
    override fun getItemViewType(position: Int): Int {
        return itemsList[position].type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder, itemsList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder

        if (viewType == SearchListItem.ItemType.LIST_ITEM.ordinal) {
            val view = SearchListItemBinding.inflate(inflater, parent, false)
            viewHolder = StopGroupListItemViewHolder(
                view, listItemClickedCallback
            )
        } else if (viewType == SearchListItem.ItemType.HEADER_ITEM.ordinal) {
            val view = HeaderViewBinding.inflate(inflater, parent, false)
            viewHolder = HeaderListItemViewHolder(view)
        } else if (viewType == SearchListItem.ItemType.MISSING_PERMISSION_ITEM.ordinal) {
            val view = MissingPermissionListItemBinding.inflate(inflater, parent, false)
            viewHolder = MissingPermissionItemViewHolder(
                view, turnOnPositionCallback
            )
        } else {
            // An ItemType value added without a branch here fails on first view creation.
            throw IllegalArgumentException("View type $viewType not implemented")
        }

        return viewHolder
    }

    fun setItemsList(newList: List<SearchListItem?>) {
        // Null entries are dropped and reported instead of crashing the list
        val list = newList.mapNotNull { it }
        if (newList.any { it == null }) {
            FirebaseCrashlytics.getInstance().recordException(
                IllegalArgumentException("Found null object in newList in StopGroupListAdapter")
            )
        }
        // The diff is taken against itemsList before it is cleared, since the callback is handled
        // that same list; clearing first would make every item look inserted.
        val diffCallback = SearchListItemDiffCallback(itemsList, list)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        itemsList.clear()
        itemsList.addAll(list)
        // This runs after the contents are swapped, because RecyclerView reads the new positions
        // back through getItemCount and onBindViewHolder.
        diffResult.dispatchUpdatesTo(this)
    }
}
