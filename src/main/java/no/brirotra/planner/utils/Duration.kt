/*
 * Holds a duration split into days, hours, minutes and seconds, and converts either a parsed value
 * or an ISO text into total minutes.
 */
package no.brirotra.planner.utils

import java.util.concurrent.TimeUnit

data class Duration(@JvmField val days: Long, @JvmField val hours: Long, @JvmField val minutes: Long, @JvmField val seconds: Long) {
    companion object {
        @JvmStatic
        fun getTotalMinutesFrom(durationInput: String): Long {
            val duration = DurationIsoParser.parse(durationInput)

            return if (duration != null)
                getTotalMinutesFrom(duration)
            else
                -1L
        }

        @JvmStatic
        fun getTotalMinutesFrom(durationInput: Duration): Long {
            val totalHoursInMinutes: Long = TimeUnit.HOURS.toMinutes(durationInput.hours)
            val totalDaysInMinutes: Long = TimeUnit.DAYS.toMinutes(durationInput.days)

            return durationInput.minutes + totalHoursInMinutes + totalDaysInMinutes
        }
    }
}
