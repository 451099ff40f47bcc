/*
 * Fills a list header row with a title and a progress bar. The bar is visible only while the bound
 * item's progress flag is set. The plain-text bind variant always hides the bar.
 */
package no.brirotra.planner.routedirections.adapter

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import no.brirotra.planner.R
import no.brirotra.planner.routedirections.RouteDirectionListItem
import no.brirotra.planner.utils.view.ProgressBarStyle

class RouteDirectionHeaderListItemViewHolder(itemView: View) :
  RecyclerView.ViewHolder(itemView) {

  fun bind(routeDirectionListItem: RouteDirectionListItem) {
    itemView.findViewById<TextView>(R.id.title).text = routeDirectionListItem.title

    if (routeDirectionListItem.progress) {
      val progressBar = itemView.findViewById<ProgressBar>(R.id.progressBar)
      // The bar is restyled against the refresh overlay colour on each bind that shows it, before
      // it becomes visible.
      ProgressBarStyle.styleProgressBar(progressBar, R.color.bg_refresh_overlay)
      itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
    } else {
      itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }
  }

  fun bind(titleText: String) {
    itemView.findViewById<TextView>(R.id.title).text = titleText
    itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
  }

}
