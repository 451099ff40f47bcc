/*
 * Room type converters. Each pair maps one field type to a column and back: Date to epoch
 * milliseconds, and TelemetryEvent to JSON through JsonCodec with the event's own serializer.
 */
package com.brinelio.kettle.core.db.converter

import com.brinelio.kettle.core.model.TelemetryEvent
import com.brinelio.kettle.core.util.JsonCodec
import java.util.Date

/** Dates are stored as epoch milliseconds. */
class DateConverter {
    fun fromDate(date: Date): Long = date.time

    fun toDate(millis: Long): Date = Date(millis)
}

/** Telemetry is stored as its JSON. */
class TelemetryConverter {
    /**
     * Null passes through in both directions, so a beacon event without telemetry stores a null
     * column.
     */
    fun fromTelemetry(telemetry: TelemetryEvent?): String? =
        telemetry?.let { JsonCodec.encode(TelemetryEvent.serializer(), it) }

    fun toTelemetry(json: String?): TelemetryEvent? =
        json?.let { JsonCodec.decode(TelemetryEvent.serializer(), it) }
}
