/*
 * Holds a distance in whole meters and formats it in meters or kilometers with a Norwegian locale
 * by default.
 */
package no.brirotra.planner.utils

import java.util.Locale

class Distance(private val meters: Int) {

    fun getDistanceInKiloMeters() = meters / METERS_PER_KM

    fun getDistanceInMeters() = meters

    /**
     * 1500 gives "1,5 km"; exactly 1000 gives "1000 m" because the check is strict; a negative
     * value such as the invalid -1 gives "".
     */
    fun toStringFormatted() = when {
        meters > METERS_PER_KM -> toStringInKiloMeters()
        meters >= 0 -> toStringInMeters()
        else -> ""
    }

    fun toStringInKiloMeters(locale: Locale = Locale("nb", "NO")) =
            String.format(locale, "%1.1f km", getDistanceInKiloMeters())

    fun toStringInMeters(locale: Locale = Locale("nb", "NO")) =
            String.format(locale, "%d m", getDistanceInMeters())

    companion object {
        private const val METERS_PER_KM = 1000.0
        private const val INVALID_DISTANCE = -1
        @JvmStatic
        fun fromString(distanceText:String) =
            Distance(distanceText.toIntOrNull() ?: INVALID_DISTANCE)
    }
}
