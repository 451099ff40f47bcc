/*
 * Binds one route direction row: its direction name, its line number and a vehicle icon picked
 * from its service mode. It passes clicks and long clicks to listCallback together with the item's
 * recent and nearby flags.
 */
package no.brirotra.planner.search.presentation.lists.routedirections

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import no.brirotra.planner.databinding.RouteDirectionListItemBinding
import no.brirotra.planner.search.presentation.lists.ListItemClickedCallback
import no.brirotra.planner.search.presentation.lists.SearchListItem
import no.brirotra.planner.stopgroups.domain.RouteDirection
import no.brirotra.planner.utils.ServiceModeHelper
import no.brirotra.planner.utils.setVisible

class RouteDirectionListItemViewHolder(
    private val binding: RouteDirectionListItemBinding,
    var listCallback: ListItemClickedCallback<RouteDirection>
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SearchListItem.RouteDirectionItem) {
        binding.directionName.text = item.routeDirection.directionName
        binding.lineNumberView.setLineNumber(item.routeDirection.publicIdentifier)
        binding.lineNumberView.setVehicleIcon(ServiceModeHelper.getIconResForServiceMode(item.routeDirection.serviceMode))
        // Set on every bind, so the row shows these views whatever state the view was left in
        // before.
        binding.lineNumberView.visibility = View.VISIBLE
        binding.arrowIcon.setVisible()

        // Listeners are replaced on each bind, so they capture the current item rather than one
        // bound earlier.
        binding.container.setOnClickListener {
            listCallback.onItemSelected(item.routeDirection, item.isRecentItem, item.isNearbyItem)
        }
        binding.container.setOnLongClickListener {
            listCallback.onItemLongClick(item.routeDirection, item.isRecentItem, item.isNearbyItem)
            // Returning true consumes the long press, so it is not also handled as a normal click.
            true
        }
    }
}
