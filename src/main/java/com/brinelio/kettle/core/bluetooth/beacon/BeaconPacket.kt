package com.brinelio.kettle.core.bluetooth.beacon

import java.util.UUID

/** One iBeacon advertisement as scanned; timestamp in elapsed-realtime nanoseconds. */
data class BeaconPacket(
    val uuid: UUID,
    val major: Int?,
    val minor: Int?,
    val macAddress: String,
    val rssi: Int,
    val timestamp: Long,
    val calibratedPower: Int?,
) {
    fun identifier(): String = "$uuid/$major/$minor ($macAddress)"

    /** The device's address: its telemetry is kept under the same key. */
    fun key(): String = macAddress
}

/** One Eddystone-TLM frame; timestamp in elapsed-realtime nanoseconds. */
data class TlmPacket(
    val timestamp: Long,
    val temperature: Float,
    val batteryMilliVolts: Int,
    val macAddress: String = "",
) {
    fun identifier(): String = "TLM ($macAddress)"

    fun key(): String = macAddress
}
