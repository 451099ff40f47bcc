/*
 * Draws a route on a GoogleMap as two polylines over the same coordinates, a white 4 dp line and a
 * dotted line, and keeps every polyline it adds. clearPolyLines removes all of them. Each
 * configure call adds two more without removing earlier ones, so an old route stays until cleared.
 */
package no.brirotra.planner.bike

import android.content.Context
import android.graphics.Color
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import no.brirotra.planner.utils.dpToPx

class RouteToBikeRentalStationPolylineUtil {

    /**
     * Only polylines added by this instance are tracked and removed here.
     */
    private val polylines = mutableListOf<Polyline>()

    /**
     * Creates a white background line beneath the route
     *
     * @param coordinates holding the coordinates for the polyline
     */
    private fun configureDefaultBackgroundLinePattern(context: Context, googleMap: GoogleMap, coordinates: List<LatLng>) {
        val rectOptions = PolylineOptions().apply {
            // Width is converted from 4 dp to pixels so the line looks the same on every screen
            // density.
            width(4f.dpToPx(context.resources))
            color(Color.WHITE)
            addAll(coordinates)
        }
        googleMap.addPolyline(rectOptions).also {
            polylines.add(it)
        }
    }

    fun clearPolyLines() {
        polylines.forEach {
            it.remove()
        }
        // Emptying the list after removal keeps a second clear from removing the same lines again.
        polylines.clear()
    }

    /**
     * Configure route to bike rental station
     *
     * @param coordinates holding the coordinates for the polyline
     */
    fun configureRouteToBikeRentalStation(context: Context, map: GoogleMap, coordinates: List<LatLng>) {
        configureDefaultBackgroundLinePattern(context = context, googleMap = map, coordinates = coordinates)

        // The pattern repeats a dot followed by a 5-pixel gap, and the line keeps the default
        // width and color.
        val pattern = listOf(Dot(), Gap(5f))
        val rectOptions = PolylineOptions().apply {
            pattern(pattern)
            addAll(coordinates)
        }

        map.addPolyline(rectOptions).also {
            polylines.add(it)
        }
    }
}
