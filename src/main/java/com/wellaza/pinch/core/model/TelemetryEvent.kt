/*
 * Builds a serializable telemetry record from a beacon TLM packet, converting the packet timestamp
 * to milliseconds with TimeConverter.
 */
package com.wellaza.pinch.core.model

import com.brinelio.kettle.core.bluetooth.beacon.TlmPacket
import com.brinelio.kettle.common.TimeConverter
import kotlinx.serialization.Serializable

/**
 * The defaults apply only to direct construction or to deserialization with missing fields,
 * because fromReading sets every field.
 */
@Serializable
internal data class TelemetryEvent(
    val timestamp: Long = 0,
    val temperature: Float = -128.0f,
    val batteryMilliVolts: Int = 0
) {

    companion object {

        /**
         * A null packet gives null, not a record filled with defaults.
         */
        fun fromReading(reading: TlmPacket?): TelemetryEvent? {
            if (reading != null) {
                return TelemetryEvent(
                    timestamp = TimeConverter.toMillis(reading.timestamp),
                    temperature = reading.temperature,
                    batteryMilliVolts = reading.batteryMilliVolts
                )
            }
            return null
        }

    }

}
