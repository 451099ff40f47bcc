package com.brinelio.kettle.core.model.dto

import com.brinelio.kettle.core.model.BeaconEvent
import kotlinx.serialization.Serializable

/**
 * Data class representing a beacon event.
 *
 * @param uuid          The UUID of the iBeacon
 * @param major         The major value of the iBeacon
 * @param minor         The minor value of the iBeacon
 * @param mac           String: MAC address
 * @param rssi          The signal strength of the beacon
 * @param timestamp     Long
 * @param location  LocationEventDto?
 */
@Serializable
data class BeaconLiveDto(
    val uuid: String,
    val major: Int?,
    val minor: Int?,
    val mac: String,
    val rssi: Int,
    val timestamp: Long,
    val location: LocationEventDto?,
    val calibratedPower: Int?
) {
    companion object {
        /**
         * Copies one BeaconEvent field by field, with macAddress becoming mac. Location is
         * converted only when the event has one and is otherwise null. sendLocationJson is passed
         * unchanged to LocationEventDto.from and defaults to true.
         */
        fun from(beaconEvent: BeaconEvent, sendLocationJson: Boolean = true): BeaconLiveDto {
            return BeaconLiveDto(
                timestamp = beaconEvent.timestamp,
                uuid = beaconEvent.uuid,
                major = beaconEvent.major,
                minor = beaconEvent.minor,
                mac = beaconEvent.macAddress,
                rssi = beaconEvent.rssi,
                location = beaconEvent.location?.let { LocationEventDto.from(it, hideCoordinates = !sendLocationJson) },
                calibratedPower = beaconEvent.calibratedPower,
            )
        }
    }
}
