/*
 * Binds one route direction row and forwards taps and long presses to the
 * RouteDirectionSelectedCallback, along with the item's recent and nearby flags. The listeners are
 * attached once in init and read whichever item the latest bind stored. A row with a title shows
 * only that title and hides the line number view. Otherwise it shows the route direction's name,
 * line number and service mode icon.
 */
package no.brirotra.planner.routedirections.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import no.brirotra.planner.R
import no.brirotra.planner.routedirections.RouteDirectionListItem
import no.brirotra.planner.routedirections.RouteDirectionSelectedCallback
import no.brirotra.planner.utils.ServiceModeHelper
import no.brirotra.planner.utils.view.LineVehicleNumberView

class RouteDirectionListItemViewHolder(
        itemView: View,
        groupSelectedCallback: RouteDirectionSelectedCallback
) : RecyclerView.ViewHolder(itemView) {

  /**
   * This is replaced on every bind, so a recycled holder reports the item now on screen. Reading
   * it before the first bind throws.
   */
  private lateinit var routeDirectionListItem: RouteDirectionListItem

  init {
    itemView.findViewById<RelativeLayout>(R.id.container).setOnClickListener {
      // Rows without a route direction do nothing when tapped.
      routeDirectionListItem.routeDirection?.let {
        groupSelectedCallback.onRouteDirectionSelected(it, routeDirectionListItem.isRecentItem, routeDirectionListItem.isNearbyItem)
      }
    }

    itemView.findViewById<RelativeLayout>(R.id.container).setOnLongClickListener {
      routeDirectionListItem.routeDirection?.let {
        groupSelectedCallback.onRouteDirectionLongClick(it, routeDirectionListItem.isRecentItem, routeDirectionListItem.isNearbyItem)
      }
      // The handler returns true even when there is no route direction, so every long press is
      // consumed.
      true
    }
  }

  fun bind(item: RouteDirectionListItem) {
    routeDirectionListItem = item
    if (item.title.isNotEmpty()) {
      itemView.findViewById<TextView>(R.id.directionName).text = item.title
      itemView.findViewById<LineVehicleNumberView>(R.id.lineNumberView).visibility = View.INVISIBLE
    } else {
      item.routeDirection?.let {
        itemView.findViewById<TextView>(R.id.directionName).text = it.directionName
        itemView.findViewById<LineVehicleNumberView>(R.id.lineNumberView).apply {
          setLineNumber(it.publicIdentifier)
          setVehicleIcon(ServiceModeHelper.getIconResForServiceMode(it.serviceMode))
        }
        itemView.findViewById<LineVehicleNumberView>(R.id.lineNumberView).visibility = View.VISIBLE
      }
    }
  }
}
