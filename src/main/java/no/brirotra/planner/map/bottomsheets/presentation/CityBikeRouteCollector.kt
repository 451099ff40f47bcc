/*
 * Collects location updates and, for each one, asks the fragment's city bike view model for a
 * route from that location to one fixed rental station.
 */
package no.brirotra.planner.map.bottomsheets.presentation

import android.location.Location
import kotlinx.coroutines.flow.FlowCollector
import no.brirotra.planner.map.domain.BikeRentalStation
import no.brirotra.planner.utils.toLatLng

internal class CityBikeRouteCollector(
  private val fragment: BottomSheetFragment,
  private val bikeRentalStation: BikeRentalStation,
) : FlowCollector<Location> {
  override suspend fun emit(location: Location) {
    // Runs once per emitted location, so every location update calls getRouteToBikeRentalStation
    // again with the same destination.
    fragment.cityBikeViewModel.getRouteToBikeRentalStation(location.toLatLng(), bikeRentalStation.getPosition())
  }
}
