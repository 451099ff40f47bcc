/*
 * A bottom sheet for one city bike rental station, showing its name, pluralized counts of free
 * bikes and spaces, and a line that holds either a rack title or the travel time and distance to
 * the station. Open and hidden states are driven by a BottomSheetBehavior that only
 * setInitialBehaviour attaches, so it must run before show, hide, isVisibleToUser or isHideable.
 * After that, bind fills the content, and updateDistanceDetails and clearDistanceDetails switch
 * the bottom line between its two forms. Each call to show also reports a screen view to
 * UsageTracking.
 */
package no.brirotra.planner.map.bottomsheets.presentation.citybikes

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import no.brirotra.planner.R
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.databinding.CityBikeBottomSheetBinding
import no.brirotra.planner.map.bottomsheets.domain.MapBottomSheetStateListener
import no.brirotra.planner.map.bottomsheets.presentation.MapBottomSheet
import no.brirotra.planner.map.domain.BikeRentalStation
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep
import no.brirotra.planner.utils.Distance
import no.brirotra.planner.utils.DurationToString

class CityBikeBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MapBottomSheet {
    private val binding = CityBikeBottomSheetBinding.inflate(
        LayoutInflater.from(rootView.context),
        this,
        true
    )
    /**
     * As a lateinit property, reading it before setInitialBehaviour throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var behavior: BottomSheetBehavior<View>

    /**
     * Every state other than hidden counts as visible, including dragging and settling.
     */
    override fun isVisibleToUser() = behavior.state != BottomSheetBehavior.STATE_HIDDEN

    override fun isHideable() = behavior.isHideable

    override fun setCollapsed() {
    }

    override fun hide() {
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun show() {
        // Moves to collapsed even when the sheet is already expanded, and reports a screen view on
        // every call.
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        UsageTracking.trackScreenView(this)
    }

    fun bind(
        bikeRentalStation: BikeRentalStation,
        onOpenExternalCityBikeAppClicked: (BikeRentalStation) -> Unit
    ) = with(binding) {
        title.text = bikeRentalStation.name

        // Closing only hides the sheet; no callback reaches the caller.
        closeButton.setOnClickListener {
            hide()
        }
        goToCityBikeButton.setOnClickListener {
            onOpenExternalCityBikeAppClicked(bikeRentalStation)
            UsageTracking.trackAppAction("OpenCityBikeAppClicked")
        }

        // The count is passed twice: first to pick the plural form, then as the format argument.
        // For example, 1 selects the singular form and 5 selects the plural form with 5 filled in.
        availableBikes.text = resources.getQuantityString(
            R.plurals.bike_count,
            bikeRentalStation.bikesAvailable,
            bikeRentalStation.bikesAvailable
        )
        availableSpaces.text = resources.getQuantityString(
            R.plurals.space_count,
            bikeRentalStation.spacesAvailable,
            bikeRentalStation.spacesAvailable
        )

        // Binding always resets this line to the rack title, so distance text from a previously
        // shown station stays cleared until updateDistanceDetails runs again.
        bikeRackTitle.text = resources.getString(R.string.map_bicycle_rack)
    }

    fun updateDistanceDetails(travelStep: TravelStep): Unit = with(binding) {
        // The step's duration is read as ISO 8601 time text and placed in the string together with
        // the bracketed distance.
        bikeRackTitle.text = resources.getString(
            R.string.map_city_bike_times,
            DurationToString.parseIso8601Time(context, travelStep.duration),
            getFormattedDistance(travelStep)
        )
    }

    fun clearDistanceDetails() = with(binding) {
        bikeRackTitle.text = resources.getString(R.string.map_bicycle_rack)
    }

    fun setInitialBehaviour(bottomSheetStateListener: MapBottomSheetStateListener) {
        // BottomSheetBehavior.from throws IllegalArgumentException unless this view's layout
        // params are CoordinatorLayout params holding a BottomSheetBehavior.
        behavior = BottomSheetBehavior.from(this)
        behavior.addBottomSheetCallback(bottomSheetStateListener)
        behavior.isHideable = true
        behavior.isFitToContents = true
        behavior.isDraggable = true
        // Hideable is set before this line so that the sheet can start in the hidden state and
        // stay there until show is called.
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun getFormattedDistance(step: TravelStep): String {
        val distance = step.distance
        val formatted = Distance.fromString(distance).toStringFormatted()
        // A formatted distance F becomes "(F)", and an empty result stays empty, so the times line
        // never shows empty brackets.
        return if (formatted.isEmpty()) "" else "($formatted)"
    }
}
