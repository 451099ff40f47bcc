/*
 * Polls a timetable fetcher in a loop, fetching five days of departures for one stop and direction
 * every 30 seconds, and publishes each result through LiveData wrapped as Loading, Success or
 * Error. startTimeTableUpdates keeps one collection job: it cancels any earlier one, then collects
 * the polling flow only while the given lifecycle is at least STARTED. The nested Factory builds
 * the fetcher and its request executor so ViewModelProvider can create the view model.
 */
package no.brirotra.planner.timetable.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds
import no.brirotra.planner.communication.RequestExecutorFactory
import no.brirotra.planner.communication.BrirotraConnectionConfig
import no.brirotra.planner.stopgroups.domain.RouteDirection
import no.brirotra.planner.stopgroups.domain.Stop
import no.brirotra.planner.timetable.data.TimeTableFetcher
import no.brirotra.planner.timetable.domain.TimeTable
import no.brirotra.planner.utils.DataWrapper

class TimetableViewModel(private val timeTableFetcher: TimeTableFetcher) : ViewModel() {

    /**
     * Starts as Loading so observers see a loading state before the first fetch finishes; it is
     * written only by the collector below, which runs on viewModelScope's main dispatcher.
     */
    internal val _timeTable: MutableLiveData<DataWrapper<List<TimeTable>>> = MutableLiveData(DataWrapper.Loading())
    val timeTable: LiveData<DataWrapper<List<TimeTable>>> = _timeTable


    /**
     * Returns a flow that is used to fetch timetables every 30 seconds.
     */
    private fun getTimeTableFlow(stop: Stop, direction: RouteDirection): Flow<List<TimeTable>> {
        return flow {
            // The loop ends only when the collecting coroutine is cancelled or a fetch throws; the
            // exception reaches the downstream catch and ends the flow.
            while(true) {
                val dataSource = timeTableFetcher.fetchFiveDaysFromNow(stop, direction)
                emit(dataSource)
                // Cancellation also takes effect during this wait, because delay can be cancelled.
                delay(30.seconds)
            }
        }.flowOn(Dispatchers.IO) // Run this on the IO dispatcher
    }

    private var flowJob: Job? = null

    fun startTimeTableUpdates(stop: Stop, routeDirection: RouteDirection, lifecycle: Lifecycle) {
        // Cancelling first keeps a single polling loop active, so switching to another stop stops
        // updates for the old one.
        flowJob?.cancel() // Stop any previous updates

        flowJob = viewModelScope.launch {
            // flowWithLifecycle restarts the flow from scratch, with an immediate fetch, each time
            // the lifecycle re-enters STARTED; after catch sets Error the flow completes and
            // polling stays stopped until this method is called again.
            getTimeTableFlow(
                stop = stop,
                direction = routeDirection
            )
            .flowWithLifecycle(lifecycle = lifecycle, minActiveState = Lifecycle.State.STARTED)
            .catch { exception ->
                _timeTable.value = DataWrapper.Error(exception as Exception)
            }
            .collect { timetable ->
                _timeTable.value = DataWrapper.Success(timetable)
            }
        }
    }

    /**
     * Factory for passing the fetcher into the ViewModel.
     */
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Each create call builds a new executor and fetcher for the view model it returns.
            val executor = RequestExecutorFactory.create(BrirotraConnectionConfig())
            return TimetableViewModel(
                timeTableFetcher = TimeTableFetcher(executor)
            ) as T
        }
    }

}
