/*
 * Binds one stop group row and passes taps on to a StopGroupSelectedCallback. The listeners are
 * attached once in the constructor and read stopGroupItem only when a tap happens, so bind must
 * run before any tap or the lateinit access throws, and a recycled holder reports its most
 * recently bound item. A row with its own title is a text-only entry with the icon hidden.
 */
package no.brirotra.planner.stopgroups.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import no.brirotra.planner.R
import no.brirotra.planner.stopgroups.StopGroupListItem
import no.brirotra.planner.stopgroups.StopGroupSelectedCallback
import no.brirotra.planner.utils.ServiceModeHelper

class StopGroupListItemViewHolder : RecyclerView.ViewHolder {

    private lateinit var stopGroupItem: StopGroupListItem

    constructor(itemView: View, groupSelectedCallback: StopGroupSelectedCallback) : super(itemView) {
        itemView.findViewById<RelativeLayout>(R.id.container).setOnClickListener {
            // Taps on an item without a stopGroup do nothing, and the recent and nearby flags tell
            // the callback which section the row belongs to.
            stopGroupItem.stopGroup?.let { stopGroup ->
                groupSelectedCallback.onStopGroupSelected(stopGroup,
                                                          stopGroupItem.isRecentItem,
                                                          stopGroupItem.isNearbyItem)
            }
        }
        itemView.findViewById<RelativeLayout>(R.id.container).setOnLongClickListener {
            stopGroupItem.stopGroup?.let { stopGroup ->
                groupSelectedCallback.onStopGroupLongClick(stopGroup,
                                                           stopGroupItem.isRecentItem,
                                                           stopGroupItem.isNearbyItem)
            }
            // Returning true marks the long press as consumed, even when there is no stop group,
            // so no ordinary click follows it.
            true
        }
    }

    fun bind(item: StopGroupListItem) {
        stopGroupItem = item
        if (item.title.isNotEmpty()) {
            itemView.findViewById<TextView>(R.id.title).text = item.title
            itemView.findViewById<ImageView>(R.id.icon).visibility = View.INVISIBLE
        } else {
            item.stopGroup?.let { stopGroup ->
                itemView.findViewById<TextView>(R.id.title).text = stopGroup.title
                itemView.findViewById<ImageView>(R.id.icon)
                        .setImageResource(ServiceModeHelper.getIconResForServiceMode(stopGroup.serviceModes))
                itemView.findViewById<ImageView>(R.id.icon).visibility = View.VISIBLE
            }
        }
    }
}
