/*
 * Wraps three route-direction sources behind suspend functions, and each function moves its call
 * onto ioDispatcher before running it. Text searches go to the query fetcher and location searches
 * to the nearby fetcher, while reads, saves and removals of recent directions go to local storage.
 * The class keeps no state of its own beyond the injected sources.
 */
package no.brirotra.planner.search.data

import android.location.Location
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.brirotra.planner.routedirections.facade.RouteDirectionNearByFetcher
import no.brirotra.planner.routedirections.facade.RouteDirectionQueryFetcher
import no.brirotra.planner.routedirections.storage.RecentRouteDirectionsStorage
import no.brirotra.planner.stopgroups.domain.RouteDirection

/**
 * Injecting a test dispatcher in place of the Dispatchers.IO default lets tests run these calls on
 * a controlled thread.
 */
class RouteDirectionRepo(
    private val routeDirectionFetcher: RouteDirectionQueryFetcher,
    private val nearbyDirectionFetcher: RouteDirectionNearByFetcher,
    private val localSource: RecentRouteDirectionsStorage,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun getRouteDirectionByQuery(query: String): List<RouteDirection> {
        return withContext(ioDispatcher) {
            routeDirectionFetcher.getByQuery(query)
        }
    }

    suspend fun getRecentlyUsedRouteDirections(): List<RouteDirection> {
        return withContext(ioDispatcher) {
            localSource.getRecentRouteDirections()
        }
    }

    suspend fun getRouteDirectionsNearby(location: Location): List<RouteDirection> {
        return withContext(ioDispatcher) {
            // Only latitude and longitude are passed on, so the other fields of Location never
            // reach the fetcher.
            nearbyDirectionFetcher.getNearby(location.latitude, location.longitude)
        }
    }

    suspend fun saveRecentRouteDirection(routeDirection: RouteDirection) {
        // The function suspends until the storage write returns, so the caller can reload recents
        // right after it.
        withContext(ioDispatcher) {
            localSource.saveRouteDirection(routeDirection)
        }
    }

    suspend fun removeRecentRouteDirection(routeDirection: RouteDirection) {
        withContext(ioDispatcher) {
            localSource.remove(routeDirection)
        }
    }
}
