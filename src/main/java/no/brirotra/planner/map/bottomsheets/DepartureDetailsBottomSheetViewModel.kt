/*
 * Backs a departure-details bottom sheet by streaming passing times for one stop and route
 * direction into observable LiveData, and by reading or flipping a departure's favorite flag in a
 * local store. A single stored job holds the running stream, so starting a new stream or calling
 * cancelAllJobs stops the previous one first. Favorite operations run as separate coroutines in
 * viewModelScope and report back through callbacks. The nested factory builds the remote source,
 * repository and favorite store from a Context.
 */
package no.brirotra.planner.map.bottomsheets

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.communication.RequestExecutorFactory
import no.brirotra.planner.communication.BrirotraConnectionConfig
import no.brirotra.planner.departure.Departure
import no.brirotra.planner.departure.favorite.DepartureFavoriteStore
import no.brirotra.planner.map.bottomsheets.data.StopDetailsRemoteSource
import no.brirotra.planner.map.bottomsheets.data.StopDetailsRepo
import no.brirotra.planner.pathway.domain.StopPassingTime
import no.brirotra.planner.utils.DataWrapper

class DepartureDetailsBottomSheetViewModel(
    private val stopDetailsRepo: StopDetailsRepo,
    private val departureFavoriteStore: DepartureFavoriteStore
) : ViewModel() {
    /**
     * Null means no data yet or cleared, and cancelAllJobs resets it to null so observers can drop
     * stale times.
     */
    private val _stopPassingTimes = MutableLiveData<DataWrapper<List<StopPassingTime>>?>()
    val stopPassingTimes: LiveData<DataWrapper<List<StopPassingTime>>?> = _stopPassingTimes
    
    /**
     * Holds only the most recent stream job; favorite coroutines are not tracked here, so
     * cancelAllJobs does not stop them.
     */
    private var flowJob: Job? = null

    fun cancelAllJobs() {
        flowJob?.cancel()
        _stopPassingTimes.value = null
    }

    fun startStopPassingTimesUpdateFlow(stopIdentifier: String, routeDirectionIdentifier: String, lifecycle: Lifecycle) {
        // Cancelling first keeps two streams from writing into the same LiveData, for example when
        // the sheet switches to another stop.
        flowJob?.cancel()
        flowJob = viewModelScope.launch {
            // The repo flow is asked for a 30-second interval, and flowWithLifecycle pauses
            // collection while the lifecycle is below STARTED and restarts it when the lifecycle
            // returns.
            stopDetailsRepo.getStopPassingTimesFlow(
                stopIdentifier,
                routeDirectionIdentifier,
                30.toDuration(DurationUnit.SECONDS)
            )
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .catch { e ->
                    _stopPassingTimes.value = DataWrapper.Error(e as Exception)
                }
                .collect {
                    // Values are assigned with setValue, which needs the main thread;
                    // viewModelScope runs on the main dispatcher.
                    _stopPassingTimes.value = it
                }
        }
    }

    /**
     * Retrieves the current favorite state of a departure and executes the provided action
     * on the main thread once the state is known.
     */
    fun getDepartureFavoriteStatus(departure: Departure, onStatus: (Boolean) -> Unit) {
        viewModelScope.launch {
            val isFavorite = departureFavoriteStore.isFavorite(departure)
            onStatus(isFavorite)
        }
    }

    /**
     * Looks up the current favorite state of a departure and toggles it.
     * The [onFavoriteUpdated] callback is invoked on the main thread once the operation is complete,
     * providing the toggled departure and its new favorite state.
     */
    fun toggleDepartureFavoriteState(
        departure: Departure,
        onFavoriteUpdated: (Departure, Boolean) -> Unit
    ) {
        viewModelScope.launch {
            // Reads the stored state first, then hands it to the overload below, which launches a
            // second coroutine for the write.
            val isCurrentlyFavorite = departureFavoriteStore.isFavorite(departure)
            toggleDepartureFavoriteState(departure, isCurrentlyFavorite, onFavoriteUpdated)
        }
    }

    /**
     * Toggles the favorite state of a departure if the current state is already known.
     */
    fun toggleDepartureFavoriteState(
        departure: Departure,
        isCurrentlyFavorite: Boolean,
        onFavoriteUpdated: (Departure, Boolean) -> Unit
    ) {
        viewModelScope.launch {
            if (isCurrentlyFavorite) {
                departureFavoriteStore.remove(departure)
                UsageTracking.trackFavoriteRemoved(UsageTracking.LabelId.FAVORITE_TYPE_ROUTE_DIRECTION)
            } else {
                departureFavoriteStore.add(departure)
                UsageTracking.trackFavoriteRouteDirectionAdded(departure.routeDirection)
            }

            // Reports the inverse of the input rather than re-reading the store, so passing false
            // yields true.
            onFavoriteUpdated(departure, !isCurrentlyFavorite)
        }
    }

    class Factory(private val context: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The !! throws if the executor factory returns null.
            val requestExecutor = RequestExecutorFactory.create(BrirotraConnectionConfig())!!
            val stopDetailsRemoteSource = StopDetailsRemoteSource(requestExecutor)
            val stopDetailsRepo = StopDetailsRepo(stopDetailsRemoteSource)

            val departureFavoriteStore = DepartureFavoriteStore(context)

            // modelClass is not checked, so this factory always returns this view model cast to T.
            return DepartureDetailsBottomSheetViewModel(
                stopDetailsRepo,
                departureFavoriteStore
            ) as T
        }
    }
}
