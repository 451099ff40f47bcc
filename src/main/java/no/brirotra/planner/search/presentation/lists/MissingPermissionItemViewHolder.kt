/*
 * Row holder for the missing-permission item: bind makes a click on the turn-on-position layout
 * call the callback.
 */
package no.brirotra.planner.search.presentation.lists

import androidx.recyclerview.widget.RecyclerView

import no.brirotra.planner.databinding.MissingPermissionListItemBinding

internal class MissingPermissionItemViewHolder(
    private val binding: MissingPermissionListItemBinding,
    var callback: TurnOnPositionCallback,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        // The lambda reads the var at click time, so a reassigned callback takes effect without
        // rebinding.
        binding.turnOnPositionLayout.setOnClickListener { callback.onTurnOnPositionClicked() }
    }
}
