/*
 * Builds a serializable beacon event from a scanned packet, attaching the device's last known
 * location only when the beacon configuration asks for it for that minor value. fromBeaconPacket
 * reads the shared ConfigManager and DeviceStateManager singletons to decide and fetch that
 * location.
 */
package com.brinelio.kettle.core.model

import com.brinelio.kettle.core.bluetooth.beacon.BeaconPacket
import com.brinelio.kettle.core.manager.ConfigManager
import com.brinelio.kettle.core.manager.DeviceStateManager
import kotlinx.serialization.Serializable
import com.brinelio.kettle.common.TimeConverter

@Serializable
data class BeaconEvent(
    val uuid: String,
    val major: Int,
    val minor: Int,
    val macAddress: String,
    val rssi: Int,
    val timestamp: Long,
    val calibratedPower: Int? = null,
    val location: LocationEvent? = null
){
    /**
     * id, provider and telemetry sit in the class body, so the generated equals, hashCode,
     * toString and copy ignore them.
     */
    var id: Long = 0
    var provider: String = "DATABASE"
    var telemetry: TelemetryEvent? = null

    companion object{
        fun fromBeaconPacket(beaconPacket: BeaconPacket): BeaconEvent?{
            // Packets without both minor and major yield no event
            val minor = beaconPacket.minor ?: return null
            val major = beaconPacket.major ?: return null

            // The configured beacon rules for this minor decide whether to attach a location;
            // otherwise location stays null.
            val shouldScanLocation = ConfigManager.getInstance()
                .configuration
                .beacon
                .shouldScanLocation(beaconPacket.minor)
            var location: LocationEvent? = null
            if (shouldScanLocation) {
                location = DeviceStateManager.getInstance().getLastKnownLocation()
            }
            // The UUID is stored as its string form, and the packet timestamp goes through
            // TimeConverter.convert first.
            return BeaconEvent(
                beaconPacket.uuid.toString(),
                major,
                minor,
                beaconPacket.macAddress,
                beaconPacket.rssi,
                TimeConverter.convert(beaconPacket.timestamp),
                beaconPacket.calibratedPower,
                location
            )
        }
    }
}
