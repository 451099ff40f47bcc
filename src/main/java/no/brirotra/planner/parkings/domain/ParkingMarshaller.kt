/*
 * Maps the transport parkings response to domain Parking objects, splitting each location string
 * into latitude and longitude with LatLngParser.
 */
package no.brirotra.planner.parkings.domain

import no.brirotra.planner.stopgroups.facade.LatLngParser
import no.brirotra.planner.transport.TParking
import no.brirotra.planner.transport.TParkingsResponse

object ParkingMarshaller {
    /**
     * A null response or null parkings list gives null, not an empty list.
     */
    fun toDomain(response: TParkingsResponse?): List<Parking>? {
        return response?.parkings?.map { toDomain(it) }
    }

    private fun toDomain(parking: TParking): Parking {
        // An unknown type string makes fromString throw, which fails the whole list.
        return Parking(
            id = parking.id,
            latitude = LatLngParser.parseLat(parking.location).toDouble(),
            longitude = LatLngParser.parseLong(parking.location).toDouble(),
            totalCapacity = parking.totalCapacity,
            type = ParkingType.fromString(parking.type)
        )
    }
}
