package no.brirotra.planner.map.domain

import com.google.android.gms.maps.GoogleMap

/**
 * Stop groups are shown while browsing, picking a stop for the route planner and looking at a
 * stop, bike, scooter or parking, once the zoom is above the threshold. Paths and travel plans
 * hide them.
 */
class StopGroupClusterVisibilityManager(
    private val map: GoogleMap,
    private val lowZoomHideThresholdExclusive: Float,
) : ClusterVisibilityManager() {
    override fun shouldBeVisible(): Boolean =
        when (mapUseCase) {
            is MapUseCase.Default,
            is MapUseCase.ShowStopGroup,
            is MapUseCase.SelectStopGroupForRoutePlanner,
            is MapUseCase.ShowCityBike,
            is MapUseCase.ShowScooter,
            is MapUseCase.ShowParking,
            -> map.cameraPosition.zoom > lowZoomHideThresholdExclusive

            is MapUseCase.ShowDepartureDetails,
            is MapUseCase.ShowRouteDirection,
            is MapUseCase.ShowTravelPlan,
            is MapUseCase.ShowCityBikeInTravelPlan,
            is MapUseCase.ShowScooterInTravelPlan,
            is MapUseCase.ShowParkingInTravelPlan,
            -> false
        }
}
