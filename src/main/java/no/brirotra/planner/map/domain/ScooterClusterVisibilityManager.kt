/*
 * Decides whether scooter markers show. They are hidden for departure details, route directions
 * and stop-group selection for the route planner; otherwise they show only when the camera zoom is
 * strictly above zoomThreshold, so with a threshold of 14, zoom 14 hides them and 14.5 shows them.
 */
package no.brirotra.planner.map.domain

import com.google.android.gms.maps.GoogleMap

class ScooterClusterVisibilityManager(
    private val map: GoogleMap,
    private val zoomThreshold: Float,
) : ClusterVisibilityManager() {
    /**
     * The when has no else branch, so any new MapUseCase subtype must be placed in one of the two
     * groups before this compiles.
     */
    override fun shouldBeVisible(): Boolean =
        when (mapUseCase) {
            is MapUseCase.ShowDepartureDetails,
            is MapUseCase.ShowRouteDirection,
            is MapUseCase.SelectStopGroupForRoutePlanner,
            -> false
            is MapUseCase.ShowTravelPlan,
            is MapUseCase.ShowStopGroup,
            is MapUseCase.ShowCityBike,
            is MapUseCase.ShowScooter,
            is MapUseCase.ShowParking,
            is MapUseCase.ShowParkingInTravelPlan,
            is MapUseCase.ShowCityBikeInTravelPlan,
            is MapUseCase.ShowScooterInTravelPlan,
            is MapUseCase.Default,
            -> map.cameraPosition.zoom > zoomThreshold
        }
}
