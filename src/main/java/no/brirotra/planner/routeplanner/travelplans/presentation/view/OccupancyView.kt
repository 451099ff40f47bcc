/*
 * Shows a travel step's occupancy level as an icon and a text naming the occupancy and its track,
 * or hides itself when the step has no occupancy. bind is the entry point. It sets visibility,
 * then the icon, then calls updateText, which builds the label and copies it into the
 * accessibility description that occupancyDescription reads back.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import no.brirotra.planner.R
import no.brirotra.planner.databinding.OccupancyViewBinding
import no.brirotra.planner.routeplanner.travelplans.domain.Occupancy
import no.brirotra.planner.routeplanner.travelplans.domain.OccupancyMarshaller
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep

class OccupancyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val binding = OccupancyViewBinding.inflate(LayoutInflater.from(rootView.context), this, true)

    val occupancyDescription: String
        get() = binding.occupancyText.contentDescription.toString()

    /**
     * The pretext is joined to the text directly, with no separator, unlike the line-number
     * description in TravelStepsWithInterchangeView.
     */
    private fun setContentDescription(text: String) {
        binding.occupancyText.contentDescription =
            context.getString(R.string.travel_step_occupancy_pretext) + text
    }

    private fun updateText(occupancy: Occupancy, publicIdentifier: String?) {
        // A present public identifier gives the track string. A null one falls back to the
        // outdoors string.
        val trackText = publicIdentifier?.let {
            context.getString(R.string.track, publicIdentifier)
        } ?: context.getString(R.string.outdoors)
        val occupancyText = context.getString(OccupancyMarshaller.getString(occupancy))
        // Both pieces are formatted into the occupancy_label resource, so their order and wording
        // come from that string.
        val finalText = context.getString(R.string.occupancy_label, occupancyText, trackText)

        binding.occupancyText.text = finalText
        setContentDescription(finalText)
    }

    @SuppressLint("SetTextI18n")
    fun bind(travelStep: TravelStep) {
        val occupancy = travelStep.occupancy
        if (occupancy == null) {
            // GONE rather than INVISIBLE, so a step without occupancy takes up no space in the
            // layout.
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            binding.occupancyIcon.setImageResource(OccupancyMarshaller.getIcon(occupancy))
            updateText(occupancy, travelStep.routeDirection.publicIdentifier)
        }
    }
}
