/*
 * Inflates the intermediate stop layout into this row and, when a stop is given, fills in its name
 * and aimed time.
 */
package no.brirotra.planner.routeplanner.travelplans.details.list

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import no.brirotra.planner.databinding.IntermediateStopBinding
import no.brirotra.planner.stopgroups.domain.marshaling.IntermediateStop

class IntermediateStopView @JvmOverloads constructor(context: Context, stop: IntermediateStop? = null) : LinearLayout(context, null, 0) {

    private val binding = IntermediateStopBinding.inflate(LayoutInflater.from(rootView.context), this, true)

    init {
        // A null stop leaves the texts of the inflated layout as they are.
        stop?.apply {
            binding.intermediateStopName.text = stopName
            binding.intermediateStopRouteTime.text = aimedTime
        }
    }
}
