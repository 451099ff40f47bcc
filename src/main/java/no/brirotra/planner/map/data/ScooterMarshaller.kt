/*
 * Converts transport scooter objects into domain Scooter objects field by field.
 */
package no.brirotra.planner.map.data

import no.brirotra.planner.map.domain.Scooter
import no.brirotra.planner.transport.TScooter
import no.brirotra.planner.transport.TScootersResponse

object ScooterMarshaller {
    /**
     * An exception while building one scooter yields null, so mapNotNull drops only that entry and
     * keeps the rest of the list.
     */
    private fun scooterToDomain(scooter: TScooter): Scooter? {
        return try {
            Scooter(
                scooter.id,
                scooter.longitude,
                scooter.latitude,
                scooter.currentRangeMeters,
                scooter.maxRangeMeters,
                scooter.currentRangeDuration,
                scooter.operatorId,
                scooter.operatorName,
                scooter.priceDescription,
                scooter.rentalUriAndroid,
                scooter.rentalUriWeb,
                scooter.storeUriAndroid,
                scooter.discoveryUriAndroid,
                scooter.iconUrl
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns null when the reply or its scooters list is null, and callers fall back with
     * orEmpty.
     */
    fun toDomain(response: TScootersResponse?): List<Scooter>? {
        return response?.scooters?.mapNotNull { scooterToDomain(it!!) }
    }
}
