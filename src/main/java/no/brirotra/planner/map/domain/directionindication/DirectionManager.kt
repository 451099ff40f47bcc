/*
 * Shows a cone marker at the user's position, rotated to the heading emitted by DirectionFinder's
 * flow, and steps the my-position button through UNLOCKED, LOCKED and COMPASS states. Direction
 * arrives from the collected flow and position through updateDirectionMarkerPosition. Both are
 * cached, and the cone is drawn only once both are known. The button state decides whether the
 * cone rotates relative to the camera bearing or the camera turns to follow the heading. No
 * heading arrives until startDirectionFinding is called.
 */
package no.brirotra.planner.map.domain.directionindication

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import no.brirotra.planner.R
import no.brirotra.planner.map.domain.CameraHelper
import no.brirotra.planner.utils.bitmapDescriptorFromVector

class DirectionManager(
    context: Context,
    private val googleMap: GoogleMap,
    private val directionFinder: DirectionFinder,
    private val updateMyPositionIcon: (MyPositionButtonState) -> Unit,
) {
    /**
     * Holds the current flow collection and is replaced on each startDirectionFinding call.
     */
    private var directionJob: Job? = null
    private val cone = bitmapDescriptorFromVector(R.drawable.cone, context)

    private var direction: Float? = null
    private var position: LatLng? = null
    private var accuracy: Int? = null

    private var marker: Marker? = null
    /**
     * Assigning this directly neither notifies updateMyPositionIcon nor moves the camera; only the
     * two button and gesture methods below do.
     */
    var myPositionButtonState: MyPositionButtonState = MyPositionButtonState.UNLOCKED

    private fun myPositionButtonStateUpdated() {
        updateMyPositionIcon(myPositionButtonState)
        CameraHelper.moveCameraDirection(
            googleMap, direction, position, myPositionButtonState
        )
    }

    private fun updateDirection(direction: Direction) {
        this.direction = direction.direction
        this.accuracy = direction.accurcy
        updateDirectionMarker(this.direction, position, accuracy)
    }

    /**
     * Does nothing until both direction and position are non-null. The marker is added on the
     * first call that has both.
     */
    private fun updateDirectionMarker(direction: Float?, position: LatLng?, accuracy: Int?) {
        if (direction != null && position != null) {
            if (marker == null) {
                marker = googleMap.addMarker(
                    MarkerOptions().icon(cone).position(position)
                )
            }
            marker?.position = position
            // Calculate the Marker's rotation offset to compensate for the Map's movement.
            // i.e: instead of having a real absolute rotation, the cone marker will have a relative rotation,
            // by offsetting its value based on the current camera orientation.
            if (myPositionButtonState == MyPositionButtonState.COMPASS) {
                marker?.rotation = 0f
                CameraHelper.moveCameraDirection(
                    googleMap, direction, position, myPositionButtonState
                )
            } else {
                // For example, a heading of 90 with a camera bearing of 30 gives a marker rotation
                // of 60.
                marker?.rotation = direction - googleMap.cameraPosition.bearing
            }

            // A null accuracy or an accuracy below 1 hides the cone; an accuracy of 1 or more
            // shows it and resets its icon.
            if (accuracy == null) {
                marker?.isVisible = false
            } else if (accuracy < 1) {
                marker?.isVisible = false
            } else if (accuracy >= 1) {
                marker?.isVisible = true
                marker?.setIcon(cone)
            }
        }
    }

    /**
     * Returning early when already unlocked avoids repeating the icon callback and the camera move
     * on every gesture.
     */
    fun mapGestureDetected() {
        if (myPositionButtonState == MyPositionButtonState.UNLOCKED) {
            return
        }

        myPositionButtonState = MyPositionButtonState.UNLOCKED
        myPositionButtonStateUpdated()
    }

    /**
     * From COMPASS the cycle goes back to LOCKED, not to UNLOCKED; only a map gesture unlocks.
     */
    fun myLocationButtonClicked() {
        myPositionButtonState = when (myPositionButtonState) {
            MyPositionButtonState.UNLOCKED -> {
                MyPositionButtonState.LOCKED
            }
            MyPositionButtonState.LOCKED -> {
                MyPositionButtonState.COMPASS
            }
            MyPositionButtonState.COMPASS -> {
                MyPositionButtonState.LOCKED
            }
        }
        myPositionButtonStateUpdated()
    }


    /**
     * The previous job is cancelled so repeated calls never leave two collectors running.
     * Collection runs only while the lifecycle is at least STARTED, and the caller's callback sees
     * each Direction before the marker is updated.
     */
    fun startDirectionFinding(
        lifecycle: Lifecycle,
        lifecycleScope: CoroutineScope,
        onDirectionUpdate: ((Direction) -> Unit)? = null,
    ) {
        directionJob?.cancel()
        directionJob = directionFinder.getDirectionFlow().flowWithLifecycle(
            lifecycle,
            Lifecycle.State.STARTED
        ).onEach {
            onDirectionUpdate?.invoke(it)
            updateDirection(it)
        }.launchIn(lifecycleScope)
    }

    /**
     * Caches the position and redraws with the last known direction; until a direction has
     * arrived, this only stores the position.
     */
    fun updateDirectionMarkerPosition(position: LatLng) {
        this.position = position
        updateDirectionMarker(direction, position, this.accuracy)
    }
}
