/*
 * Header view for the stop-group bottom sheet: it inflates its layout into itself, and bind sets
 * the title from the stop group's description and wires three buttons. The from and to buttons
 * first pass the stop group to the Callback, then log a usage event named with the description.
 * The close button only runs the given lambda. The listeners capture the arguments of the most
 * recent bind call, so calling bind again replaces what every button reports.
 */
package no.brirotra.planner.map.bottomsheets.presentation.stopgroup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.databinding.BottomSheetStopGroupHeaderBinding
import no.brirotra.planner.stopgroups.domain.StopGroup

class StopGroupBottomSheetHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * attachToRoot is true, so the inflated views become children of this ConstraintLayout, and
     * the binding reaches them directly.
     */
    private val binding =
        BottomSheetStopGroupHeaderBinding.inflate(LayoutInflater.from(rootView.context), this, true)

    fun bind(
        stopGroup: StopGroup,
        callback: Callback,
        onCloseClicked: () -> Unit
    ) {
        binding.title.text = stopGroup.description
        binding.closeButton.setOnClickListener { onCloseClicked.invoke() }
        binding.fromButton.setOnClickListener {
            callback.onFromButtonClicked(stopGroup)
            UsageTracking.trackAppAction("StopGroupDrawerTravelFromClicked", bundleOf("StopName" to stopGroup.description))
        }
        binding.toButton.setOnClickListener {
            callback.onToButtonClicked(stopGroup)
            UsageTracking.trackAppAction("StopGroupDrawerTravelToClicked", bundleOf("StopName" to stopGroup.description))
        }
    }

    interface Callback {
        fun onFromButtonClicked(stopGroup: StopGroup)

        fun onToButtonClicked(stopGroup: StopGroup)
    }
}
