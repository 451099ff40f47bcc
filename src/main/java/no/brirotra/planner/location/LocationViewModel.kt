/*
 * Turns a LocationManager's update flow into one the UI can collect, publishing each distinct
 * location into LiveData along the way. The location field only changes while some coroutine
 * collects locationFlow, and the Factory builds the view model with a FusedLocationManager.
 */
package no.brirotra.planner.location

import android.content.Context
import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach

/**
 * Currently responsible for getting location updates, and notifying the UI about them
 */
class LocationViewModel(private val locationManager: LocationManager) : ViewModel() {

    private val _location = MutableLiveData<Location>()
    val location: LiveData<Location> = _location

    /**
     * Location updates that also publish each new location to [location]
     */
    val locationFlow: Flow<Location>
        get() {
            // Each read builds a new flow, so every collector registers its own updates and all of
            // them post to _location; postValue allows posting from any thread.
            return locationManager.getLocationFlow()
                .distinctUntilChanged()
                .onEach { location ->
                    _location.postValue(location)
                }
        }

    class Factory(private val context: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val locationManager = FusedLocationManager(context)

            @Suppress("UNCHECKED_CAST")
            return LocationViewModel(locationManager) as T
        }
    }
}
