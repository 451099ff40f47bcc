/*
 * Holds the autocomplete settings and builds the list of request parameters, adding a focus point
 * from the device location or, if there is none, from fixed fallback coordinates. Each call works
 * on a new copy, so the stored defaults never change between calls.
 */
package no.brirotra.planner.clientconfig.domain

import android.location.Location

class AutocompleteConfig(
    val endpoint: String,
    val defaultParams: List<ClientConfigRequestParam>?,
    val debounceMillis: Int,
    val minimumChars: Int
) {
    fun getDefaultParamsWithLocation(location: Location?): List<ClientConfigRequestParam>? {
        // If defaultParams is null, every later step is skipped and null is returned, even when a
        // location is given.
        val updatedDefaultParams = defaultParams?.toMutableList()

        if (location != null) {
            // Old focus entries are removed first so that the location replaces them instead of
            // adding duplicates.
            updatedDefaultParams?.removeAll {
                it.name == FOCUS_POINT_LAT ||
                    it.name == FOCUS_POINT_LON
            }

            updatedDefaultParams?.add(
                ClientConfigRequestParam(FOCUS_POINT_LAT, "${location.latitude}")
            )
            updatedDefaultParams?.add(
                ClientConfigRequestParam(FOCUS_POINT_LON, "${location.longitude}")
            )
        } else { // Ensuring a fallback focus point is set when no location is given
            val hasLonDefaultParam =
                updatedDefaultParams?.find { it.name == FOCUS_POINT_LON } != null
            val hasLatDefaultParam =
                updatedDefaultParams?.find { it.name == FOCUS_POINT_LAT } != null

            // A complete configured lat/lon pair is kept as it is. If only one half is present,
            // for example only lat, that half is removed and both fallbacks are added, so lat and
            // lon always come from the same source.
            if (!hasLonDefaultParam || !hasLatDefaultParam) {
                updatedDefaultParams?.removeAll {
                    it.name == FOCUS_POINT_LAT || it.name == FOCUS_POINT_LON
                }

                updatedDefaultParams?.add(
                    ClientConfigRequestParam(FOCUS_POINT_LAT, FALLBACK_LAT)
                )
                updatedDefaultParams?.add(ClientConfigRequestParam(FOCUS_POINT_LON, FALLBACK_LON))
            }
        }

        return updatedDefaultParams
    }

    companion object {
        const val FOCUS_POINT_LAT = "focus.point.lat"
        const val FOCUS_POINT_LON = "focus.point.lon"

        const val FALLBACK_LAT = "60.458"
        const val FALLBACK_LON = "5.656753"
    }
}
