/*
 * Turns route-planner events into usage-tracking calls. Places are described by their full
 * description, or by a fixed label for the user's own location. Result counts are reported as
 * strings.
 */
package no.brirotra.planner.analytics

import android.os.Bundle
import no.brirotra.planner.routeplanner.place.Place
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan

class TrackerHelperTravelPlan {

    private fun placeDescription(place: Place): String {
        return if (place.isMyLocation) "Min posisjon" else place.fullDescription
    }

    /**
     * Sends the two place descriptions as SearchedFrom and SearchedTo bundle entries under the
     * given event name.
     */
    private fun trackFromTo(eventName: String, from: String, to: String) {
        val bundle = Bundle()
        bundle.putString("SearchedFrom", from)
        bundle.putString("SearchedTo", to)
        UsageTracking.trackAppAction(eventName, bundle)
    }

    /**
     * Favorite events are tagged with the "Travel" category.
     */
    fun trackFavoriteAdded() {
        UsageTracking.trackFavoriteAdded("Travel")
    }

    fun trackFavoriteRemoved() {
        UsageTracking.trackFavoriteRemoved("Travel")
    }

    fun trackLoadMoreExecuted(from: Place, to: Place) {
        trackFromTo("RoutePlannerLoadMore", placeDescription(from), placeDescription(to))
    }

    fun trackRoutePlannerLoadMoreSuccess(travelPlans: List<TravelPlan>?) {
        // A null list reports "0", the same as an empty one; three plans report "3".
        UsageTracking.trackAppAction("RoutePlannerLoadMoreSuccess", travelPlans?.size?.toString() ?: "0")
    }

    fun trackRoutePlannerSearchExecuted(from: Place, to: Place) {
        trackFromTo("RoutePlannerSearch", placeDescription(from), placeDescription(to))
    }

    fun trackRoutePlannerSearchFailed() {
        UsageTracking.trackAppAction("RoutePlannerSearchFailed")
    }

    fun trackRoutePlannerSearchSuccess(travelPlans: List<TravelPlan>?) {
        UsageTracking.trackAppAction("RoutePlannerSearchSuccess", travelPlans?.size?.toString() ?: "0")
    }

}
