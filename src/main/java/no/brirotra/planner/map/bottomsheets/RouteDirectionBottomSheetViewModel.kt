/*
 * Loads the path for a selected route direction and exposes it as LiveData for a bottom sheet.
 * getPath puts a Loading state first, cancels any earlier fetch and runs the repo call in
 * viewModelScope. The result is paired with its map-ready form and published as Success, or as
 * Error if the call fails. fetchJob is shared state: each new request or cancelAllJobs cancels the
 * previous one. The nested Factory builds the config, executor, fetcher and repo chain.
 */
package no.brirotra.planner.map.bottomsheets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import java.util.concurrent.CancellationException

import no.brirotra.planner.communication.RequestExecutorFactory
import no.brirotra.planner.communication.BrirotraConnectionConfig
import no.brirotra.planner.map.bottomsheets.data.PathRepo
import no.brirotra.planner.map.domain.path.MapPathData
import no.brirotra.planner.pathway.PathFetcher
import no.brirotra.planner.pathway.domain.Path
import no.brirotra.planner.stopgroups.domain.RouteDirection
import no.brirotra.planner.utils.DataWrapper

class RouteDirectionBottomSheetViewModel(
    private val pathRepo: PathRepo,
) : ViewModel() {

    /**
     * Pairs the fetched Path with the MapPathData derived from it, so observers get both from a
     * single Success value.
     */
    data class PathModel(
        val path: Path,
        val mapData: MapPathData,
    )

    /**
     * Null means no request is active: cancelAllJobs clears it, and getPath replaces it with
     * Loading.
     */
    private val _path: MutableLiveData<DataWrapper<PathModel>?> = MutableLiveData()
    val path: LiveData<DataWrapper<PathModel>?> = _path

    private var fetchJob: Job? = null

    fun cancelAllJobs() {
        fetchJob?.cancel()
        // Clearing to null, rather than leaving the last value, lets observers tell a cancelled
        // sheet apart from a finished load.
        _path.value = null
    }

    fun getPath(routeDirection: RouteDirection) {
        _path.value = DataWrapper.Loading()

        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            try {
                val path = pathRepo.getPath(routeDirection)
                // The conversion runs inside the try, so a failure while building map data is
                // reported as Error just like a failed fetch.
                val mapPathData = with(MapPathData) { path.toMapPathData() }
                _path.value = DataWrapper.Success(PathModel(path, mapPathData))
            } catch (cex: CancellationException) {
                // A cancelled fetch only logs and never writes to _path, so the state set by the
                // newer getPath call or by cancelAllJobs stays in place.
                cex.printStackTrace()
            } catch (ex: Exception) {
                _path.value = DataWrapper.Error(ex)
            }
        }
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val brirotraConfig = BrirotraConnectionConfig()
            // The !! throws at creation time if the factory returns no executor.
            val requestExecutor = RequestExecutorFactory.create(brirotraConfig)!!
            val pathFetcher = PathFetcher(requestExecutor)
            val pathRepo = PathRepo(pathFetcher)

            return RouteDirectionBottomSheetViewModel(
                pathRepo = pathRepo,
            ) as T
        }
    }
}
