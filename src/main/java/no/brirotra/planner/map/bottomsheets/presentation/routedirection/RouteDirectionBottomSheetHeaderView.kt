/*
 * A constraint layout that inflates the route direction header layout into itself and forwards a
 * route direction to the inner header view. Its peek height is the inflated root's measured
 * height, read at call time, so it is only meaningful after layout.
 */
package no.brirotra.planner.map.bottomsheets.presentation.routedirection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import no.brirotra.planner.databinding.BottomSheetRouteDirectionHeaderBinding
import no.brirotra.planner.stopgroups.domain.RouteDirection

class RouteDirectionBottomSheetHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Attached to this view at inflation, so the inflated layout becomes its child.
     */
    private val binding =
        BottomSheetRouteDirectionHeaderBinding.inflate(
            LayoutInflater.from(rootView.context),
            this,
            true
        )

    fun bind(routeDirection: RouteDirection) {
        binding.routeDirectionHeaderView.bind(routeDirection)
    }

    val bottomSheetPeekHeight: Int
        get() = binding.root.height
}
