package no.brirotra.planner.map.domain

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Marker icons for scooters, made synchronously: an operator's icon is loaded once with Glide and
 * kept; until it has arrived (or when there is no icon URL) the scooter fallback icon is used.
 * The bike fallback stands in for an icon that failed to load.
 */
class ScooterMarkerIconGenerator(
    private val context: Context,
    @DrawableRes scooterFallback: Int,
    @DrawableRes bikeFallback: Int,
) {
    private val scooterFallbackIcon = toBitmap(ContextCompat.getDrawable(context, scooterFallback)!!)
    private val bikeFallbackIcon = toBitmap(ContextCompat.getDrawable(context, bikeFallback)!!)
    private val icons = HashMap<String, Bitmap>()
    private val loading = HashSet<String>()

    fun makeIcon(iconUrl: String?): Bitmap {
        if (iconUrl == null) return scooterFallbackIcon
        icons[iconUrl]?.let { return it }
        if (loading.add(iconUrl)) {
            Glide.with(context.applicationContext).asBitmap().load(iconUrl).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    icons[iconUrl] = resource
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    icons[iconUrl] = bikeFallbackIcon
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    loading.remove(iconUrl)
                }
            })
        }
        return scooterFallbackIcon
    }

    private fun toBitmap(drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }
}
