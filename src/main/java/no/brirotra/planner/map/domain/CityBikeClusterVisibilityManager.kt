/*
 * Shows bike markers only above a zoom threshold in the map modes for stops, vehicles, parking,
 * travel plans and the default. They never show in departure details, route direction or stop
 * selection for the route planner. The comparison is strict, so a zoom equal to the threshold
 * hides them. The when has no else branch, so any new MapUseCase case has to be added here.
 */
package no.brirotra.planner.map.domain

import com.google.android.gms.maps.GoogleMap

class CityBikeClusterVisibilityManager constructor(
    private val map: GoogleMap,
    private val zoomThreshold: Float,
) : ClusterVisibilityManager() {
    override fun shouldBeVisible(): Boolean =
        when (mapUseCase) {
            is MapUseCase.ShowStopGroup,
            is MapUseCase.ShowCityBike,
            is MapUseCase.ShowScooter,
            is MapUseCase.ShowParking,
            is MapUseCase.ShowParkingInTravelPlan,
            is MapUseCase.ShowCityBikeInTravelPlan,
            is MapUseCase.ShowScooterInTravelPlan,
            is MapUseCase.ShowTravelPlan,
            is MapUseCase.Default,
            ->
                map.cameraPosition.zoom > zoomThreshold

            is MapUseCase.ShowDepartureDetails,
            is MapUseCase.ShowRouteDirection,
            is MapUseCase.SelectStopGroupForRoutePlanner,
            ->
                false
        }
}
