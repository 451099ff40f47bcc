/*
 * Keeps the Google map's padding in step with bottom sheets shown over it, then re-centres the
 * map. A sheet state change comes into onBottomSheetStateChange. For route-direction and
 * departure-details sheets that are collapsed or half-expanded, the sheet's top is measured on
 * screen. The gap below that top becomes the map's bottom padding. updateMap then moves the camera
 * to the current use case's target or redraws its path. Side and top padding always come from
 * dimension resources plus the status bar height. Methods that read the fragment view first check
 * that the fragment is added and has a view.
 */
package no.brirotra.planner.map.bottomsheets.domain

import androidx.lifecycle.LiveData

import com.google.android.gms.maps.GoogleMap

import com.google.android.gms.maps.model.LatLng

import no.brirotra.planner.map.MapFragment
import no.brirotra.planner.map.bottomsheets.presentation.MapBottomSheet
import no.brirotra.planner.map.bottomsheets.presentation.departure.DepartureDetailsBottomSheet
import no.brirotra.planner.map.bottomsheets.presentation.routedirection.RouteDirectionBottomSheet
import no.brirotra.planner.map.domain.CameraHelper
import no.brirotra.planner.map.domain.MapUseCase
import no.brirotra.planner.map.domain.path.PathManager
import no.brirotra.planner.utils.getGoogleWaterMark
import no.brirotra.planner.utils.setGone
import no.brirotra.planner.utils.view.StatusBarHelper

internal class BottomSheetMapCoordinator(
    private val mapFragment: MapFragment,
    private val googleMap: GoogleMap,
    private val pathManager: PathManager,
    private val mapUseCase: LiveData<MapUseCase>,
) {
    /**
     * When false, sheet state changes leave padding and camera untouched; it starts true.
     */
    var coordinatorIsAttached = true

    fun onBottomSheetStateChange(
        mapBottomSheet: MapBottomSheet,
        state: BottomSheetState,
    ) {
        // Only these two sheet types adjust padding; any other sheet matches no branch and is
        // ignored.
        when (mapBottomSheet) {
            is RouteDirectionBottomSheet, is DepartureDetailsBottomSheet -> {
                if (coordinatorIsAttached) {
                    // HIDDEN and OTHER do nothing, so the padding set for the last collapsed or
                    // half-expanded position stays until another call replaces it.
                    when (state) {
                        BottomSheetState.COLLAPSED,
                        BottomSheetState.HALF_EXPANDED,
                        -> {
                            calculateAndUpdateMapBottomPadding(mapBottomSheet)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * The bottom padding is a fraction of the fragment view height, truncated by toInt: a 2000 px
     * view with 0.4f gives 800 px. Unlike the sheet path, this does not move the camera.
     */
    fun adjustMapPaddingForBottomSheetHeight(mapHeightPercentage: Float) {
        if (mapFragment.isAdded && mapFragment.view != null) {
            getGoogleWaterMark(mapFragment)?.let {
                it.setGone()
            }

            val mapBottomPadding = mapFragment.requireView().height * mapHeightPercentage
            setMapBottomPadding(mapBottomPadding.toInt())
        }
    }

    private fun calculateAndUpdateMapBottomPadding(sheet: MapBottomSheet) {
        if (mapFragment.isAdded && mapFragment.view != null) {
            // The cast requires every MapBottomSheet passed in to be a View; anything else throws
            // ClassCastException.
            val topYLocation = getTopYLocation(sheet as android.view.View)

            // Compares the sheet's screen Y with the view height: a 2000 px view with the sheet
            // top at 1400 gives 600 px of padding.
            val distanceFromTopOfViewToTopOfSheet = mapFragment.requireView().height - topYLocation

            // A sheet top below the view's bottom would give a negative value; clamping turns it
            // into zero padding.
            val distanceFromBottom = distanceFromTopOfViewToTopOfSheet.coerceAtLeast(0)

            getGoogleWaterMark(mapFragment)?.let { it.setGone() }
            setMapBottomPadding(distanceFromBottom)
            // The camera moves after the padding is applied, so its target is centred in the area
            // the sheet leaves uncovered.
            updateMap()
        }
    }

    /**
     * Null makes setMapBottomPadding fall back to map_default_bottom_padding.
     */
    fun clearMapBottomPadding() {
        setMapBottomPadding(null)
    }

    private fun getTopYLocation(view: android.view.View): Int {
        val coordinates = intArrayOf(0, 0)
        view.getLocationOnScreen(coordinates)
        // getLocationOnScreen writes x into index 0 and y into index 1; only y is needed.
        return coordinates[1]
    }

    private fun setMapBottomPadding(mapBottomPadding: Int? = null) {
        val margin =
            mapFragment.resources
                .getDimension(no.brirotra.planner.R.dimen.map_button_margin)
                .toInt()

        // Top padding adds the search header, one button margin and the status bar, so map content
        // stays clear of the header.
        val headerSearchBarHeight =
            mapFragment.resources
                .getDimension(no.brirotra.planner.R.dimen.search_header_height)
                .toInt() + margin + StatusBarHelper.getStatusBarHeight(mapFragment.requireContext())

        val defaultBottomPadding =
            mapFragment.resources.getDimension(no.brirotra.planner.R.dimen.map_default_bottom_padding).toInt()

        // Arguments are left, top, right, bottom.
        googleMap.setPadding(
            margin,
            headerSearchBarHeight,
            margin,
            mapBottomPadding ?: defaultBottomPadding,
        )
    }

    fun updateMap() {
        // If the LiveData holds null, no branch matches and nothing happens.
        val mapUseCase = mapUseCase.value
        // Every point target uses this fixed zoom, so animateCamera never falls back to the
        // current zoom from here.
        val zoom = 17f
        when {
            mapUseCase is MapUseCase.ShowStopGroup -> {
                animateCamera(mapUseCase.stopGroup.position, zoom)
            }

            mapUseCase is MapUseCase.ShowCityBike -> {
                animateCamera(mapUseCase.bikeRentalStation.getPosition(), zoom)
            }
            mapUseCase is MapUseCase.ShowScooter -> {
                animateCamera(mapUseCase.scooter.position, zoom)
            }

            mapUseCase is MapUseCase.ShowCityBikeInTravelPlan -> {
                animateCamera(mapUseCase.bikeRentalStation.getPosition(), zoom)
            }
            mapUseCase is MapUseCase.ShowScooterInTravelPlan -> {
                animateCamera(mapUseCase.scooter.position, zoom)
            }

            mapUseCase is MapUseCase.ShowParking -> {
                animateCamera(mapUseCase.parking.position, zoom)
            }

            mapUseCase is MapUseCase.ShowParkingInTravelPlan -> {
                animateCamera(mapUseCase.parking.position, zoom)
            }

            // Route and departure views redraw their path instead of centring on a single point.
            mapUseCase is MapUseCase.ShowRouteDirection || mapUseCase is MapUseCase.ShowDepartureDetails -> pathManager.redrawPath()
            mapUseCase is MapUseCase.Default || mapUseCase is MapUseCase.ShowTravelPlan -> {}
            mapUseCase is MapUseCase.SelectStopGroupForRoutePlanner -> {}
        }
    }

    private fun animateCamera(
        position: LatLng,
        zoom: Float? = null,
    ) {
        // A null zoom keeps the map's present zoom level.
        CameraHelper.animateCameraToPosition(googleMap, position, zoom ?: googleMap.cameraPosition.zoom)
    }
}
