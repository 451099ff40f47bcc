package com.wellaza.pinch.core.model

import hardware.sensor.core.data.device.payload.telemetry.SensorReading
import hardware.sensor.core.data.util.TimeUtil
import kotlinx.serialization.Serializable

@Serializable
internal data class TelemetryEvent(
    val timestamp: Long = 0,
    val temperature: Float = -128.0f,
    val batteryMilliVolts: Int = 0
) {

    companion object {

        /**
         * A null reading gives null rather than an event with the default field values, so callers
         * must handle the missing case.
         */
        fun fromReading(reading: SensorReading?): TelemetryEvent? {
            if (reading != null) {
                return TelemetryEvent(
                    timestamp = TimeUtil.toTimestamp(reading.getTime()),
                    temperature = reading.getTemperature(),
                    batteryMilliVolts = reading.getBatteryMilliVolts()
                )
            }
            return null
        }

    }

}
