/*
 * Fills one search list row with a stop group's title, its service-mode icon and an arrow. Taps
 * and long presses on the row go to the callback, along with the item's recent and nearby flags.
 */
package no.brirotra.planner.search.presentation.lists.stopgroups

import androidx.recyclerview.widget.RecyclerView
import no.brirotra.planner.databinding.SearchListItemBinding
import no.brirotra.planner.search.presentation.lists.ListItemClickedCallback
import no.brirotra.planner.search.presentation.lists.SearchListItem
import no.brirotra.planner.stopgroups.domain.StopGroup
import no.brirotra.planner.utils.ServiceModeHelper
import no.brirotra.planner.utils.setVisible

class StopGroupListItemViewHolder(
    private val binding: SearchListItemBinding,
    var listCallback: ListItemClickedCallback<StopGroup>

) : RecyclerView.ViewHolder(binding.root) {

    fun bind(listItem: SearchListItem.StopGroupItem) {
        binding.title.text = listItem.stopGroup.title
        binding.icon.setImageResource(ServiceModeHelper.getIconResForServiceMode(listItem.stopGroup.serviceModes))

        binding.icon.setVisible()

        binding.arrowRight.setVisible()

        // Listeners are set again on each bind, since recycled holders must report the item they
        // currently show.
        binding.container.setOnClickListener {
            listCallback.onItemSelected(listItem.stopGroup, listItem.isRecentItem, listItem.isNearbyItem)
        }
        binding.container.setOnLongClickListener {
            listCallback.onItemLongClick(listItem.stopGroup, listItem.isRecentItem, listItem.isNearbyItem)
            // Returning true marks the long press as handled, so no ordinary click follows it.
            true
        }
    }
}
