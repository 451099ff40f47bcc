/*
 * Adapts BottomSheetBehavior callbacks to a lambda that receives the sheet view and its state as a
 * BottomSheetState. Slide offsets are ignored. Dragging and settling are dropped, so the lambda
 * only fires once a sheet has reached a resting state.
 */
package no.brirotra.planner.map.bottomsheets.domain

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

class MapBottomSheetStateListener(
    private val onBottomSheetStateChanged: (View, BottomSheetState) -> Unit,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(
        bottomSheet: View,
        newState: Int,
    ) {
        handleStateChanged(bottomSheet, newState)
    }

    override fun onSlide(
        bottomSheet: View,
        slideOffset: Float,
    ) {
        // no op
    }

    private fun handleStateChanged(
        view: View,
        state: Int,
    ) {
        when (state) {
            BottomSheetBehavior.STATE_SETTLING -> {}

            BottomSheetBehavior.STATE_DRAGGING -> {}
            else -> onBottomSheetStateChanged.invoke(view, BottomSheetState.Companion.toDomain(state))
        }
    }
}
