/*
 * Custom LinearLayout header for one route direction: a line badge with vehicle icon and public
 * identifier, the direction name, and a spoken description. XML attributes shape the direction
 * text background once at construction. bind fills the views from a RouteDirection and can be
 * called again to rebind.
 */
package no.brirotra.planner.views

import android.content.Context
import android.graphics.drawable.PaintDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import no.brirotra.planner.R
import no.brirotra.planner.databinding.RouteDirectionHeaderViewBinding
import no.brirotra.planner.stopgroups.domain.RouteDirection
import no.brirotra.planner.utils.ServiceModeHelper

class RouteDirectionHeaderView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = RouteDirectionHeaderViewBinding.inflate(LayoutInflater.from(rootView.context), this, true)

    init {
        attrs?.let { applyTextAttributes(context, it) }
    }

    private fun applyTextAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RouteDirectionHeaderView, 0, 0)
        // Both default to 0, so without the attributes every corner stays square.
        val cornerRadius = typedArray.getDimension(R.styleable.RouteDirectionHeaderView_cornerRadius, 0f)
        val marginLeft = typedArray.getDimension(R.styleable.RouteDirectionHeaderView_marginLeft, 0f)

        val shape = PaintDrawable(ContextCompat.getColor(context, R.color.searchBoxBackground))

        // Radii go in x,y pairs starting top left and running clockwise. With cornerRadius 8px and
        // marginLeft 4px, the top right rounds by 4, the bottom right by 8, and the left corners
        // stay square.
        val array = floatArrayOf(
            0f, 0f,                                             // Top left radius in px
            marginLeft, marginLeft,                             // Top right radius in px
            cornerRadius, cornerRadius,                         // Bottom right radius in px
            0f, 0f                                              // Bottom left radius in px
            )
        shape.setCornerRadii(array)

        binding.lineText.background = shape
        typedArray.recycle()
    }

    private fun createContentDescription(routeDirection: RouteDirection): String {
        // The description is built from serviceModes, while bind picks the icon from serviceMode.
        val serviceMode = ServiceModeHelper.getDescriptionForServiceMode(binding.root.context, routeDirection.serviceModes)
        // Parts are joined with single spaces: the mode description, then the line identifier,
        // then the direction name.
        return            "$serviceMode ${routeDirection.publicIdentifier} ${routeDirection.directionName}"
    }

    fun bind(routeDirection: RouteDirection) {
        val iconResId: Int = ServiceModeHelper.getIconResForServiceMode(routeDirection.serviceMode)

        binding.lineView.setVehicleIcon(iconResId)

        binding.lineView.setLineNumber(routeDirection.publicIdentifier)
        binding.lineText.text = routeDirection.directionName
        binding.routeDirectionLayout.contentDescription = createContentDescription(routeDirection)
    }
}
