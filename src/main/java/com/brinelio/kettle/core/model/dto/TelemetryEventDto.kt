/*
 * Serializable snapshot of battery millivolts, temperature and timestamp, built from a
 * TelemetryEvent by the companion factory.
 */
package com.brinelio.kettle.core.model.dto

import com.brinelio.kettle.core.model.TelemetryEvent
import kotlinx.serialization.Serializable

@Serializable
data class TelemetryEventDto(
    val batteryMilliVolts: Int,
    val temperature: Float,
    val timestamp: Long,
) {
    companion object {
        /**
         * Copies the three values positionally without conversion or validation, so the argument
         * order must match the constructor.
         */
        fun from(telemetryEvent: TelemetryEvent): TelemetryEventDto {
            return TelemetryEventDto(
                telemetryEvent.batteryMilliVolts,
                telemetryEvent.temperature,
                telemetryEvent.timestamp,
            )
        }
    }
}
