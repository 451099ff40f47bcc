/*
 * Binds a HeaderItem to its header row: sets the title and shows the progress bar only while the
 * item's progress flag is true.
 */
package no.brirotra.planner.search.presentation.lists

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import no.brirotra.planner.databinding.HeaderViewBinding
import no.brirotra.planner.search.presentation.lists.SearchListItem.HeaderItem

class HeaderListItemViewHolder(private val binding: HeaderViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(headerItem: HeaderItem) {
        binding.title.setText(headerItem.title)
        if (headerItem.progress) {
            binding.progressBar.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the bar takes no layout space while idle.
            binding.progressBar.visibility = View.GONE
        }
    }
}
