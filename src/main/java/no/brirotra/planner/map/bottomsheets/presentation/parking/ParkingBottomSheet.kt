/*
 * A map bottom sheet that shows a parking's type and capacity. setInitialBehaviour must run first,
 * because it attaches the BottomSheetBehavior and starts the sheet hidden. Only after that can
 * show, hide and the state queries work. bind fills the title, icon and capacity text from a
 * Parking and wires the close button to hide. show moves the sheet to the collapsed state and
 * records a screen view for usage tracking.
 */
package no.brirotra.planner.map.bottomsheets.presentation.parking

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import no.brirotra.planner.R
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.databinding.ParkingBottomSheetBinding
import no.brirotra.planner.map.bottomsheets.domain.MapBottomSheetStateListener
import no.brirotra.planner.map.bottomsheets.presentation.MapBottomSheet
import no.brirotra.planner.parkings.domain.Parking
import no.brirotra.planner.parkings.domain.ParkingType

class ParkingBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MapBottomSheet {

    /**
     * Assigned only in setInitialBehaviour. Calling show, hide, isHideable or isVisibleToUser
     * before it throws UninitializedPropertyAccessException.
     */
    private lateinit var behavior: BottomSheetBehavior<View>

    private val binding = ParkingBottomSheetBinding.inflate(
        LayoutInflater.from(rootView.context),
        this,
        true
    )

    /**
     * The listener is added as a callback, so it hears every state change made later by show, hide
     * or dragging.
     */
    fun setInitialBehaviour(bottomSheetStateListener: MapBottomSheetStateListener) {
        behavior = BottomSheetBehavior.from(this)
        behavior.addBottomSheetCallback(bottomSheetStateListener)
        behavior.isFitToContents = true
        behavior.isHideable = true
        behavior.skipCollapsed = true
        // Starts hidden, so the sheet appears only once show is called.
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun show() {
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        UsageTracking.trackScreenView(this)
    }

    override fun hide() {
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun isHideable(): Boolean = behavior.isHideable

    /**
     * Any state other than hidden counts as visible, including dragging and settling.
     */
    override fun isVisibleToUser(): Boolean = behavior.state != BottomSheetBehavior.STATE_HIDDEN

    override fun setCollapsed() {}
    fun bind(parking: Parking) {
        binding.apply {
            closeButton.setOnClickListener { hide() }

            // Only ParkingType.Car gets the car text and icon. Every other type falls through to
            // the bike text and icon.
            val title =
                if (parking.type == ParkingType.Car) {
                    resources.getString(R.string.map_annotation_parking_car).also {
                        binding.parkingIcon.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.ic_parking_car_24,
                                null
                            )
                        )
                    }
                } else {
                    resources.getString(R.string.map_annotation_parking_bike).also {
                        binding.parkingIcon.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.ic_parking_bike_24,
                                null
                            )
                        )
                    }
                }
            binding.title.text = title

            // With a capacity of 12, the text is the title, a space, and the parkings_counts
            // plural for 12. The count is passed both to pick the plural form and as its format
            // argument.
            parking.totalCapacity?.let {
                binding.parkingInfo.text =
                    "$title ${
                        resources.getQuantityString(
                            R.plurals.parkings_counts,
                            it,
                            it
                        )
                    }"
            } ?: let {
                // Runs only when totalCapacity is null, because the let block above always yields
                // a non-null Unit.
                binding.parkingInfo.text = resources.getString(R.string.parkings_info_unknown)
            }
        }
    }
}
