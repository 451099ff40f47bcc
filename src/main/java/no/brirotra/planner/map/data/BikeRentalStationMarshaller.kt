package no.brirotra.planner.map.data

import no.brirotra.planner.map.domain.BikeRentalStation
import no.brirotra.planner.transport.TBikeRentalStation
import no.brirotra.planner.transport.TBikeRentalStationsResponse

object BikeRentalStationMarshaller {
    fun toDomain(response: TBikeRentalStationsResponse?): List<BikeRentalStation>? {
        val bikeRentalStations: MutableList<BikeRentalStation>? = response?.bikeRentalStations?.let { list ->
            val domainBikeRentalStationList = ArrayList<BikeRentalStation>(list.size)
            list.forEach { transportBikeRentalStation ->
                domainBikeRentalStationList.add(toDomain(transportBikeRentalStation))
            }
            domainBikeRentalStationList
        }
        return bikeRentalStations
    }

    /**
     * Arguments are positional, so their order must match the BikeRentalStation constructor;
     * longitude comes before latitude here.
     */
    private fun toDomain(transportBikeRentalStation: TBikeRentalStation) : BikeRentalStation {
        return BikeRentalStation(transportBikeRentalStation.id,
                transportBikeRentalStation.name,
                transportBikeRentalStation.bikesAvailable,
                transportBikeRentalStation.spacesAvailable,
                transportBikeRentalStation.realtimeOccupancyAvailable,
                transportBikeRentalStation.allowDropoff,
                transportBikeRentalStation.longitude,
                transportBikeRentalStation.latitude)
    }
}
