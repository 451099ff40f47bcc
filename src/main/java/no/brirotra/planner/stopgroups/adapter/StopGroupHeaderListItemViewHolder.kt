/*
 * Fills a section header row in the stop group list with a title, and shows its progress spinner
 * only while the bound item's progress flag is set.
 */
package no.brirotra.planner.stopgroups.adapter

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import no.brirotra.planner.R
import no.brirotra.planner.stopgroups.StopGroupListItem

class StopGroupHeaderListItemViewHolder : RecyclerView.ViewHolder {

    constructor(itemView: View) : super(itemView) {
    }

    fun bind(stopGroupListItem: StopGroupListItem) {
        itemView.findViewById<TextView>(R.id.title).text = stopGroupListItem.title
        if (stopGroupListItem.progress) {
            itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        }
    }

    /**
     * Binds a bare title with no backing item, and always hides the spinner so a recycled holder
     * that last showed progress stops spinning.
     */
    fun bind(titleText: String) {
        itemView.findViewById<TextView>(R.id.title).text = titleText
        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }
}
