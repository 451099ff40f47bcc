/*
 * Maps BottomSheetBehavior's integer states onto the few values the map code tells apart. Every
 * other state, such as expanded, dragging or settling, becomes OTHER.
 */
package no.brirotra.planner.map.bottomsheets.domain

import com.google.android.material.bottomsheet.BottomSheetBehavior

enum class BottomSheetState {
    HIDDEN,
    COLLAPSED,
    HALF_EXPANDED,
    OTHER,
    ;

    companion object {
        fun toDomain(state: Int) =
            when (state) {
                BottomSheetBehavior.STATE_COLLAPSED -> COLLAPSED
                BottomSheetBehavior.STATE_HIDDEN -> HIDDEN
                BottomSheetBehavior.STATE_HALF_EXPANDED -> HALF_EXPANDED
                else -> OTHER
            }
    }
}
