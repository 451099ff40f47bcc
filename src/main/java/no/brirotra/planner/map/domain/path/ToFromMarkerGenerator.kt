/*
 * Draws a text label into a bitmap for use as a Google Maps marker icon, with one label for the
 * start and one for the end of a route. The constructor inflates a container once, adds a text
 * layout inside the container's first child, a RotationLayout, and keeps a reference to its
 * TextView. Each icon request writes the label into that shared TextView. It then measures and
 * lays out the detached container and draws it onto a new bitmap, so every call overwrites the
 * previous label.
 */
package no.brirotra.planner.map.domain.path

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.maps.android.ui.RotationLayout
import no.brirotra.planner.R

class ToFromMarkerGenerator(private val context: Context) {
    private val mContainer: ViewGroup
    private val mRotationLayout: RotationLayout
    private val textView: TextView

    init {
        mContainer = View
            .inflate(
                context,
                R.layout.ct_calexico_map_marker_container,
                null
            ) as ViewGroup
        // The container layout must have a RotationLayout as its first child, otherwise this cast
        // throws.
        mRotationLayout = mContainer.getChildAt(0) as RotationLayout
        mRotationLayout.addView(
            View.inflate(context, R.layout.ct_calexico_map_marker_text, null)
        )
        textView =
            mRotationLayout.findViewById<View>(R.id.marker_text) as TextView
    }

    private fun makeIcon(text: String): BitmapDescriptor {
        textView.text = text
        // An UNSPECIFIED spec of size 0 lets the container take its content's natural size,
        // because the view is never attached to a window that would give it one.
        val measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        mContainer.measure(measureSpec, measureSpec)
        val measuredWidth = mContainer.measuredWidth
        val measuredHeight = mContainer.measuredHeight
        // A detached view has no bounds until laid out, so without this step draw would produce
        // nothing at the measured size.
        mContainer.layout(0, 0, measuredWidth, measuredHeight)
        // ARGB_8888 keeps an alpha channel, so areas the layout leaves undrawn stay transparent on
        // the map.
        val bitmap = Bitmap.createBitmap(
            measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        mContainer.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)

    }

    fun makeFromIcon(): BitmapDescriptor {
        return makeIcon(context.getString(R.string.place_after_street_name))
    }

    fun makeToIcon(): BitmapDescriptor {
        return makeIcon(context.getString(R.string.directions_to_place))
    }

}
