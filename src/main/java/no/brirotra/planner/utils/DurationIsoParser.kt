/*
 * Turns an ISO 8601 duration text into a Duration, returning null and recording the failure to
 * Crashlytics when the input is null or does not fit the expected form.
 */
package no.brirotra.planner.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.regex.Pattern

object DurationIsoParser {

    /**
     * Null input is logged and returns null without being parsed.
     */
    @JvmStatic
    fun parse(durationInput: String?): Duration? =
        if (durationInput != null) parseIso8601Duration(durationInput)
        else FirebaseCrashlytics.getInstance().log("Cannot parse input duration = $durationInput").let { null }

    /**
     * Parses input strings on format P[n]DT[n]H[n]M[n]S.
     */
    private fun parseIso8601Duration(input: String) = try {
        var days = 0L
        var hours = 0L
        var minutes = 0L
        var seconds = 0L

        // Groups: 1 sign, 2 days, 3 the whole T part, 4 hours, 5 minutes, 6 whole seconds, 7 the
        // fraction of seconds, which is never read. Matching ignores case, so "pt5m" is accepted.
        val PATTERN = "([-+]?)P(?:([-+]?[0-9]+)D)?(T(?:([-+]?[0-9]+)H)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)(?:[.,]([0-9]{0,9}))?S)?)?"

        val m = Pattern.compile(PATTERN, Pattern.CASE_INSENSITIVE).matcher(input)

        // Rejects a T with nothing after it, as in "P1DT", since group 3 is then just "T".
        if (!(m.matches() && T != m.group(3)))
            throw IllegalArgumentException("Error parsing duration ISO input: $input")

        val negate: Boolean = "-" == m.group(1)
        val dayMatch = m.group(2)
        val hourMatch = m.group(4)
        val minuteMatch = m.group(5)
        val secondMatch = m.group(6)

        // A bare "P" matches the pattern but has no parts, so it is rejected here; "PT1H30M" gives
        // hours 1 and minutes 30.
        val duration =
            if (dayMatch != null || hourMatch != null || minuteMatch != null || secondMatch != null) {
                if (dayMatch != null) days = dayMatch.replace(D, "").toLong()
                if (hourMatch != null) hours = hourMatch.replace(D,"").toLong()
                if (minuteMatch != null) minutes = minuteMatch.replace(D,"").toLong()
                if (secondMatch != null) seconds = secondMatch.replace(D,"").toLong()

                Duration(days, hours, minutes, seconds)
            } else
                throw IllegalArgumentException("Error parsing duration ISO input: $input")

        if (negate)
            duration // negative durations are not supported
        else
            duration
    } catch (e: Exception) {
        // Any failure here, including a number too large for Long, is logged with the input as a
        // custom key and turned into null.
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().setCustomKey("InputDurationISOString", input)
        FirebaseCrashlytics.getInstance().recordException(e)
        null
    }

    private const val T = "T"
    private const val D = "D"
}
