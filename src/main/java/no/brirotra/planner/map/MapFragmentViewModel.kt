/*
 * Holds the state behind a map screen: lists of bike rental stations, scooters, parkings and stop
 * groups, the map type, and a stack of map use cases that decide what the screen shows. Each list
 * lives in a MutableLiveData exposed as read-only LiveData and wrapped in DataWrapper success or
 * error. Loads run in viewModelScope, and a per-source Job field lets a new load cancel the
 * previous one. Use cases go through mapUseCaseBackStack, and each change publishes the stack's
 * answer through useCase. lastCameraPosition must be set before getScooters fetches anything, and
 * the nested Factory wires the data managers from a Context.
 */
package no.brirotra.planner.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import no.brirotra.planner.communication.RequestExecutorFactory
import no.brirotra.planner.communication.BrirotraConnectionConfig
import no.brirotra.planner.map.bottomsheets.presentation.MapBottomSheet
import no.brirotra.planner.map.bottomsheets.presentation.citybikes.CityBikeBottomSheet
import no.brirotra.planner.map.bottomsheets.presentation.departure.DepartureDetailsBottomSheet
import no.brirotra.planner.map.bottomsheets.presentation.parking.ParkingBottomSheet
import no.brirotra.planner.map.bottomsheets.presentation.routedirection.RouteDirectionBottomSheet
import no.brirotra.planner.map.bottomsheets.presentation.scooters.ScooterBottomSheet
import no.brirotra.planner.map.bottomsheets.presentation.stopgroup.StopGroupDetailsBottomSheet
import no.brirotra.planner.map.data.BikeRentalStationDataManager
import no.brirotra.planner.map.data.BikeRentalStationFetcher
import no.brirotra.planner.map.data.BikeRentalStationPreferencesStore
import no.brirotra.planner.map.data.ScooterDataManager
import no.brirotra.planner.map.data.ScooterFetcher
import no.brirotra.planner.map.data.ScooterPreferencesStore
import no.brirotra.planner.map.domain.BikeRentalStation
import no.brirotra.planner.map.domain.MapUseCase
import no.brirotra.planner.map.domain.MapUseCaseBackStack
import no.brirotra.planner.map.domain.Scooter
import no.brirotra.planner.map.domain.ScooterOperator
import no.brirotra.planner.parkings.domain.Parking
import no.brirotra.planner.parkings.storage.ParkingCache
import no.brirotra.planner.parkings.storage.ParkingPreferencesStore
import no.brirotra.planner.parkings.sync.ParkingDataManager
import no.brirotra.planner.parkings.sync.ParkingFetcher
import no.brirotra.planner.stopgroups.domain.StopGroup
import no.brirotra.planner.stopgroups.sync.StopGroupCache
import no.brirotra.planner.stopgroups.sync.service.StopGroupSyncManager
import no.brirotra.planner.utils.DataWrapper
import no.brirotra.planner.utils.MapType
import no.brirotra.planner.utils.MapTypeStore

/**
 * ioDispatcher defaults to Dispatchers.IO and is used only for the stop group cache read, so
 * another dispatcher can be passed in at construction.
 */
class MapFragmentViewModel (
    private val bikeRentalStationDataManager: BikeRentalStationDataManager,
    internal val scooterDataManager: ScooterDataManager,
    private val parkingDataManager: ParkingDataManager,
    private val stopGroupCache: StopGroupCache,
    private val googleMapTypeStore: MapTypeStore,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    /**
     * Each job field holds the latest load for one data source, and the matching load method
     * cancels it before starting a new one, so one load per source runs from these methods at a
     * time.
     */
    private var bikeRentalStationsFlowJob: Job? = null
    private var scootersFlowJob: Job? = null
    private var parkingFlowJob: Job? = null

    /**
     * _bikeRentalStations, _scooters and _parkings are internal rather than private, so code in
     * the same module can write them directly as well as through the methods here.
     */
    internal val _bikeRentalStations = MutableLiveData<DataWrapper<List<BikeRentalStation>>>()
    val bikeRentalStations: LiveData<DataWrapper<List<BikeRentalStation>>> = _bikeRentalStations

    internal val _scooters = MutableLiveData<DataWrapper<List<Scooter>>>()
    val scooters: LiveData<DataWrapper<List<Scooter>>> = _scooters
    private val _stopGroups = MutableLiveData<DataWrapper<List<StopGroup>>>()
    val stopGroups: LiveData<DataWrapper<List<StopGroup>>> = _stopGroups

    internal val _parkings = MutableLiveData<DataWrapper<List<Parking>>>()
    val parkings: LiveData<DataWrapper<List<Parking>>> = _parkings

    /**
     * Starts as bounds from (0,0) to (0,0), a single point, so visibleParkings can match only a
     * parking exactly there until setMapBounds supplies the real viewport.
     */
    private val _mapBounds = MutableLiveData(LatLngBounds(LatLng(0.0, 0.0), LatLng(0.0, 0.0)))

    /**
     * Recomputed only when _mapBounds changes: it reads the current parkings value once per
     * bounds, so a later parkings update shows here only after the next setMapBounds. Bounds
     * around a city keep only parkings whose latitude and longitude fall inside that rectangle.
     */
    val visibleParkings: LiveData<List<Parking>> = _mapBounds.switchMap { bounds ->
        liveData {
            // Use the existing parkings LiveData value
            val parkingsData = parkings.value
            if (parkingsData is DataWrapper.Success) {
                emit(parkingsData.data.filter { parking ->
                    bounds.contains(LatLng(parking.latitude, parking.longitude))
                })
            } else {
                // Parkings that are in error or not loaded yet (value null) both give an empty
                // list.
                emit(emptyList())
            }
        }
    }


    private val _mapType = MutableLiveData<MapType>()
    val mapType: LiveData<MapType> = _mapType

    /**
     * The initial Default is set directly and does not pass through mapUseCaseBackStack.
     */
    private val _useCase = MutableLiveData<MapUseCase>(MapUseCase.Default)
    val useCase: LiveData<MapUseCase> = _useCase

    private val mapUseCaseBackStack = MapUseCaseBackStack()

    /**
     * Written by the caller as the camera moves; getScooters reads it for the zoom check and does
     * nothing while it is null.
     */
    var lastCameraPosition: CameraPosition? = null

    /**
     * Disabled parking shows as a successful empty list rather than an error, as
     * setBikeRentalEnabled does for bike stations.
     */
    private fun clearParkings() {
        _parkings.value = DataWrapper.Success(emptyList())
    }

    /**
     * Runs the cache read on ioDispatcher and resumes on the caller's dispatcher, so
     * loadStopGroups can then set LiveData.value on the main thread.
     */
    private suspend fun getAllStopGroups(): List<StopGroup> {
        return withContext(ioDispatcher) {
            stopGroupCache.getAll()
        }
    }

    /**
     * Pops only when the top entry is of clazz, then re-adds whatever is now on top so useCase
     * observers get the screen underneath. Leaving a scooter, city bike or parking detail opened
     * inside a travel plan puts back a new ShowTravelPlan with the same travelPlanMapData and
     * false as second argument instead of the stored instance.
     */
    private fun popTopUseCaseIfType(clazz: Class<out MapUseCase>) {
        if (mapUseCaseBackStack.popTopUseCaseIfType(clazz)) {
            val currentUseCase = mapUseCaseBackStack.currentUseCase
            if (currentUseCase is MapUseCase.ShowTravelPlan && (clazz == MapUseCase.ShowScooterInTravelPlan::class.java || clazz == MapUseCase.ShowCityBikeInTravelPlan::class.java || clazz == MapUseCase.ShowParkingInTravelPlan::class.java)) {
                _useCase.value = mapUseCaseBackStack.addUseCase(
                    MapUseCase.ShowTravelPlan(
                        currentUseCase.travelPlanMapData,
                        false,
                    )
                )
            } else {
                _useCase.value = mapUseCaseBackStack.addUseCase(currentUseCase)
            }
        }
    }

    /**
     * Empties the stack and restarts it from Default, so mapUseCaseBackStackContainsTravelPlan
     * answers from a fresh stack afterwards.
     */
    fun clearUseCase() {
        mapUseCaseBackStack.clear()
        _useCase.value = mapUseCaseBackStack.addUseCase(MapUseCase.Default)
    }

    /**
     * Scooters load once per call, not as a stream; the optional delay lets rapid camera moves
     * collapse, since each call cancels the previous job before its delay ends.
     */
    fun getScooters(target: LatLng, delay: Duration = 0.seconds) {
        // only fetch scooters when the camera position is known and zoom is close enough
        val cameraPosition = lastCameraPosition ?: return
        // A zoom of 15.5 returns at once and keeps the old scooter list; 16 or more fetches.
        if (cameraPosition.zoom < 16f) return

        scootersFlowJob?.cancel()
        scootersFlowJob = viewModelScope.launch {
            delay(delay)
            try {
                val scooters = scooterDataManager.getScooterUpdates(target)
                _scooters.value = DataWrapper.Success(scooters)
            } catch (e: CancellationException) {
                e.printStackTrace()
            } catch (e: Exception) {
                _scooters.value = DataWrapper.Error(e)
            }
        }
    }

    fun isBikeRentalFeatureEnabled(): Boolean {
        return bikeRentalStationDataManager.isFeatureEnabled()
    }

    fun isParkingFeatureEnabled(): Boolean {
        return parkingDataManager.isFeatureEnabled()
    }

    /**
     * True only when bike rental, every scooter operator and parking are all on; any one disabled
     * makes it false.
     */
    fun isSettingsDefault(): Boolean {
        return isBikeRentalFeatureEnabled() &&
                scooterDataManager.areAllScootersEnabled() &&
                isParkingFeatureEnabled()
    }

    fun loadMapType() {
        _mapType.value = currentMapType()
    }

    fun mapUseCaseBackStackContainsTravelPlan(): Boolean {
        return mapUseCaseBackStack.stackContainsTravelPlan()
    }

    /**
     * Each sheet maps to the use case type it shows. For city bike, scooter and parking the plain
     * type is tried first, then the travel-plan variant; each pop checks the top after the
     * previous one, so both pop only if both types are stacked in that order.
     */
    fun popUseCaseByBottomSheet(bottomSheet: MapBottomSheet) {
        when (bottomSheet) {
            is StopGroupDetailsBottomSheet -> popTopUseCaseIfType(MapUseCase.ShowStopGroup::class.java)
            is DepartureDetailsBottomSheet -> popTopUseCaseIfType(MapUseCase.ShowDepartureDetails::class.java)
            is RouteDirectionBottomSheet -> popTopUseCaseIfType(MapUseCase.ShowRouteDirection::class.java)
            is CityBikeBottomSheet -> {
                popTopUseCaseIfType(MapUseCase.ShowCityBike::class.java)
                popTopUseCaseIfType(MapUseCase.ShowCityBikeInTravelPlan::class.java)
            }
            is ScooterBottomSheet -> {
                popTopUseCaseIfType(MapUseCase.ShowScooter::class.java)
                popTopUseCaseIfType(MapUseCase.ShowScooterInTravelPlan::class.java)
            }
            is ParkingBottomSheet -> {
                popTopUseCaseIfType(MapUseCase.ShowParking::class.java)
                popTopUseCaseIfType(MapUseCase.ShowParkingInTravelPlan::class.java)
            }
        }
    }

    /**
     * The setting is saved before loading, so getBikeRentalStations runs against a manager that is
     * already enabled.
     */
    fun setBikeRentalEnabled(isEnabled: Boolean, lifecycle: Lifecycle) {
        bikeRentalStationDataManager.setBikeRentalEnabled(isEnabled)
        if (isEnabled) {
            getBikeRentalStations(lifecycle)
        } else {
            _bikeRentalStations.value = DataWrapper.Success(emptyList())
        }
    }

    fun setMapBounds(bounds: LatLngBounds) {
        _mapBounds.value = bounds
    }


    /**
     * Persists the choice before publishing it, so currentMapType and loadMapType later return the
     * same value.
     */
    fun setMapType(mapType: MapType) {
        googleMapTypeStore.setMapType(mapType)
        _mapType.value = mapType
    }

    /**
     * Disabling cancels an in-flight parking load before clearing, so a late result cannot
     * overwrite the empty list.
     */
    suspend fun setParkingEnabled(boolean: Boolean) {
        parkingDataManager.setParkingEnabled(boolean)
        if (boolean)
            getParkings()
        else {
            parkingFlowJob?.cancel()
            clearParkings()
        }
    }

    fun setScooterOperators(operator: ScooterOperator) {
        scooterDataManager.setEnabledScooterOperators(operator)
    }

    fun setUseCase(useCase: MapUseCase) {
        _useCase.value = mapUseCaseBackStack.addUseCase(useCase)
    }

    /**
     * An error extra becomes DataWrapper.Error, with a fixed message when the extra's string is
     * null; without the extra the stop groups are reloaded from the cache.
     */
    fun stopGroupSyncCompleted(intent: Intent) {
        if (intent.hasExtra("EXTRA_ERROR_MESSAGE")) {
            val errorMessage = intent.getStringExtra("EXTRA_ERROR_MESSAGE")
            _stopGroups.value = DataWrapper.Error(Exception(errorMessage ?: "Unknown sync error"))
        } else {
            loadStopGroups()
        }
    }

    /**
     * Enqueues on every call; whether a sync actually runs is left to StopGroupSyncManager.
     */
    fun triggerStopGroupSyncIfNeeded(activity: Activity) {
        StopGroupSyncManager.enqueueWork(activity)
    }

    /**
     * Collects continuously: the manager's flow is given 30 seconds, and flowWithLifecycle stops
     * collecting below STARTED and restarts on STARTED. An error is published as DataWrapper.Error
     * and ends the flow, so updates stop until this is called again.
     */
    fun getBikeRentalStations(lifecycle: Lifecycle) {
        bikeRentalStationsFlowJob?.cancel()
        bikeRentalStationsFlowJob = viewModelScope.launch {
            bikeRentalStationDataManager.getCityBikeStationUpdates(30.seconds)
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .catch { e ->
                    _bikeRentalStations.value = DataWrapper.Error(e as Exception)
                }
                .collect { bikeRentalStations ->
                    _bikeRentalStations.value = DataWrapper.Success(bikeRentalStations)
                }
        }
    }

    fun currentMapType() = googleMapTypeStore.getMapType()

    /**
     * Suspend only by signature: it launches the work and returns without waiting for the result.
     */
    suspend fun getParkings() {
        // Cancel any existing parking job
        parkingFlowJob?.cancel()

        parkingFlowJob = viewModelScope.launch {
            // The feature check runs inside the job, so with the feature disabled _parkings keeps
            // its current value.
            if (!isParkingFeatureEnabled()) {
                return@launch
            }

            try {
                // first() takes only the first emission and then cancels the update flow, so this
                // is a one-shot load.
                val parkings = parkingDataManager.getParkingUpdates().first()
                _parkings.value = DataWrapper.Success(parkings)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                _parkings.value = DataWrapper.Error(e as Exception)
            }

        }
    }

    /**
     * Any exception from the cache read is published as DataWrapper.Error instead of reaching
     * viewModelScope.
     */
    fun loadStopGroups() {
        viewModelScope.launch {
            try {
                val stopGroups = getAllStopGroups()
                _stopGroups.value = DataWrapper.Success(stopGroups)
            } catch (e: Exception) {
                _stopGroups.value = DataWrapper.Error(e)
            }
        }
    }

    /**
     * Builds one request executor shared by the bike, scooter and parking fetchers, pairs each
     * fetcher with its Context-backed preferences store, and returns a MapFragmentViewModel
     * whatever modelClass asks for.
     */
    class Factory(private val context: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The !! makes creation throw a NullPointerException if RequestExecutorFactory returns
            // null.
            val brirotraRequestExecutor = RequestExecutorFactory.create(BrirotraConnectionConfig())!!
            val bikeRentalStationsRemoteDataSource = BikeRentalStationFetcher(brirotraRequestExecutor)
            val bikeRentalStationsLocalDataSource = BikeRentalStationPreferencesStore(context)
            val bikeRentalStationsRepository = BikeRentalStationDataManager(
                bikeRentalStationsLocalDataSource,
                bikeRentalStationsRemoteDataSource
            )
            val scooterDataSource = ScooterFetcher(brirotraRequestExecutor)
            val scooterLocalDataSource = ScooterPreferencesStore(context)
            val scooterRepository = ScooterDataManager(scooterLocalDataSource, scooterDataSource)
            val parkingDataSource = ParkingFetcher(brirotraRequestExecutor)
            val parkingLocalDataSource = ParkingPreferencesStore(context)
            val parkingCache = ParkingCache.getInstance(context)
            val parkingRepository = ParkingDataManager(parkingLocalDataSource, parkingDataSource, parkingCache)
            val stopGroupCache = StopGroupCache.getInstance(context)
            val googleMapTypeStore = MapTypeStore(context)

            return MapFragmentViewModel(
                bikeRentalStationsRepository,
                scooterRepository,
                parkingRepository,
                stopGroupCache,
                googleMapTypeStore
            ) as T
        }
    }
}
