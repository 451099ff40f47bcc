/*
 * Turns a travel duration into display text by summing it into one minute count and splitting that
 * back into days, hours and minutes. ISO 8601 strings go through DurationIsoParser first; if
 * parsing fails, the string is logged to Crashlytics and the result is an empty string.
 */
package no.brirotra.planner.utils

import android.content.Context

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.concurrent.TimeUnit

import no.brirotra.planner.R

object DurationToString {
    @JvmStatic
    fun parseDuration(context: Context, duration: Duration, useSmartSpaces: Boolean): String {
        // All three parts are summed into minutes, so the input need not be normalised. For
        // example, 0 days, 25 hours and 70 minutes becomes 1570 minutes, which parseMinutes
        // renders as 1 day, 2 hours and 10 minutes.
        val minutes = duration.minutes + TimeUnit.HOURS.toMinutes(duration.hours.toLong()) + TimeUnit.DAYS.toMinutes(
            duration.days.toLong()
        )
        return parseMinutes(context, minutes, useSmartSpaces)
    }

    // Formats as days, hours and minutes; smart spaces put a hair space between the minutes and their unit
    @JvmStatic
    fun parseMinutes(context: Context, minutes: Long, useSmartSpaces: Boolean): String {
        val space = if (useSmartSpaces) '\u200A' else ' '
        val hours = minutes / 60
        val days = (hours / 24).toInt()
        val hoursMod = (hours % 24).toInt()
        val minuteMod = (minutes % 60).toInt()

        return StringBuilder().apply {
            if (days > 0) append(days).append(' ').append(context.getString(R.string.carousel_journey_timeline_day)).append(' ')
            if (hoursMod > 0) append(hoursMod).append(context.getString(R.string.TTS_hour_short)).append(' ')
            // Zero minutes are written only when nothing was appended before. So 0 gives "0 min",
            // while 120 gives only the hour part, followed by its trailing space.
            if (minuteMod > 0 || (minuteMod == 0 && isEmpty())) append(minuteMod).append(space).append("min")
        }.toString()
    }

    fun parseIso8601Time(context: Context, iso8601Time: String): String {
        val duration = DurationIsoParser.parse(iso8601Time)
        return duration?.let {
            parseDuration(context, it, false)
        } ?: run {
            FirebaseCrashlytics.getInstance().log("Failed to parse ISO time $iso8601Time")
            ""
        }
    }
}
