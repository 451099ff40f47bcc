/*
 * Converts parkings between domain and stored forms, one at a time or as lists; the JvmName lets
 * Java call these as static methods of StoredParkingKt.
 */
@file:JvmName("StoredParkingKt")

package no.brirotra.planner.parkings.domain

/**
 * Throws if the stored type label is not one that ParkingType.fromString accepts.
 */
fun StoredParking.toDomain(): Parking {
    return Parking(
        id= this.id,
        latitude = this.latitude,
        longitude = this.longitude,
        totalCapacity = this.totalCapacity,
        type = ParkingType.fromString(this.type)
    )
}

fun Parking.toStored(): StoredParking {
    return StoredParking(
        id = this.id,
        latitude = this.latitude,
        longitude = this.longitude,
        totalCapacity = this.totalCapacity,
        type = this.type.toString()
    )
}

/**
 * A null stored list gives an empty list rather than null.
 */
fun List<StoredParking>?.toDomain(): List<Parking> {
    return this
        ?.map { it.toDomain() }
        ?.toList()
        ?: arrayListOf()
}

fun List<Parking>.toStored(): List<StoredParking> {
    return this.map { it.toStored() }
}
