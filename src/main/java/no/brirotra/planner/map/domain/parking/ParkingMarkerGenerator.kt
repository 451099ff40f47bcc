/*
 * Renders a marker icon by drawing a view tree into a bitmap. The constructor inflates the bubble
 * layout once and nests an empty layout inside its rotation layout. It then keeps the image view
 * found there. Each makeIcon call swaps that image, measures and lays the tree out at its natural
 * size, and draws it into a fresh bitmap. Every call reuses and overwrites the same views.
 */
package no.brirotra.planner.map.domain.parking

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.maps.android.ui.RotationLayout

import no.brirotra.planner.R

class ParkingMarkerGenerator(context: Context) {

    private val mContainer: ViewGroup
    private val mRotationLayout: RotationLayout
    private val imageView: ImageView

    init {
        mContainer = View.inflate(context, R.layout.bubble_layout, null) as ViewGroup
        mRotationLayout = mContainer.getChildAt(0) as RotationLayout
        // The image view looked up next is expected to come from this inflated layout.
        mRotationLayout.addView(View.inflate(context, R.layout.empty_layout, null))
        imageView = mRotationLayout.findViewById<View>(R.id.image_view) as ImageView
    }

    private fun makeIcon(res: Int): BitmapDescriptor {
        imageView.setImageResource(res)
        // An UNSPECIFIED spec with size 0 lets the container take whatever size its content wants.
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        mContainer.measure(measureSpec, measureSpec)

        val measuredWidth = mContainer.measuredWidth
        val measuredHeight = mContainer.measuredHeight

        // Layout must follow measure, or draw would render with zero bounds.
        mContainer.layout(0, 0, measuredWidth, measuredHeight)

        // ARGB_8888 keeps transparency around the bubble shape.
        val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        mContainer.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    fun makeParkingIcon(resId: Int): BitmapDescriptor {
        return makeIcon(resId)
    }
}
