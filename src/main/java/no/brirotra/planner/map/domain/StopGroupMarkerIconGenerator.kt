package no.brirotra.planner.map.domain

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import no.brirotra.planner.stopgroups.domain.ServiceMode
import no.brirotra.planner.utils.ServiceModeIconResolver

/**
 * Stop-group marker icons: the given layout with one small icon per service mode of the group,
 * drawn into a bitmap. The calendar, time and walk badge icons are taken for the callers' sake
 * and not drawn here.
 */
class StopGroupMarkerIconGenerator(
    context: Context,
    @LayoutRes layout: Int,
    @DrawableRes calendarIcon: Int,
    @DrawableRes timeIcon: Int,
    @DrawableRes walkIcon: Int,
) {
    private val container = View.inflate(context, layout, null) as ViewGroup

    fun makeIcon(serviceModes: List<ServiceMode>): Bitmap {
        container.removeAllViews()
        serviceModes.forEach { mode ->
            container.addView(ImageView(container.context).apply {
                setImageResource(ServiceModeIconResolver.getSmallIconResource(mode))
            })
        }
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        container.measure(spec, spec)
        container.layout(0, 0, container.measuredWidth, container.measuredHeight)
        val bitmap = Bitmap.createBitmap(container.measuredWidth, container.measuredHeight, Bitmap.Config.ARGB_8888)
        container.draw(Canvas(bitmap))
        return bitmap
    }
}
