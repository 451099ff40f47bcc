/*
 * Shows the two steps around an interchange, each as a service-mode icon and its line identifier.
 * setTravelSteps fills both halves the same way. setLineNumber sets the visible text and an
 * accessibility description made of a pretext, a space, then that identifier.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import no.brirotra.planner.R
import no.brirotra.planner.databinding.TravelStepWithInterchangeViewBinding
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep
import no.brirotra.planner.utils.ServiceModeHelper

class TravelStepsWithInterchangeView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val binding =
        TravelStepWithInterchangeViewBinding.inflate(LayoutInflater.from(rootView.context), this, true)

    private fun setLineNumber(view: TextView, text: String) {
        view.text = text
        // With an identifier of 42, this is read as the pretext followed by " 42".
        view.contentDescription = view.context.getString(R.string.travel_step_of_the_planned_journey_pretext) + " " + text
    }

    /**
     * The first step fills only the first icon and number views, and the last step fills only the
     * last ones. The two steps are not compared.
     */
    fun setTravelSteps(firstInterchangeStep: TravelStep, lastInterchangeStep: TravelStep) {
        binding.firstStepIcon.setImageResource(ServiceModeHelper.getIconResForServiceMode(firstInterchangeStep.serviceMode))
        setLineNumber(binding.firstStepLineNumberView, firstInterchangeStep.routeDirection.publicIdentifier)
        binding.lastStepIcon.setImageResource(ServiceModeHelper.getIconResForServiceMode(lastInterchangeStep.serviceMode))
        setLineNumber(binding.lastStepLineNumberView, lastInterchangeStep.routeDirection.publicIdentifier)
    }
}
