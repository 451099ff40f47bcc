/*
 * Shows a travel label and a travel date-time, plus a travelNowState data binding variable that
 * the inflated layout reads. It starts in the travel-now state. setTravelDateTime updates the text
 * and the flag together.
 */
package no.brirotra.planner.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import no.brirotra.planner.databinding.TravelPlanDatetimeSelectorBinding

class DateTimeSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    // region Fields
    // Instance-variables
    private var binding: TravelPlanDatetimeSelectorBinding

    private var travelNowState = false
    // endregion

    // region Initialize
    init {
        binding = TravelPlanDatetimeSelectorBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        // The layout starts in the travel-now state before any date-time has been set.
        travelNowState = true
        binding.travelNowState = travelNowState
    }
    //endregion

    // region View setup
    private fun changeTravelNowState(isTravelNow: Boolean) {
        // Setting a data binding variable makes the layout re-evaluate the expressions that use
        // it.
        binding.travelNowState = isTravelNow
    }
    // endregion

    // region Public
    fun setTravelDateTime(text: String, isTravelNow: Boolean) {
        // The text is set first, then the flag, so both change in the same call.
        binding.travelDatetime.text = text
        changeTravelNowState(isTravelNow)
    }

    fun adjustLabel(text: String) {
        binding.travelLabel.text = text
    }
    // endregion
}
