/*
 * Feeds a RecyclerView with a mixed list of route direction rows, section headers and a
 * missing-permission row, all held as SearchListItem values. getItemViewType turns each item's
 * type into its enum ordinal. onCreateViewHolder maps that ordinal back to an inflated binding and
 * holder, and onBindViewHolder hands the item at a position to the holder made for it. The list
 * changes only through setItemsList, which diffs old against new contents and sends fine-grained
 * change notifications.
 */
package no.brirotra.planner.search.presentation.lists.routedirections

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import no.brirotra.planner.databinding.HeaderViewBinding
import no.brirotra.planner.databinding.MissingPermissionListItemBinding
import no.brirotra.planner.databinding.RouteDirectionListItemBinding
import no.brirotra.planner.search.presentation.lists.HeaderListItemViewHolder
import no.brirotra.planner.search.presentation.lists.ListItemClickedCallback
import no.brirotra.planner.search.presentation.lists.MissingPermissionItemViewHolder
import no.brirotra.planner.search.presentation.lists.SearchListItem
import no.brirotra.planner.search.presentation.lists.SearchListItemDiffCallback
import no.brirotra.planner.search.presentation.lists.TurnOnPositionCallback
import no.brirotra.planner.stopgroups.domain.RouteDirection

class RouteDirectionsListAdapter(
    private var listItemClickedCallback: ListItemClickedCallback<RouteDirection>,
    private var turnOnPositionCallback: TurnOnPositionCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own copy of the shown items. RecyclerView positions index straight into it, so
     * it must change only through setItemsList.
     */
    private val itemsList = mutableListOf<SearchListItem>()


    /**
     * Picks the bind call by holder class. Each cast holds only while the item at a position is
     * the subtype whose type ordinal created that holder; otherwise it throws ClassCastException.
     * The missing-permission row binds no item data.
     */
    private fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: SearchListItem
    ) {
        if (holder is RouteDirectionListItemViewHolder) {
            holder.bind(item as SearchListItem.RouteDirectionItem)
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
     * The view type is the enum ordinal, which is why onCreateViewHolder compares viewType against
     * ItemType ordinals rather than fixed numbers.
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
            val routeDirectionListItemBinding = RouteDirectionListItemBinding.inflate(inflater, parent, false)
            viewHolder = RouteDirectionListItemViewHolder(
                routeDirectionListItemBinding, listItemClickedCallback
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
            // An ItemType value with no branch here fails when its view is first created.
            throw IllegalArgumentException("View type $viewType not implemented")
        }

        return viewHolder
    }

    fun setItemsList(newList: List<SearchListItem>) {
        // The diff must be computed while itemsList still holds the old contents, because the
        // callback is handled this same list. Clearing it first would make every new item look
        // inserted.
        val diffCallback = SearchListItemDiffCallback(itemsList, newList)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        itemsList.clear()
        itemsList.addAll(newList)
        // This must come after itemsList holds the new contents, because RecyclerView reads
        // positions back through getItemCount and onBindViewHolder.
        diffResult.dispatchUpdatesTo(this)

    }
}
