package no.brirotra.planner.utils

import A3.c_2

import C3.g_2
import C3.h_2
import C3.m_2

import G2.b_2

import android.content.Context
import android.graphics.Color

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng

import no.brirotra.planner.R
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStepType

/**
 * Every travel step adds two lines over the same converted path: first a white line at
 * BACKGROUND_LINE_WIDTH, then the styled line.
 */
object GoogleMapsConfigurator {

    private const val LINE_WIDTH = 2
    const val BACKGROUND_LINE_WIDTH = 4
    const val GAP_BETWEEN_WALKING_DOTS = 5f


    @JvmStatic
    private fun configureDefaultLinePattern(
        context: Context,
        map: c_2,
        path: List<LatLng>
    ) {
        // The background line is added before the colored line, so the order of map.b calls is
        // kept.
        configureDefaultBackgroundLinePattern(context, map, path)

        m_2().apply {
            f0(b_2.a(context.resources, LINE_WIDTH))
            h(ContextCompat.getColor(context, R.color.routeLineColor))
            g(path)
        }.also {
            map.b(it)
        }
    }

    @JvmStatic
    private fun configureWalkLinePattern(
        context: Context,
        map: c_2,
        path: List<LatLng>
    ) {
        configureDefaultBackgroundLinePattern(context, map, path)

        m_2().apply {
            // Walk steps get an e0 pattern of g_2 and h_2(GAP_BETWEEN_WALKING_DOTS). No f0 width
            // or h color is set here.
            e0(listOf(g_2(), h_2(GAP_BETWEEN_WALKING_DOTS)))
            g(path)
        }.also {
            map.b(it)
        }
    }

    @JvmStatic
    private fun configureDefaultBackgroundLinePattern(
        context: Context,
        map: c_2,
        path: List<LatLng>
    ) {
        m_2().apply {
            f0(b_2.a(context.resources, BACKGROUND_LINE_WIDTH))
            h(Color.WHITE)
            g(path)
        }.also { map.b(it) }
    }

    @JvmStatic
    fun configureTravelStep(
        context: Context, map: c_2, step: TravelStep
    ) {
        // Only WALK steps get the pattern line. Every other TravelStepType gets the colored line
        // at LINE_WIDTH.
        if (step.type == TravelStepType.WALK) {
            val convertedPathByTravel = x5.b_2.a(step.path)
            configureWalkLinePattern(context, map, convertedPathByTravel)
        } else {
            val convertedPathByTravel = x5.b_2.a(step.path)
            configureDefaultLinePattern(context, map, convertedPathByTravel)
        }
    }

}
