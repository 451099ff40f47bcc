/*
 * Orders search hits so that places sharing a description sit next to each other, with groups kept
 * in the order their first member appeared and stop groups leading inside each group. Example: [A
 * POI "Oslo", B stop group "Bergen", C stop group "Oslo"] gives groups Oslo [A, C] and Bergen [B],
 * so the output is [C, A, B].
 */
package no.brirotra.planner.routeplanner.search

import no.brirotra.planner.routeplanner.place.Place
import no.brirotra.planner.routeplanner.place.PlaceType

class PlacesSortHelper {

    inner class PlaceByDescription(
        var description: String?,
        var places: MutableList<Place>
    )

    fun sortPlacesByDescription(places: List<Place>): List<Place> {
        val placesByDescriptions: MutableList<PlaceByDescription> = ArrayList()
        for (p in places) {
            var added = false
            // Groups hold distinct descriptions, so at most one group matches. Two null
            // descriptions compare equal and share a group. The linear scan over groups makes
            // grouping quadratic in the worst case.
            for (pd in placesByDescriptions) {
                if (p.description == pd.description) {
                    pd.places.add(p)
                    added = true
                }
            }
            if (!added) {
                placesByDescriptions.add(
                    PlaceByDescription(p.description, mutableListOf(p))
                )
            }
        }
        val result: MutableList<Place> = ArrayList()
        for (placeByDescription in placesByDescriptions) {
            // Stop groups go before other places with the same description
            placeByDescription.places.sortWith(object : Comparator<Place> {
                override fun compare(p1: Place, p2: Place): Int {
                    if (p1.type == PlaceType.STOP_GROUP && p2.type != PlaceType.STOP_GROUP) {
                        return -1
                    }
                    if (p2.type == PlaceType.STOP_GROUP && p1.type != PlaceType.STOP_GROUP) {
                        return 1
                    }
                    return 0
                }
            })
            result.addAll(placeByDescription.places)
        }
        return result
    }
}
