/*
 * Converts the transport response into domain stations, copying each field by name. A null
 * response or a null station list yields null rather than an empty list, so callers can tell a
 * failed download from an empty one.
 */
package no.brirotra.planner.bike

import no.brirotra.planner.bike.domain.BikeRentalStation
import no.brirotra.planner.transport.TBikeRentalStation
import no.brirotra.planner.transport.TBikeRentalStationsResponse

object BikeRentalStationMarshaller {

    fun toDomain(transport: TBikeRentalStationsResponse?): List<BikeRentalStation>? {
        // Each transport station maps to exactly one domain station, in the same order.
        return transport?.bikeRentalStations?.map { p -> toDomain(p)}
    }

    private fun toDomain(transport: TBikeRentalStation): BikeRentalStation {
        with(transport) {
            return BikeRentalStation(
                    id = id,
                    name = name,
                    bikesAvailable = bikesAvailable,
                    spacesAvailable = spacesAvailable,
                    realtimeOccupancyAvailable = realtimeOccupancyAvailable,
                    allowDropoff = allowDropoff,
                    longitude = longitude,
                    latitude = latitude
            )
        }
    }
}
