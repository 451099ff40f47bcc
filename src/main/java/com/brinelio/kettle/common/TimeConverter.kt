package com.brinelio.kettle.common

import android.os.SystemClock
import com.brinelio.kettle.core.model.HmsDuration
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.Date
import java.util.Locale

/** Scan results carry elapsed-realtime nanoseconds; events keep wall-clock milliseconds. */
object TimeConverter {
    fun toMillis(elapsedRealtimeNanos: Long): Long =
        System.currentTimeMillis() - (SystemClock.elapsedRealtimeNanos() - elapsedRealtimeNanos) / 1_000_000

    fun convert(elapsedRealtimeNanos: Long): Long = toMillis(elapsedRealtimeNanos)

    /** The wall-clock time of [millis] in this device's zone. */
    fun toLocalDateTime(millis: Long): LocalDateTime =
        LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault())

    fun sameDay(first: LocalDateTime, second: LocalDateTime): Boolean = first.toLocalDate() == second.toLocalDate()

    /** [later] less [earlier], both times of day; minutes and seconds borrow as a clock does. */
    fun duration(later: HmsDuration, earlier: HmsDuration): HmsDuration {
        val seconds = (later.hours - earlier.hours) * 3600 + (later.minutes - earlier.minutes) * 60 + later.seconds - earlier.seconds
        return HmsDuration(seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }

    /** Whether the time of day ("HH:mm:ss") lies from [from] up to [to]; a range whose end comes first runs past midnight. */
    fun isInRange(from: String, to: String, time: String): Boolean {
        val start = LocalTime.parse(from)
        val end = LocalTime.parse(to)
        val at = LocalTime.parse(time)
        return if (start <= end) at >= start && at < end else at >= start || at < end
    }

    /** ISO 8601 with the zone offset, as the ETL inputs carry their times. */
    fun format(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(date)
}
