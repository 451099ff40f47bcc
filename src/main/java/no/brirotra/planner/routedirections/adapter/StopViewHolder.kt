/*
 * Shows a stop's description and service mode icon with the right arrow visible, and sends a click
 * on the whole row to the given StopClickListener.
 */
package no.brirotra.planner.routedirections.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import no.brirotra.planner.R
import no.brirotra.planner.departure.adapter.StopClickListener
import no.brirotra.planner.stopgroups.domain.Stop
import no.brirotra.planner.utils.ServiceModeHelper

class StopViewHolder(
        private val view: View
) : RecyclerView.ViewHolder(view) {

  fun bind(stop: Stop, stopClickListener: StopClickListener) {
    view.findViewById<TextView>(R.id.title).text = stop.description
    view.findViewById<ImageView>(R.id.icon).setImageResource(ServiceModeHelper.getIconResForServiceMode(stop.serviceModes))
    view.findViewById<ImageView>(R.id.arrowRight).visibility = View.VISIBLE
    // The listener is replaced on each bind, so a recycled view reports the stop it was last bound
    // to.
    view.setOnClickListener {
      stopClickListener.onStopClicked(stop)
    }
  }

}
