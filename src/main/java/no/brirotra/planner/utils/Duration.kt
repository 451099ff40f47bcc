package no.brirotra.planner.utils

import java.util.concurrent.TimeUnit

data class Duration(val days: Long, val hours: Long, val minutes: Long, val seconds: Long) {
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
