/*
 * Shows stop-group departures in a RecyclerView as one header row followed by departure rows, all
 * held in a single list. An item's type ordinal is its view type, which chooses the layout in
 * onCreateViewHolder and the cast in onBindViewHolder. setItemsList replaces the rows by diffing
 * them. showReloadState and updateItem change one row in place and notify only that position.
 */
package no.brirotra.planner.stopgroups.details.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics

import no.brirotra.planner.databinding.StopGroupDepartureItemViewBinding
import no.brirotra.planner.databinding.StopGroupDetailsListHeaderBinding
import no.brirotra.planner.routeplanner.travelplans.details.list.OnMessageClickedCallback
import no.brirotra.planner.stopgroups.details.DepartureFavoriteClickedCallback
import no.brirotra.planner.stopgroups.details.DepartureSelectedCallback

class StopGroupDetailsListAdapter(
    private var departureSelectedCallback: DepartureSelectedCallback,
    private var favoriteClickedCallback: DepartureFavoriteClickedCallback,
    private var messageClickedCallback: OnMessageClickedCallback,
    private var refreshClickedCallback: View.OnClickListener

): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order; showReloadState expects the header, when there is one, at index 0.
     */
    private val items: MutableList<DepartureListItem> = mutableListOf()

    /** The older details screen's form: callbacks set one by one, no refresh row button. */
    constructor() : this({}, {}, {}, {})

    /**
     * Holders that already exist keep the callback they were built with; only holders created
     * after this call get the new one.
     */
    fun setOnDepartureSelectedCallback(callback: DepartureSelectedCallback) {
        departureSelectedCallback = callback
    }

    fun setOnDepartureFavoriteClickedCallback(callback: DepartureFavoriteClickedCallback) {
        favoriteClickedCallback = callback
    }

    /**
     * Takes effect for each row at its next bind, because the message callback is handed over in
     * onBindViewHolder rather than at creation.
     */
    fun setOnMessageClickListener(callback: OnMessageClickedCallback) {
        messageClickedCallback = callback
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].itemType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val itemType = items[position]

        // The holder was created for this position's view type, so the cast to the matching item
        // class holds. A holder of any other class binds nothing.
        if (holder is StopGroupDepartureItemViewHolder) {
            (itemType as DepartureListItem.Item).also { itemToAdd ->
                holder.bind(itemToAdd, messageClickedCallback)
            }
        }
        else if (holder is StopGroupDepartureHeaderItemViewHolder) {
            holder.bind(itemType as DepartureListItem.Header)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            DepartureListItem.ItemType.LIST_ITEM.ordinal -> {
                val binding = StopGroupDepartureItemViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                StopGroupDepartureItemViewHolder(binding, departureSelectedCallback, favoriteClickedCallback)
            }
            DepartureListItem.ItemType.HEADER_ITEM.ordinal -> {
                val binding = StopGroupDetailsListHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                StopGroupDepartureHeaderItemViewHolder(binding, refreshClickedCallback)
            }
            else -> throw IllegalArgumentException("View type $viewType not implemented")
        }
    }

    fun setItemsList(value: List<DepartureListItem>) {
        // The diff is computed before the list is cleared because the callback is given the live
        // list and reads the old rows from it. Dispatching after the swap lets the adapter report
        // the new counts.
        val diff = DiffUtil.calculateDiff(DepartureListItemDiffCallback(items, value))
        this.items.clear()
        this.items.addAll(value)
        diff.dispatchUpdatesTo(this)
    }

    fun showReloadState() {
        // An empty list does nothing. A first row that is not a header is reported to Crashlytics
        // as a non-fatal exception, and the list is left unchanged.
        items.firstOrNull()?.let { first ->
            if (first is DepartureListItem.Header) {
                items[0] = first.copy(isRefreshing = true)
                notifyItemChanged(0)
            }
            else {
                val exception = IllegalStateException("First element in list was not a header")
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        }
    }

    fun updateItem(departureListItem: DepartureListItem) {
        // The argument must equal, by its equals, a row already in the list. If no row matches,
        // indexOf returns -1 and the assignment throws.
        val index = items.indexOf(departureListItem)
        items[index] = departureListItem
        notifyItemChanged(index)
    }
}
