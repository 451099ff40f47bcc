/*
 * Renders the selected-station marker layout into a bitmap. The init block inflates a container,
 * takes its first child as a RotationLayout and replaces that child's views with the
 * selected-marker layout. makeIcon then measures, lays out and draws the container on each call
 * and returns a new bitmap.
 */
package no.brirotra.planner.map.domain

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import com.google.maps.android.ui.RotationLayout

import no.brirotra.planner.R

/**
 * Icon generator for a selected city bike map marker.
 */
class CityBikeMarkerSelectedIconGenerator(context: Context) {
    private val mContainer: ViewGroup
    private val mRotationLayout: RotationLayout
    private var mContentView: View

    init {
        mContainer = View.inflate(context, R.layout.brirotra_map_marker_container, null) as ViewGroup
        // The container layout's first child must be a RotationLayout, or this cast throws.
        mRotationLayout = mContainer.getChildAt(0) as RotationLayout
        mContainer.background = null
        mContainer.setPadding(0, 0, 0, 0)
        mContentView = View.inflate(context, R.layout.brirotra_city_bike_map_marker_selected, null)
        mRotationLayout.removeAllViews()
        mRotationLayout.addView(mContentView)
    }

    fun makeIcon(): Bitmap {
        // UNSPECIFIED lets the views take their natural size, and that size becomes the bitmap
        // size.
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        mContainer.measure(measureSpec, measureSpec)
        val measuredWidth = mContainer.measuredWidth
        val measuredHeight = mContainer.measuredHeight
        mContainer.layout(0, 0, measuredWidth, measuredHeight)
        // createBitmap throws if the measured width or height is 0.
        val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(bitmap)
        mContainer.draw(canvas)
        return bitmap
    }
}
