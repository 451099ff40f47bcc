/*
 * Plans a route from the user's location to a city bike station and publishes the result to
 * observers. getRouteToBikeRentalStation starts a coroutine that calls getRouteToCityBike, which
 * runs planRoute on the IO dispatcher, then stores Success or Error in the LiveData. The nested
 * Factory builds the view model with its remote source.
 */
package no.brirotra.planner.map.bottomsheets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.brirotra.planner.communication.RequestExecutorFactory
import no.brirotra.planner.communication.BrirotraConnectionConfig
import no.brirotra.planner.map.bottomsheets.data.RouteToCityBikeRemoteSource
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan
import no.brirotra.planner.utils.DataWrapper

class CityBikeViewModel(
    private val routeToCityBikeRemoteSource: RouteToCityBikeRemoteSource
) : ViewModel() {

    /**
     * withContext moves the planRoute call onto Dispatchers.IO, then resumes the caller on its own
     * dispatcher with the result.
     */
    suspend fun getRouteToCityBike(
        currentLocation: LatLng,
        cityBikeLocation: LatLng
    ) = withContext(Dispatchers.IO) {
        routeToCityBikeRemoteSource.planRoute(currentLocation, cityBikeLocation)
    }

    private val _routeToBikeRentalStation = MutableLiveData<DataWrapper<List<TravelPlan>>>()
    val routeToBikeRentalStation: LiveData<DataWrapper<List<TravelPlan>>> get() = _routeToBikeRentalStation

    fun getRouteToBikeRentalStation(currentLocation: LatLng, cityBikeLocation: LatLng) {
        viewModelScope.launch {
            try {
                val travelPlan =
                    getRouteToCityBike(currentLocation, cityBikeLocation)
                // Setting value directly works because viewModelScope resumes on the main thread
                // after withContext returns.
                _routeToBikeRentalStation.value = DataWrapper.Success(travelPlan)
            } catch (e: Exception) {
                // Any exception from planning becomes an Error for observers instead of ending the
                // coroutine uncaught.
                _routeToBikeRentalStation.value = DataWrapper.Error(e)
            }
        }
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast is unchecked, so create returns a CityBikeViewModel whatever class is
            // requested.
            @Suppress("UNCHECKED_CAST")
            return CityBikeViewModel(
                RouteToCityBikeRemoteSource(RequestExecutorFactory.create(BrirotraConnectionConfig())!!)
            ) as T
        }
    }
}
