/*
 * Builds a serializable beacon session from a first event, copying its time and identity, with
 * duration starting at zero and events empty; both are mutable so they can be updated later.
 */
package com.brinelio.kettle.core.model.dto

import com.brinelio.kettle.core.model.BeaconEvent
import kotlinx.serialization.Serializable

@Serializable
data class BeaconSessionDto(
    val timestamp: Long,
    val uuid: String,
    val major: Int?,
    val minor: Int?,
    val mac: String,
    var duration: Long? = 0L,

    val events: MutableList<BeaconEventDto> = mutableListOf()
) {

    companion object {
        /**
         * The starting event is not added to events; only its timestamp, uuid, major, minor and
         * MAC address are copied.
         */
        fun startWith(beaconEvent: BeaconEvent): BeaconSessionDto {
            val session = BeaconSessionDto(
                timestamp = beaconEvent.timestamp,
                uuid = beaconEvent.uuid,
                major = beaconEvent.major,
                minor = beaconEvent.minor,
                mac = beaconEvent.macAddress
            )

            return session
        }
    }

}
