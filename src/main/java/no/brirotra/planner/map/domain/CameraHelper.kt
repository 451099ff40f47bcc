/*
 * Moves or animates a GoogleMap camera in three ways: to a point at a zoom, to bounds that fit a
 * list of points, or to a new bearing that keeps the zoom. The object keeps no state and reads the
 * map's current camera position when it needs it.
 */
package no.brirotra.planner.map.domain

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import kotlin.math.pow

import no.brirotra.planner.map.domain.directionindication.MyPositionButtonState

object CameraHelper {
    /**
     * Duration grows with the square of the zoom change, clamped to 300–1000 ms: zoom 12 to 16
     * gives 50·16 = 800 ms, a change of 1 gives 50, raised to 300, and a change of 5 gives 1250,
     * cut to 1000.
     */
    private fun getAnimationDuration(zoom: Float, map: GoogleMap): Int =
        (50f * (zoom - map.cameraPosition.zoom).pow(2))
            .coerceIn(300f, 1000f)
            .toInt()

    fun animateCameraToPosition(map: GoogleMap, latLng: LatLng, zoom: Float) {
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom)
        map.animateCamera(cameraUpdate, getAnimationDuration(zoom, map), null)
    }

    fun moveCameraDirection(
        map: GoogleMap,
        zoom: Float?,
        targetLatLng: LatLng?,
        myPositionButtonState: MyPositionButtonState,
    ) {
        // A null zoom makes this do nothing. Otherwise the zoom argument becomes the
        // CameraPosition bearing in COMPASS state, and the bearing is 0 in any other state. The
        // camera keeps its current zoom, tilt resets to 0, and the target falls back to the
        // current one.
        zoom?.let {
            val currentTarget = targetLatLng ?: map.cameraPosition.target
            map.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        currentTarget,
                        map.cameraPosition.zoom,
                        0f,
                        if (myPositionButtonState == MyPositionButtonState.COMPASS) zoom else 0f,
                    ),
                ),
            )
        }
    }

    /*
      Moves the camera to show the passed in locations entirely in view with some padding.
     */
    fun moveCameraToIncludeLocations(
        map: GoogleMap,
        latLngList: List<LatLng>,
        animated: Boolean,
    ) {

        // Returning here matters because LatLngBounds.Builder.build throws when no point was
        // included.
        if (latLngList.isEmpty()) return

        // Make bounds build on the positions to display
        val boundsBuilder = LatLngBounds.Builder()
        for (location in latLngList) {
            boundsBuilder.include(location)
        }
        val latLngBounds = boundsBuilder.build()

        try {
            // The bounds are fitted with 150 px of padding on every side.
            val cameraUpdate =
                CameraUpdateFactory.newLatLngBounds(latLngBounds, 150)
            if (animated) {
                map.animateCamera(cameraUpdate, 300, null)
            } else {
                map.moveCamera(cameraUpdate)
            }
        } catch (e: IllegalArgumentException) {
            // If the bounds update is rejected, the camera centres on the first point and keeps
            // its current zoom.
            map.moveCamera(CameraUpdateFactory.newLatLng(latLngList.first()))
        } catch (e: IllegalStateException) {
            // Map not laid out yet: same fallback as above.
            map.moveCamera(CameraUpdateFactory.newLatLng(latLngList.first()))
        }
    }

    /**
     * Jumps at once, unlike animateCameraToPosition, which animates over a zoom-dependent
     * duration.
     */
    fun moveCameraToPosition(map: GoogleMap, latLng: LatLng, zoom: Float) {
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom)
        map.moveCamera(cameraUpdate)
    }
}
