/*
 * Converts domain BeaconEvent objects into serializable records, one per event, and hands nested
 * location and telemetry data to their own DTO converters.
 */
package com.brinelio.kettle.core.model.dto

import com.brinelio.kettle.core.model.BeaconEvent
import kotlinx.serialization.Serializable

@Serializable
data class BeaconEventDto(
    val timestamp: Long,
    val distance: Double?,
    val rssi: Int,
    val location: LocationEventDto?,
    val telemetry: TelemetryEventDto?,
    val calibratedPower: Int?,
    val macAddress: String
) {
    companion object {
        /**
         * Maps each event through the single-event overload and keeps list order; an empty input
         * gives an empty list.
         */
        fun from(beaconEvents: List<BeaconEvent>, withDistance: Boolean = true): List<BeaconEventDto> {
            return beaconEvents.map { from(it, withDistance) }
        }

        /**
         * Location and telemetry stay null when the event has none; present values go through
         * LocationEventDto.from and TelemetryEventDto.from.
         */
        fun from(beaconEvent: BeaconEvent, withDistance: Boolean = true): BeaconEventDto {
            return BeaconEventDto(
                timestamp = beaconEvent.timestamp,
                distance = null,
                rssi = beaconEvent.rssi,
                location = beaconEvent.location?.let { LocationEventDto.from(it) },
                telemetry = beaconEvent.telemetry?.let { TelemetryEventDto.from(it) },
                calibratedPower = beaconEvent.calibratedPower,
                macAddress  = beaconEvent.macAddress
            )
        }
    }
}
