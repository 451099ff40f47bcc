/*
 * Shows one passing time as a selectable row. bind fills the nested passing time view and sets the
 * row's selected state from the caller. Each tap reports the passing time to the callback and then
 * flips the row's own selected state.
 */
package no.brirotra.planner.map.bottomsheets.presentation.departure

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import no.brirotra.planner.databinding.PassingTimeSelectableViewBinding
import no.brirotra.planner.stopgroups.domain.PassingTime

class SelectablePassingTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = PassingTimeSelectableViewBinding.inflate(LayoutInflater.from(rootView.context), this, true)

    fun bind(passingTime: PassingTime, isSelected: Boolean, onPassingTimeClick: (PassingTime) -> Unit) {

        binding.apply {
            passingTimeView.setPassingTimeStops(passingTime)
            passingTimeLayout.isSelected = isSelected

            passingTimeLayout.setOnClickListener {
                onPassingTimeClick(passingTime)
                // The toggle runs after the callback, so the visible state can drift from the
                // caller's isSelected until bind is called again.
                passingTimeLayout.isSelected = !passingTimeLayout.isSelected
            }
        }
    }
}
