/*
 * Serializable telemetry reading of a timestamp, a temperature and battery millivolts, built from
 * a TlmPacket by fromRecord.
 */
package com.brinelio.kettle.core.model

import com.brinelio.kettle.core.bluetooth.beacon.TlmPacket
import com.brinelio.kettle.common.TimeConverter
import kotlinx.serialization.Serializable

/**
 * The defaults let deserialization fill absent fields, with 0 for the timestamp and battery and
 * -128 for the temperature.
 */
@Serializable
data class TelemetryEvent(
    val timestamp: Long = 0,
    val temperature: Float = -128f,
    val batteryMilliVolts: Int = 0
) {

    companion object {
        /**
         * Returns null for a null packet. Otherwise it copies temperature and battery, and passes
         * the timestamp through TimeConverter.toMillis.
         */
        fun fromRecord(packet: TlmPacket?): TelemetryEvent? {
            return packet?.let {
                // convert the packet's timestamp before storing it
                TelemetryEvent(
                    timestamp = TimeConverter.toMillis(it.timestamp),
                    temperature = it.temperature,
                    batteryMilliVolts = it.batteryMilliVolts,
                )
            }
        }
    }

}
