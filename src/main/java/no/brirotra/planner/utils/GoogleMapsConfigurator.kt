/*
 * Draws route lines on a GoogleMap as polylines. Each path first gets a wider white background
 * line, then a visible line added on top of it. Walk steps are drawn as dots and all other steps
 * as a solid line in the route colour. Travel steps carry an encoded polyline that PolyUtil
 * decodes into LatLng points, while configurePath takes points that are already decoded.
 */
package no.brirotra.planner.utils

import android.content.Context
import android.graphics.Color

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil

import no.brirotra.planner.R
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStepType

object GoogleMapsConfigurator {

    /**
     * Both widths are in dp and converted with dpToPx. The background is 4 dp against the 2 dp
     * line, so with the coloured line centred on it, 1 dp of white shows on each side.
     */
    private const val LINE_WIDTH = 2
    const val BACKGROUND_LINE_WIDTH = 4
    const val GAP_BETWEEN_WALKING_DOTS = 5f


    @JvmStatic
    private fun configureDefaultLinePattern(
        context: Context,
        map: GoogleMap,
        path: List<LatLng>
    ) {
        // The background line is added before the colored line, so the order of addPolyline calls is
        // kept.
        configureDefaultBackgroundLinePattern(context, map, path)

        PolylineOptions().apply {
            width(LINE_WIDTH.toFloat().dpToPx(context.resources))
            color(ContextCompat.getColor(context, R.color.routeLineColor))
            addAll(path)
        }.also {
            map.addPolyline(it)
        }
    }

    @JvmStatic
    private fun configureWalkLinePattern(
        context: Context,
        map: GoogleMap,
        path: List<LatLng>
    ) {
        configureDefaultBackgroundLinePattern(context, map, path)

        PolylineOptions().apply {
            // Walk steps get a pattern of Dot and Gap(GAP_BETWEEN_WALKING_DOTS). No width or color
            // is set here.
            pattern(listOf(Dot(), Gap(GAP_BETWEEN_WALKING_DOTS)))
            addAll(path)
        }.also {
            map.addPolyline(it)
        }
    }

    /**
     * Every line style uses this white underlay of BACKGROUND_LINE_WIDTH as its base. It is called
     * before the foreground polyline for the same path is added.
     */
    @JvmStatic
    private fun configureDefaultBackgroundLinePattern(
        context: Context,
        map: GoogleMap,
        path: List<LatLng>
    ) {
        PolylineOptions().apply {
            width(BACKGROUND_LINE_WIDTH.toFloat().dpToPx(context.resources))
            color(Color.WHITE)
            addAll(path)
        }.also { map.addPolyline(it) }
    }

    /** A route direction's whole path: the coloured line over its white background line. */
    @JvmStatic
    fun configurePath(context: Context, map: GoogleMap, path: List<LatLng>) {
        configureDefaultLinePattern(context, map, path)
    }

    @JvmStatic
    fun configureTravelStep(
        context: Context, map: GoogleMap, step: TravelStep
    ) {
        // Both branches decode step.path the same way and differ only in line style. Any step type
        // other than WALK gets the solid route line.
        if (step.type == TravelStepType.WALK) {
            val convertedPathByTravel = PolyUtil.decode(step.path)
            configureWalkLinePattern(context, map, convertedPathByTravel)
        } else {
            val convertedPathByTravel = PolyUtil.decode(step.path)
            configureDefaultLinePattern(context, map, convertedPathByTravel)
        }
    }

}
