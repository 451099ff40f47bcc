/*
 * Picks a point in the middle of a polyline of coordinates, used for placing an icon on it. Fewer
 * than two points give null. Exactly two give the centre of their bounding box. Three or more give
 * the point halfway along the total spherical length, interpolated linearly in latitude and
 * longitude inside the segment where that halfway distance falls.
 */
package no.brirotra.planner.map.domain.path

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import com.google.maps.android.SphericalUtil

object MiddlePointTools {
    fun findMiddlePoint(latLngList: List<LatLng>): LatLng? {
        return when (latLngList.size) {
            // With no segment there is no middle, so callers receive null and draw nothing.
            0, 1 -> null
            2 -> LatLngBounds.builder()
                    .include(latLngList.first())
                    .include(latLngList.last())
                    .build()
                    .center
            else -> calculateMiddlePoint(latLngList)
        }
    }

    // Finds the point halfway along the polyline, measured by distance
    private fun calculateMiddlePoint(list: List<LatLng>): LatLng? {
        var accumulatedLength = 0.0
        // distances[i] is the metre length of the segment from point i to point i+1, so it has one
        // entry fewer than the list, while accumulatedLength sums them all.
        val distances = list.withIndex().mapNotNull { (index, latLng) ->
            if (index < list.size - 1) {
                val distance = SphericalUtil.computeDistanceBetween(latLng, list[index + 1])
                accumulatedLength += distance
                return@mapNotNull distance

            }
            null
        }

        val half = accumulatedLength / 2

        var length = 0.0
        for ((i) in list.withIndex()) {
            if (i == list.size - 1) {
                break
            }
            val dist = distances[i];
            length += dist;

            if (length >= half) {
                // This is the fraction of the current segment needed to reach half. Example:
                // segments of 100 and 300 m give a total of 400 and a half of 200. The second
                // segment brings length to 400, so delta = (200 - 400 + 300) / 300 = 1/3, a third
                // of the way along it.
                val delta = (half - length + dist) / dist
                val lat0 = list[i].latitude
                val lng0 = list[i].longitude
                val lat1 = list[i + 1].latitude
                val lng1 = list[i + 1].longitude
                val newLat = lat0 + delta * (lat1 - lat0)
                val newLng = lng0 + delta * (lng1 - lng0)
                return LatLng(newLat, newLng);
            }

        }
        return null
    }
}
