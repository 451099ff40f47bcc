/*
 * Defines every state the map screen can be in, each variant carrying the data it needs to
 * display, such as a travel plan, stop group, departure, scooter, bike station or parking. Being a
 * sealed class, code that matches on it with `when` can cover every variant, and extending
 * `Serializable` lets instances be serialized.
 */
package no.brirotra.planner.map.domain

import java.io.Serializable

import no.brirotra.planner.departure.Departure
import no.brirotra.planner.map.domain.path.TravelPlanMapData
import no.brirotra.planner.parkings.domain.Parking
import no.brirotra.planner.stopgroups.domain.RouteDirection
import no.brirotra.planner.stopgroups.domain.StopGroup

sealed class MapUseCase : Serializable {

    /**
     * Carries no data; the back stack starts with it and falls back to it when empty.
     */
    object Default : MapUseCase()

    data class ShowTravelPlan(
        val travelPlanMapData: TravelPlanMapData,
        val shouldMoveCamera: Boolean
    ) : MapUseCase()

    object SelectStopGroupForRoutePlanner : MapUseCase()
    data class ShowStopGroup(val stopGroup: StopGroup) : MapUseCase()
    data class ShowRouteDirection(val routeDirection: RouteDirection) : MapUseCase()

    data class ShowDepartureDetails(
        val departure: Departure,
        val bottomSheetCanHide: Boolean
    ) : MapUseCase()

    data class ShowScooter(
        val scooter: Scooter,
        val isUpdate: Boolean
    ) : MapUseCase()

    data class ShowCityBike(
        val bikeRentalStation: BikeRentalStation,
        val isUpdate: Boolean
    ) : MapUseCase()

    data class ShowParking(val parking: Parking) : MapUseCase()

    /**
     * These three variants are stacked on top of a travel plan, and a new one replaces any earlier
     * one of the three rather than clearing the stack.
     */
    data class ShowScooterInTravelPlan(
        val scooter: Scooter,
        val isUpdate: Boolean
    ) : MapUseCase()

    data class ShowCityBikeInTravelPlan(
        val bikeRentalStation: BikeRentalStation,
        val isUpdate: Boolean
    ) : MapUseCase()

    data class ShowParkingInTravelPlan(
        val parking: Parking,
        val isUpdate: Boolean
    ) : MapUseCase()
}
