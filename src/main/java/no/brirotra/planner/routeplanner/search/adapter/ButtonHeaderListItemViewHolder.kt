/*
 * Holds a header row with a title and a refresh button, and every bind sets the title and attaches
 * the single click listener given at construction.
 */
package no.brirotra.planner.routeplanner.search.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import no.brirotra.planner.databinding.ButtonHeaderListItemBinding

class ButtonHeaderListItemViewHolder(
    private val binding: ButtonHeaderListItemBinding,
    private val buttonClickListener: View.OnClickListener) : RecyclerView.ViewHolder(binding.root) {


    fun bind(title: String) {
        binding.title.text = title
        binding.refreshButton.setOnClickListener(buttonClickListener)
    }
}
