/*
 * Receives the bottom sheet's go-to-station and close button clicks.
 */
package no.brirotra.planner.bike

import no.brirotra.planner.bike.domain.BikeRentalStation

interface BikeRentalStationBottomSheetCallback {
    fun onGoToBikeRentalClicked(bikeRentalStation: BikeRentalStation)
    fun onCloseBottomSheetClicked()
}
