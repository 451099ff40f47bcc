/*
 * Moves the fetch of a route direction's path onto a background dispatcher, so suspending callers
 * do not block their own thread.
 */
package no.brirotra.planner.map.bottomsheets.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.brirotra.planner.pathway.PathFetcher
import no.brirotra.planner.pathway.domain.Path
import no.brirotra.planner.stopgroups.domain.RouteDirection

class PathRepo(
    private val remoteSource: PathFetcher,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Get path to the route direction.
     */
    suspend fun getPath(direction: RouteDirection): Path = withContext(ioDispatcher) {
        // Only a thread of ioDispatcher waits here; the dispatcher defaults to Dispatchers.IO
        // unless the constructor is given another.
        remoteSource.fetchWithoutStop(direction)
    }
}
