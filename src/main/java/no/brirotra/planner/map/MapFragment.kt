/*
 * Hosts the app's main map screen: it holds a Google map, the marker and cluster managers drawn on
 * it, the bottom sheets, the toolbar and the location controls. Map state is driven by a
 * MapUseCase in a view model shared with the activity. Clicks, back presses and bottom-sheet
 * changes call setMapUseCase, and the useCase observer applies each value through
 * configureMapUseCase, which moves the camera, changes padding, toggles controls and clears or
 * draws paths. Map-bound managers are created lazily per GoogleMap by the perMap delegate, so none
 * of them may be read before onMapReady assigns map. View-model data (stations, scooters,
 * parkings, stop groups, map type) is observed on the view lifecycle and pushed into those
 * managers.
 */
package no.brirotra.planner.map

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.collections.MarkerManager
import kotlin.math.floor
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import no.brirotra.planner.R
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.databinding.MapFragmentBinding
import no.brirotra.planner.location.LocationPermissionManager
import no.brirotra.planner.location.LocationPermissionStore
import no.brirotra.planner.location.LocationViewModel
import no.brirotra.planner.main.MainActivity
import no.brirotra.planner.map.bottomsheets.domain.BottomSheetManager
import no.brirotra.planner.map.bottomsheets.domain.BottomSheetMapCoordinator
import no.brirotra.planner.map.bottomsheets.domain.BottomSheetState
import no.brirotra.planner.map.bottomsheets.presentation.MapBottomSheet
import no.brirotra.planner.map.domain.BikeRentalStation
import no.brirotra.planner.map.domain.CameraHelper
import no.brirotra.planner.map.domain.CityBikeClusterManager
import no.brirotra.planner.map.domain.CityBikeClusterVisibilityManager
import no.brirotra.planner.map.domain.MapHelper
import no.brirotra.planner.map.domain.MapUseCase
import no.brirotra.planner.map.domain.Scooter
import no.brirotra.planner.map.domain.ScooterClusterManager
import no.brirotra.planner.map.domain.ScooterClusterVisibilityManager
import no.brirotra.planner.map.domain.StopGroupClusterManager
import no.brirotra.planner.map.domain.StopGroupClusterVisibilityManager
import no.brirotra.planner.map.domain.directionindication.DirectionManager
import no.brirotra.planner.map.domain.directionindication.MyPositionButtonState
import no.brirotra.planner.map.domain.directionindication.SensorDirectionFinder
import no.brirotra.planner.map.domain.parking.ParkingMarkerManager
import no.brirotra.planner.map.domain.path.MapPathData
import no.brirotra.planner.map.domain.path.PathManager
import no.brirotra.planner.parkings.domain.Parking
import no.brirotra.planner.routeplanner.place.Place
import no.brirotra.planner.routeplanner.place.PlaceMarshaller
import no.brirotra.planner.stopgroups.domain.StopGroup
import no.brirotra.planner.utils.DataWrapper
import no.brirotra.planner.utils.ErrorHandler
import no.brirotra.planner.utils.MapType
import no.brirotra.planner.utils.PermissionHelper
import no.brirotra.planner.utils.getGoogleCompass
import no.brirotra.planner.utils.getGoogleWaterMark
import no.brirotra.planner.utils.safeNavigate
import no.brirotra.planner.utils.setGone
import no.brirotra.planner.utils.setVisible
import no.brirotra.planner.utils.toLatLng
import no.brirotra.planner.utils.view.StatusBarHelper

/**
 * Acts as the map's ready callback, as the bottom-sheet manager's parent and as the callback for
 * location permission results, so most of its behaviour runs from outside calls rather than from
 * its own lifecycle methods.
 */
class MapFragment : Fragment(), OnMapReadyCallback, BottomSheetManager.Parent, LocationPermissionManager.Callback {
    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws a NullPointerException if
     * it is read outside that window, for example from a late callback after the view is gone.
     */
    private var _binding: MapFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned only in onMapReady through setUpGoogleMaps; methods that can run earlier check
     * this::map.isInitialized before touching the map or any perMap manager.
     */
    internal lateinit var map: GoogleMap
    private lateinit var mapFragment: SupportMapFragment
    private lateinit var bottomSheetManager: BottomSheetManager

    /**
     * Created in setUpGoogleMaps and used by configureMapUseCase and the map listeners, all of
     * which run only after onMapReady.
     */
    private lateinit var bottomSheetMapCoordinator: BottomSheetMapCoordinator
    private lateinit var locationPermissionManager: LocationPermissionManager
    private lateinit var stopGroupUpdateReceiver: BroadcastReceiver
    /**
     * Kept so a later permission grant can cancel the running location collector before starting a
     * new one.
     */
    private var locationJob: Job? = null
    private lateinit var toolTipManager: ToolTipManager

    /**
     * Each manager is made on first access for the map at hand, and made again for each new map
     * (the view, and with it the map, is made anew when the user comes back to this screen). None
     * of them may be touched before onMapReady assigns map, or the lateinit access throws.
     */
    private val stopGroupClusterVisibilityManager by perMap {
        StopGroupClusterVisibilityManager(
            map = map,
            lowZoomHideThresholdExclusive = ZOOM_LEVEL_TO_SHOW_STOP_GROUP_CLUSTERS
        )
    }

    private val cityBikeClusterVisibilityManager by perMap {
        CityBikeClusterVisibilityManager(
            map = map,
            zoomThreshold = ZOOM_LEVEL_TO_SHOW_CITY_BIKE_CLUSTERS
        )
    }

    private val scooterClusterVisibilityManager by perMap {
        ScooterClusterVisibilityManager(
            map = map,
            zoomThreshold = ZOOM_LEVEL_TO_SHOW_DETAILED_ICONS
        )
    }

    private val errorHandler by lazy {
        ErrorHandler(requireContext())
    }

    /**
     * One MarkerManager per map, shared by the stop group, city bike, scooter, parking and path
     * managers so their marker collections live on the same map.
     */
    private val markerManager by perMap {
        MarkerManager(map)
    }

    private val locationViewModel: LocationViewModel by activityViewModels {
        LocationViewModel.Factory(requireContext())
    }

    internal val viewModel: MapFragmentViewModel by activityViewModels {
        MapFragmentViewModel.Factory(requireContext())
    }

    /**
     * Reading this the first time for a map also creates markerManager and
     * stopGroupClusterVisibilityManager through their own perMap delegates, so all three end up
     * bound to the same GoogleMap.
     */
    private val stopGroupClusterManager by perMap {
        StopGroupClusterManager(
            context = this,
            markerManager = markerManager,
            map = map,
            visibilityManager = stopGroupClusterVisibilityManager
        )
    }

    private val cityBikeClusterManager by perMap {
        CityBikeClusterManager(
            fragment = this,
            markerManager = markerManager,
            googleMap = map,
            viewModel = viewModel,
            clusterVisibilityManager = cityBikeClusterVisibilityManager
        )
    }

    private val scooterClusterManager by perMap {
        ScooterClusterManager(
            fragment = this,
            markerManager = markerManager,
            googleMap = map,
            clusterVisibilityManager = scooterClusterVisibilityManager
        )
    }

    private val pathManager by perMap {
        PathManager(
            mapFragment = this,
            googleMap = map,
            markerManager = markerManager
        )
    }

    /**
     * Wraps the handler as a plain callback; the Boolean that handleParkingMarkerClicked returns
     * is dropped here.
     */
    private val onParkingMarkerClicked: (Parking) -> Unit = { parking: Parking -> handleParkingMarkerClicked(parking) }

    private val parkingManager by perMap {
        ParkingMarkerManager(
            context = requireContext(),
            markerManager = markerManager,
            onMarkerClick = onParkingMarkerClicked
        )
    }

    // Buffered so that tryEmit from the camera move listener is not dropped while a collector is active
    private val cameraMoveEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Builds a new sensor-based direction finder along with each manager, so a new map also gets a
     * new finder.
     */
    private val directionManager by perMap {
        val finder = SensorDirectionFinder(requireContext())

        DirectionManager(
            context = requireContext(),
            googleMap = map,
            directionFinder = finder,
            updateMyPositionIcon = MyPositionIconUpdater(this)
        )
    }

    /**
     * Camera target used by moveToDefaultCameraPosition when there is neither a remembered camera
     * position nor a known location.
     */
    private val defaultLocation = LatLng(DEFAULT_LOCATION_LAT, DEFAULT_LOCATION_LNG)

    /** Like lazy, but the value is made again once map is another map than the one it was made for. */
    private fun <T> perMap(create: () -> T) = object : ReadOnlyProperty<MapFragment, T> {
        // Each property using perMap gets its own delegate object, so madeFor and value are kept
        // separately per property.
        private var madeFor: GoogleMap? = null
        private var value: T? = null

        override fun getValue(thisRef: MapFragment, property: KProperty<*>): T {
            // Compares by identity: on first access madeFor is null, so create runs; after the
            // view is rebuilt and onMapReady assigns a new GoogleMap, the next access creates a
            // fresh value bound to it. Reading map here throws if it is not yet assigned.
            if (madeFor !== map) {
                value = create()
                madeFor = map
            }
            // value is never null once created, because create has run at least once before this
            // line returns.
            @Suppress("UNCHECKED_CAST")
            return value as T
        }
    }

    companion object {
        private const val TAG = "MapFragment"
        private const val DEFAULT_ZOOM_LEVEL = 12.5f
        private const val MY_LOCATION_ZOOM_LEVEL = 16.0f
        private const val DEFAULT_LOCATION_LAT = 60.391911
        private const val DEFAULT_LOCATION_LNG = 5.32794
        /**
         * Argument key under which createMapUseCase stores the use case that getInitialMapUseCase
         * reads back.
         */
        private const val KEY_USE_CASE = "KEY_USE_CASE"
        /**
         * Zoom used when centering a single selected stop group that has no stop positions.
         */
        const val SELECTED_MARKER_ZOOM_LEVEL = 17.0f

        // Zoom levels
        const val ZOOM_LEVEL_TO_SHOW_STOP_GROUP_CLUSTERS = 12.9f
        const val ZOOM_LEVEL_TO_SHOW_STOP_GROUP_MARKERS = 14.5f
        const val ZOOM_LEVEL_TO_SHOW_STOP_GROUP_PLATFORMS = 15.5f
        const val ZOOM_LEVEL_TO_SHOW_CITY_BIKE_CLUSTERS = 14.4f
        const val ZOOM_LEVEL_TO_SHOW_CITY_BIKE_MARKERS = 15.5
        const val ZOOM_LEVEL_TO_SHOW_DETAILED_ICONS = 16.0f
        const val ZOOM_LEVEL_TO_SHOW_SCOOTER_DETAILED_ICONS = 17.5f
        const val ZOOM_LEVEL_TO_SHOW_PARKING_MARKERS = 16.0f
        const val ZOOM_LEVEL_CHANGE_HYSTERESIS = 0.1f
        const val SELECTED_SCOOTER_MARKER_ZOOM_LEVEL = 18.5f

        // Z-index
        const val STOP_GROUP_MARKER_Z_INDEX = 8f
        /**
         * Higher z-index draws on top, so the selected marker (9) sits above stop groups (8), city
         * bikes (7), scooters (6) and parkings (5).
         */
        const val SELECTED_MARKER_Z_INDEX = 9f
        const val CITY_BIKE_MARKER_Z_INDEX = 7f
        const val SCOOTER_MARKER_Z_INDEX = 6f
        const val PARKING_MARKER_Z_INDEX = 5f

        /**
         * Builds the fragment arguments holding the starting use case; MapUseCase must be
         * Serializable for putSerializable to accept it.
         */
        @JvmStatic
        fun createMapUseCase(mapUseCase: MapUseCase): Bundle {
            return Bundle().apply {
                putSerializable(KEY_USE_CASE, mapUseCase)
            }
        }
    }

    /**
     * Runs both when permission is newly granted and when an existing grant is confirmed; enabling
     * my-location here covers the case where the map was ready before permission arrived.
     */
    @SuppressLint("MissingPermission")
    override fun onLocationPermissionsGranted() {
        showMyLocationAndDirectionIfEnabled()

        binding.turnOnPositionButton.setGone()

        // Cancel any previous job
        locationJob?.cancel()
        // flowWithLifecycle stops collection while the fragment is below STARTED and resumes it
        // when it starts again; collection is on the fragment's lifecycleScope, not the view's.
        locationJob = lifecycleScope.launch {
            locationViewModel.locationFlow
                .flowWithLifecycle(lifecycle = lifecycle, minActiveState = Lifecycle.State.STARTED)
                .collect(LocationUpdateCollector<Location>(this@MapFragment))
        }
    }

    /**
     * The location button stays visible but its tap opens the go-to-settings dialog instead of
     * moving the camera, since permission cannot be requested again from the app.
     */
    override fun onLocationPermissionsPermanentlyDenied() {
        binding.turnOnPositionButton.setGone()
        binding.myLocationButton.setVisible()
        binding.myLocationButton.setTrailingButtonIcon(R.drawable.cp_position_button_permission_permanently_denied)
        binding.myLocationButton.setOnClickListener {
            PermissionHelper.showGoToSettingsDialog(this)
        }
    }

    /**
     * Shows the turn-on button, whose tap asks for permission again; the location button is hidden
     * because there is no fix to move to.
     */
    override fun onLocationPermissionsDenied() {
        binding.turnOnPositionButton.setVisible()
        binding.turnOnPositionButton.setOnClickListener {
            locationPermissionManager.requestLocationPermissions()
        }
        binding.myLocationButton.setGone()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The permission and tooltip managers are created again with each view, so they always
        // refer to the current binding.
        _binding = MapFragmentBinding.inflate(inflater, container, false)

        locationPermissionManager = LocationPermissionManager(
            fragment = this,
            locationPermissionStore = LocationPermissionStore(requireContext()),
            locationPermissionCallback = this
        )
        toolTipManager = ToolTipManager(
            mapFragmentBinding = binding,
            toolTipsStore = ToolTipsStore(requireContext())
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bottom-sheet container's fragment must implement BottomSheetManager or this cast
        // throws.
        bottomSheetManager = binding.bottomSheetFragment.getFragment<Fragment>() as BottomSheetManager

        mapFragment = childFragmentManager.findFragmentById(R.id.mapContainerView) as SupportMapFragment
        // The map arrives later through onMapReady; everything below must therefore avoid the map
        // and the perMap managers.
        mapFragment.getMapAsync(this)

        configureBackPressDispatcher()
        configureToolbar()
        toolTipManager.configureToolTips()
        configureButtons()
        registerStopGroupBroadcastListener()
        setupToolbarForMapUseCase(getInitialMapUseCase())
        // Only registers the collector; events come from the camera move listener set in
        // onMapReady, so the managers it calls are not touched before the map exists.
        setupCameraMoveEvents()
    }

    override fun onDestroyView() {
        // Unregisters before the view is torn down, pairing with the registration in
        // onViewCreated.
        unregisterStopGroupBroadcastListener()
        super.onDestroyView()
        // Clearing the arguments makes a rebuilt view fall back to the view model's current use
        // case in getInitialMapUseCase instead of replaying the original starting use case.
        arguments?.clear()
        _binding = null
    }

    /**
     * Only updates the view model; the useCase observer then runs configureMapUseCase, so the map
     * changes follow the LiveData delivery, not this call.
     */
    override fun setMapUseCase(mapUseCase: MapUseCase) {
        viewModel.setUseCase(mapUseCase)
    }

    /**
     * Applies one use case to every part of the screen. Re-attaching the coordinator here undoes
     * the detach a user gesture causes in the camera-move-started listener.
     */
    private fun configureMapUseCase(mapUseCase: MapUseCase) {
        bottomSheetMapCoordinator.coordinatorIsAttached = true
        stopGroupClusterVisibilityManager.mapUseCase = mapUseCase
        cityBikeClusterVisibilityManager.mapUseCase = mapUseCase
        scooterClusterVisibilityManager.mapUseCase = mapUseCase
        setupToolbarForMapUseCase(mapUseCase)
        bottomSheetManager.setMapUseCase(mapUseCase)

        // Each branch picks nav bar and control button visibility, camera movement and path
        // handling. The in-travel-plan detail branches only adjust padding and camera, leaving the
        // travel plan's paths, nav bar and buttons as they were.
        when (mapUseCase) {
            is MapUseCase.ShowStopGroup -> {
                setNavBarVisibility(false)
                showMapControlButtons(false)
                moveMapToStopGroupPosition(mapUseCase.stopGroup, true)

                pathManager.clearPaths()
            }

            is MapUseCase.ShowTravelPlan -> {
                setNavBarVisibility(false)
                showMapControlButtons(true)
                deselectMarkers()
                // The travel plan decides through shouldMoveCamera whether the camera follows the
                // drawn plan.
                pathManager.drawTravelPlan(mapUseCase.travelPlanMapData, mapUseCase.shouldMoveCamera)
                bottomSheetMapCoordinator.clearMapBottomPadding()
            }

            is MapUseCase.ShowDepartureDetails -> {
                setNavBarVisibility(false)
                showMapControlButtons(false)
            }

            is MapUseCase.ShowRouteDirection -> {
                setNavBarVisibility(false)
                showMapControlButtons(false)
                moveToDefaultCameraPosition()
            }

            is MapUseCase.Default -> {
                setNavBarVisibility(true)
                showMapControlButtons(true)
                deselectMarkers()
                pathManager.clearPaths()
                bottomSheetMapCoordinator.clearMapBottomPadding()
            }

            is MapUseCase.ShowCityBike -> {
                setNavBarVisibility(false)
                showMapControlButtons(false)
                // Padding is set before the camera moves so the selected position is framed
                // against the area left above a half-height sheet.
                bottomSheetMapCoordinator.adjustMapPaddingForBottomSheetHeight(0.5f)
                animateCameraIfNeeded(
                    isUpdate = mapUseCase.isUpdate,
                    position = mapUseCase.bikeRentalStation.getPosition()
                )
                pathManager.clearPaths()
            }

            is MapUseCase.ShowScooter -> {
                setNavBarVisibility(false)
                showMapControlButtons(false)
                bottomSheetMapCoordinator.adjustMapPaddingForBottomSheetHeight(0.5f)
                animateCameraIfNeeded(
                    isUpdate = mapUseCase.isUpdate,
                    position = mapUseCase.scooter.position
                )
                pathManager.clearPaths()
            }

            is MapUseCase.ShowCityBikeInTravelPlan -> {
                bottomSheetMapCoordinator.adjustMapPaddingForBottomSheetHeight(0.5f)
                animateCameraIfNeeded(
                    isUpdate = mapUseCase.isUpdate,
                    position = mapUseCase.bikeRentalStation.getPosition()
                )
            }

            is MapUseCase.ShowScooterInTravelPlan -> {
                bottomSheetMapCoordinator.adjustMapPaddingForBottomSheetHeight(0.5f)
                animateCameraIfNeeded(
                    isUpdate = mapUseCase.isUpdate,
                    position = mapUseCase.scooter.position
                )
            }

            is MapUseCase.SelectStopGroupForRoutePlanner -> {
                setNavBarVisibility(false)
                showMapControlButtons(true)
                moveToDefaultCameraPosition()
                // Only this use case installs the long-press handler that turns any map point into
                // a route-planner place.
                configureMapLongClickListener()
                pathManager.clearPaths()
            }

            is MapUseCase.ShowParking -> {
                setNavBarVisibility(false)
                showMapControlButtons(false)
                bottomSheetMapCoordinator.adjustMapPaddingForBottomSheetHeight(0.5f)
                // Parking always passes isUpdate = false, so selecting a parking always moves the
                // camera.
                animateCameraIfNeeded(
                    isUpdate = false,
                    position = mapUseCase.parking.position
                )
                pathManager.clearPaths()
            }

            is MapUseCase.ShowParkingInTravelPlan -> {
                bottomSheetMapCoordinator.adjustMapPaddingForBottomSheetHeight(0.5f)
                animateCameraIfNeeded(
                    isUpdate = mapUseCase.isUpdate,
                    position = mapUseCase.parking.position
                )
            }
        }
    }

    /**
     * Skips the camera move for refreshed data (isUpdate = true), so a periodic data update of the
     * selected item does not pull the camera back. Every caller zooms to
     * SELECTED_SCOOTER_MARKER_ZOOM_LEVEL (18.5), including city bikes and parkings.
     */
    private fun animateCameraIfNeeded(isUpdate: Boolean, position: LatLng) {
        if (!isUpdate) {
            CameraHelper.animateCameraToPosition(
                map = map,
                latLng = position,
                zoom = SELECTED_SCOOTER_MARKER_ZOOM_LEVEL
            )
        }
    }

    /**
     * Order of precedence: the use case in the fragment arguments, then the one already in the
     * shared view model, then Default. After onDestroyView clears the arguments, only the last two
     * remain.
     */
    private fun getInitialMapUseCase(): MapUseCase {
        return arguments?.getSerializable(KEY_USE_CASE) as MapUseCase?
            ?: viewModel.useCase.value
            ?: MapUseCase.Default
    }

    /**
     * Bound to the view lifecycle scope, so the collector stops with the view and a new one starts
     * with each new view.
     */
    private fun setupCameraMoveEvents() {
        try {
            // debounce passes an event only after 500 ms without a newer one, so a continuous drag
            // triggers one onCameraMove round on the cluster managers after the camera pauses
            // rather than one per frame.
            cameraMoveEvents
                .debounce(500L)
                .onEach {
                    stopGroupClusterManager.onCameraMove()
                    cityBikeClusterManager.onCameraMove()
                    scooterClusterManager.onCameraMove()
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        } catch (e: Exception) {
        }
    }

    /**
     * Requires the host activity to be MainActivity; any other host makes the cast throw.
     */
    private fun setNavBarVisibility(visible: Boolean) {
        (requireActivity() as MainActivity).showNavBar(visible)
    }

    private fun setupToolbarForMapUseCase(mapUseCase: MapUseCase) {
        binding.mapToolbarView.setMapUseCase(mapUseCase)
        toolTipManager.setMapUseCase(mapUseCase)
    }

    private fun configureToolbar() {
        val mapToolbarView = binding.mapToolbarView

        StatusBarHelper.adjustTopMarginForStatusBar(mapToolbarView)
        // The search action navigates through safeNavigate with the current destination id and
        // marks the search tooltip dismissed.
        binding.mapToolbarView.bind(
            onBackClicked = { handleBackPressed() },
            onFavoriteClicked = { bottomSheetManager.onToolbarFavoriteClick() },
            onSearchButtonClicked = {
                  safeNavigate(findNavController(), R.id.action_map_to_route_planner, R.id.routePlannerFragment)
                  toolTipManager.setToolTipDismissed()
            }
        )
    }

    private fun configureBackPressDispatcher() {
        val backPressedDispatcher = requireActivity().onBackPressedDispatcher
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and a
        // new one is added with each new view.
        backPressedDispatcher.addCallback(viewLifecycleOwner) {
            handleBackPressed()
        }
    }

    /**
     * The bottom sheet gets the first chance to consume back; only when it declines is the map
     * screen popped and the use case reset to Default.
     */
    private fun handleBackPressed() {
        // If the back press was not handled by the bottom sheet
        if (!bottomSheetManager.handleBackPress()) {
            // Pop from map backstack
            findNavController().popBackStack()
            // Reset the use case to the default one
            viewModel.setUseCase(MapUseCase.Default)
        }
    }

    private fun configureMapLongClickListener() {
        // Long press builds a Place at the pressed coordinate and returns to the route planner
        // with it.
        map.setOnMapLongClickListener { latLng ->
            val place = MapHelper(requireContext()).createPlaceFromClickedLocation(latLng)
            navigateToRoutePlannerWithPlace(place)
            UsageTracking.trackAppAction("MapCustomPlaceLongClick")
        }
    }

    private fun navigateToRoutePlannerWithPlace(place: Place) {
        // Add selected place to back stack
        val navController = findNavController()
        val previousBackStackEntry = navController.previousBackStackEntry
        // The place is stored under "RESULT_PLACE" on the previous entry's saved state so that
        // destination can read it after the pop below.
        previousBackStackEntry?.savedStateHandle?.set("RESULT_PLACE", place)

        // Pop back to route planner
        navController.popBackStack()
        // Clears the use case after popping so the map does not reopen in the selection mode.
        viewModel.clearUseCase()
    }

    /**
     * Order matters: setUpGoogleMaps assigns map and creates the coordinator, which the use-case
     * observer registered in setUpViewModels needs when it applies the initial use case set just
     * before.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        setUpGoogleMaps(googleMap)
        setUpInitialMapUseCase()
        setUpClustering()
        setUpMapListeners()
        setUpViewModels()
        bottomSheetManager.onMapReady()
    }

    override fun onStart() {
        super.onStart()
        UsageTracking.trackScreenView(this)
    }

    override fun onResume() {
        super.onResume()
        locationPermissionManager.updatePermissionState()

        // onResume can run before the map callback arrives, so scooters are requested only once a
        // camera target exists.
        if (this::map.isInitialized) {
            viewModel.getScooters(map.cameraPosition.target)
        }
    }

    private fun setUpGoogleMaps(map: GoogleMap) {
        this.map = map

        // Reading pathManager here creates it through perMap, which is only allowed because map
        // was assigned on the line above.
        bottomSheetMapCoordinator = BottomSheetMapCoordinator(
            mapFragment = this,
            googleMap = this.map,
            pathManager = this.pathManager,
            mapUseCase = viewModel.useCase
        )

        moveToDefaultCameraPosition()

        // The built-in compass and map toolbar are turned off; the compass view is still
        // repositioned below by moveGoogleCompass.
        this.map.uiSettings.isCompassEnabled = false
        this.map.uiSettings.isMapToolbarEnabled = false

        // Covers the case where permission was granted before the map was ready;
        // onLocationPermissionsGranted covers the opposite order.
        showMyLocationAndDirectionIfEnabled()
        moveGoogleMapsWaterMark()
        moveGoogleCompass()
    }

    private fun setUpInitialMapUseCase() {
        setMapUseCase(getInitialMapUseCase())
    }

    /**
     * All three branches move without animation: the remembered target keeps its own zoom, the
     * current location uses zoom 16 and the default location zoom 12.5.
     */
    private fun moveToDefaultCameraPosition() {
        // Use remembered camera position (if available), else use my location (if available), else use default
        val lastPosition: CameraPosition? = viewModel.lastCameraPosition

        if (lastPosition != null) {
            CameraHelper.moveCameraToPosition(
                map = map,
                latLng = lastPosition.target,
                zoom = lastPosition.zoom
            )
        } else {
            val myLocation = locationViewModel.location.value

            if (myLocation != null) {
                CameraHelper.moveCameraToPosition(
                    map = map,
                    latLng = myLocation.toLatLng(),
                zoom = MY_LOCATION_ZOOM_LEVEL
                )
            } else {
                CameraHelper.moveCameraToPosition(
                    map = map,
                    latLng = defaultLocation,
                zoom = DEFAULT_ZOOM_LEVEL
                )
            }
        }
    }

    private fun deselectMarkers() {
        // The guard keeps the perMap managers from being created, and map from being read, before
        // onMapReady.
        if (this::map.isInitialized) {
            stopGroupClusterManager.deselectMarkers()
            cityBikeClusterManager.deselectMarkers()
            scooterClusterManager.deselectMarkers()
            parkingManager.deselectParkingMarker()
        }
    }

    /**
     * Each cluster click zooms in; each marker click goes to its own handler, which selects that
     * marker and deselects the other kinds.
     */
    private fun setUpClustering() {
        stopGroupClusterManager.setOnClusterClickListener { cluster ->
            onClusterClicked(cluster)
        }
        stopGroupClusterManager.markerCollection.setOnMarkerClickListener { marker -> handleOnStopGroupMarkerClicked(marker) }

        cityBikeClusterManager.setOnClusterClickListener { cluster ->
            onClusterClicked(cluster)
        }
        cityBikeClusterManager.markerCollection.setOnMarkerClickListener { marker -> handleOnCityBikeMarkerClicked(marker) }

        scooterClusterManager.setOnClusterClickListener { cluster ->
            onClusterClicked(cluster)
        }
        scooterClusterManager.markerCollection.setOnMarkerClickListener { marker -> handleScooterMarkerClicked(marker) }
    }

    /**
     * Adds two zoom levels and rounds down, for example zoom 13.7 becomes floor(15.7) = 15.0.
     * Returning true consumes the click so the map's default handling does not run.
     */
    private fun onClusterClicked(cluster: Cluster<*>): Boolean {
        // Zoom in towards the clicked cluster
        CameraHelper.animateCameraToPosition(map, cluster.position, floor(map.cameraPosition.zoom + 2f))

        return true
    }

    private fun handleOnStopGroupMarkerClicked(marker: Marker): Boolean {
        stopGroupClusterManager.onStopGroupMarkerClicked(marker)

        // Every marker in the stop group collection must carry a StopGroup tag, or this cast
        // throws.
        val stopGroup = marker.tag as StopGroup
        UsageTracking.trackStopSelected(stopGroup, false, false, true)

        // In route-planner selection mode the tapped stop group becomes the chosen place and the
        // screen returns; otherwise its details are shown.
        if (viewModel.useCase.value is MapUseCase.SelectStopGroupForRoutePlanner) {
            navigateToRoutePlannerWithPlace(PlaceMarshaller.toPlace(stopGroup))
        } else {
            setMapUseCase(MapUseCase.ShowStopGroup(stopGroup))
        }

        // Only the other marker kinds are deselected; the stop group selection was set by
        // onStopGroupMarkerClicked above.
        cityBikeClusterManager.deselectMarkers()
        scooterClusterManager.deselectMarkers()
        parkingManager.deselectParkingMarker()

        return true
    }

    private fun handleOnCityBikeMarkerClicked(marker: Marker): Boolean {
        // Every marker in the city bike collection must carry a BikeRentalStation tag, or this
        // cast throws.
        val bikeRentalStation = marker.tag as BikeRentalStation

        UsageTracking.trackAppAction(
            actionId = "MapCityBikeClicked",
            bundle = bundleOf(
                "CityBikeName" to bikeRentalStation.name
            )
        )

        cityBikeClusterManager.onCityBikeMarkerClicked(marker)
        stopGroupClusterManager.deselectMarkers()
        scooterClusterManager.deselectMarkers()
        parkingManager.deselectParkingMarker()

        // If a city bike is selected when route planner is visible in backstack,
        // do not replace the travel plan in bottom sheet.
        if (viewModel.mapUseCaseBackStackContainsTravelPlan()) {
            // isUpdate = false makes configureMapUseCase move the camera to the station.
            setMapUseCase(MapUseCase.ShowCityBikeInTravelPlan(bikeRentalStation, false))
        } else {
            setMapUseCase(MapUseCase.ShowCityBike(bikeRentalStation, false))
        }

        return true
    }

    private fun handleScooterMarkerClicked(marker: Marker): Boolean {
        // Every marker in the scooter collection must carry a Scooter tag, or this cast throws.
        val scooter = marker.tag as Scooter

        scooterClusterManager.onScooterMarkerClicked(marker)
        stopGroupClusterManager.deselectMarkers()
        cityBikeClusterManager.deselectMarkers()
        parkingManager.deselectParkingMarker()

        // If a scooter is selected when route planner is visible in backstack,
        // do not replace the travel plan in bottom sheet.
        if (viewModel.mapUseCaseBackStackContainsTravelPlan()) {
            setMapUseCase(MapUseCase.ShowScooterInTravelPlan(scooter, isUpdate = false))
        } else {
            setMapUseCase(MapUseCase.ShowScooter(scooter, isUpdate = false))
        }

        // We return true here so the default behavior of centering the marker is avoided
        return true
    }

    /**
     * Unlike the other marker handlers, this one does not select the parking marker itself and
     * leaves parkingManager's selection alone.
     */
    private fun handleParkingMarkerClicked(parking: Parking): Boolean {
        stopGroupClusterManager.deselectMarkers()
        cityBikeClusterManager.deselectMarkers()
        scooterClusterManager.deselectMarkers()

        // If a parking lot is selected when route planner is visible in backstack,
        // do not replace the travel plan in bottom sheet.
        if (viewModel.mapUseCaseBackStackContainsTravelPlan()) {
            setMapUseCase(MapUseCase.ShowParkingInTravelPlan(parking, false))
        } else {
            setMapUseCase(MapUseCase.ShowParking(parking))
        }

        // We return true here so the default behavior of centering the marker is avoided
        return true
    }

    /**
     * Override called by the bottom-sheet side; clears every path the path manager has drawn.
     */
    override fun clearPahts() {
        pathManager.clearPaths()
    }

    private fun setUpMapListeners() {
        // Detaching the coordinator on a user gesture keeps bottom-sheet changes from moving the
        // camera until configureMapUseCase re-attaches it; programmatic moves do not detach it.
        map.setOnCameraMoveStartedListener { reason: Int ->
            // Only react to camera moves started by a user gesture
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                bottomSheetMapCoordinator.coordinatorIsAttached = false
                bottomSheetManager.onMapCameraMove()
                directionManager.mapGestureDetected()
            }
        }

        // Called for every camera frame; with one buffered slot, tryEmit does not suspend, and the
        // debounce downstream keeps only the latest event.
        map.setOnCameraMoveListener {
            cameraMoveEvents.tryEmit(Unit)
        }

        // Runs once the camera stops. The remembered position set here is what
        // moveToDefaultCameraPosition restores later, even after the view is rebuilt.
        map.setOnCameraIdleListener {
            stopGroupClusterManager.onCameraIdle()
            cityBikeClusterManager.onCameraIdle()
            scooterClusterManager.onCameraIdle()
            // Stored in the activity-scoped view model, so it outlives this fragment's view.
            viewModel.lastCameraPosition = map.cameraPosition

            // When zoomed in, fetch scooters around the new camera target, debounced by 1 second
            if (map.cameraPosition.zoom >= ZOOM_LEVEL_TO_SHOW_DETAILED_ICONS) {
                viewModel.getScooters(target = map.cameraPosition.target, delay = 1.seconds)
            }

            // When zoomed in and no parking is selected, update the parking bounds; otherwise clear the markers when zoomed out
            if (map.cameraPosition.zoom >= ZOOM_LEVEL_TO_SHOW_PARKING_MARKERS) {
                // While a parking is selected the bounds are not updated, so the visible parking
                // markers, including the selected one, are not redrawn under it. Below zoom 16,
                // for example at 15.9, all parking markers are cleared.
                if (parkingManager.selectedParking == null) {
                    viewModel.setMapBounds(map.projection.visibleRegion.latLngBounds)
                }
            } else {
                parkingManager.clearParkingMarkers()
            }
        }

        map.setOnMapClickListener {
            onMapClick()
        }
    }

    /**
     * The use case is settled before markers are deselected, so the tap both closes any detail
     * state and removes marker highlights.
     */
    private fun onMapClick() {
        updateUseCaseIfNeededOnMapClick()
        deselectMarkers()
    }

    /**
     * Three outcomes: a detail opened on top of a travel plan pops back to the plan, the travel
     * plan, departure details and stop selection modes stay unchanged, and every other use case
     * returns to Default.
     */
    private fun updateUseCaseIfNeededOnMapClick() {
        val currentUseCase = viewModel.useCase.value

        if (currentUseCase is MapUseCase.ShowCityBikeInTravelPlan || currentUseCase is MapUseCase.ShowScooterInTravelPlan || currentUseCase is MapUseCase.ShowParkingInTravelPlan) {
            val bottomSheet = bottomSheetManager.getVisibleBottomSheet()

            if (bottomSheet != null) {
                // Pops only when a sheet is visible; with no visible sheet the use case is left as
                // it is.
                viewModel.popUseCaseByBottomSheet(bottomSheet)
            }
            return
        }

        if (currentUseCase is MapUseCase.ShowTravelPlan || currentUseCase is MapUseCase.ShowDepartureDetails || currentUseCase is MapUseCase.SelectStopGroupForRoutePlanner) {
            return
        }

        viewModel.setUseCase(MapUseCase.Default)
    }

    private fun setUpViewModels() {
        // LiveData delivers the current value on registration while the view is active, so the use
        // case set in onMapReady is applied here right away.
        viewModel.useCase.observe(viewLifecycleOwner) { useCase -> configureMapUseCase(useCase) }

        viewModel.bikeRentalStations.observe(viewLifecycleOwner) { bikeRentalStationsResult ->
            when (bikeRentalStationsResult) {
                is DataWrapper.Success -> updateCityBikeStations(bikeRentalStationsResult.data)
                is DataWrapper.Error -> errorHandler.handleError(bikeRentalStationsResult.exception)
                is DataWrapper.Loading -> {
                    /* Add loading indicator if wanted */
                }
            }
        }

        viewModel.scooters.observe(viewLifecycleOwner) { scootersResult ->
            when (scootersResult) {
                is DataWrapper.Success -> updateScooters(scootersResult.data)
                is DataWrapper.Error -> errorHandler.handleError(scootersResult.exception)
                is DataWrapper.Loading -> {
                    /* Add loading indicator if wanted */
                }
            }
        }

        viewModel.parkings.observe(viewLifecycleOwner) { parkingsResult ->
            when (parkingsResult) {
                // If parking bounds are set - the parking markers will be drawn; as on camera idle,
                // only when zoomed in.
                is DataWrapper.Success -> if (map.cameraPosition.zoom >= ZOOM_LEVEL_TO_SHOW_PARKING_MARKERS) {
                    // Re-sending the bounds after new parkings arrive lets visibleParkings be
                    // recomputed for the current view; below zoom 16 nothing is sent, matching the
                    // camera idle rule.
                    viewModel.setMapBounds(map.projection.visibleRegion.latLngBounds)
                }
                is DataWrapper.Error -> errorHandler.handleError(parkingsResult.exception)
                is DataWrapper.Loading -> {
                    /* Add loading indicator if wanted */
                }
            }
        }

        // An empty list clears all parking markers rather than drawing none.
        viewModel.visibleParkings.observe(viewLifecycleOwner) { visibleParkings ->
            if (visibleParkings.isEmpty()) {
                parkingManager.clearParkingMarkers()
            } else {
                parkingManager.drawParkingMarkers(visibleParkings)
            }
        }

        viewModel.stopGroups.observe(viewLifecycleOwner) { stopGroupsResult ->
            when (stopGroupsResult) {
                is DataWrapper.Success -> {
                    var selectedStopGroup: StopGroup? = null

                    // When a stop group is shown, the camera is re-framed without animation and
                    // the selection is passed on, so the fresh markers keep that stop group
                    // selected.
                    if (viewModel.useCase.value is MapUseCase.ShowStopGroup) {
                        selectedStopGroup = (viewModel.useCase.value as MapUseCase.ShowStopGroup).stopGroup
                        moveMapToStopGroupPosition(selectedStopGroup, false)
                    }

                    // Called on every successful load, so the cluster manager receives the full
                    // stop group list each time.
                    stopGroupClusterManager.addStopGroups(stopGroupsResult.data, selectedStopGroup)
                }
                is DataWrapper.Error -> errorHandler.handleError(stopGroupsResult.exception)
                is DataWrapper.Loading -> {
                    /* Add loading indicator if wanted */
                }
            }
        }

        viewModel.mapType.observe(viewLifecycleOwner) { mapType ->
            when (mapType) {
                MapType.Normal -> map.mapType = GoogleMap.MAP_TYPE_NORMAL
                // Satellite is shown as the hybrid type, satellite imagery with roads and labels;
                // any other MapType leaves the current map type unchanged.
                MapType.Satellite -> map.mapType = GoogleMap.MAP_TYPE_HYBRID
                else -> {
                }
            }
        }

        // Data requests are started only after all observers above are registered, so the first
        // results reach them.
        if (viewModel.isBikeRentalFeatureEnabled()) {
            viewModel.getBikeRentalStations(lifecycle)
        }

        if (viewModel.isParkingFeatureEnabled()) {
            // Launched on the view lifecycle scope, so the suspend call is cancelled if the view
            // is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch { viewModel.getParkings() }
        }

        viewModel.loadMapType()
        viewModel.loadStopGroups()
        // Completion of a sync reaches the view model through the broadcast receiver registered in
        // onViewCreated.
        viewModel.triggerStopGroupSyncIfNeeded(requireActivity())
    }

    override fun onBottomSheetStateChange(bottomSheetView: View, bottomSheetState: BottomSheetState) {
        // Views that are not MapBottomSheet are ignored entirely, including by the coordinator.
        val bottomSheet = bottomSheetView as? MapBottomSheet

        if (bottomSheet != null) {
            when (bottomSheetState) {
                BottomSheetState.HIDDEN -> onBottomSheetHidden(bottomSheet)
                else -> { }
            }

            // BottomSheetMapCoordinator receives the state change event after the onHidden callback,
            // which updates the cluster visibility first.
            bottomSheetMapCoordinator.onBottomSheetStateChange(bottomSheet, bottomSheetState)
        }
    }

    /**
     * Called for each hidden sheet, before the coordinator sees the same state change.
     */
    private fun onBottomSheetHidden(bottomSheet: MapBottomSheet) {
        // Padding is cleared and the watermark shown again only when no sheet remains; one of
        // several stacked sheets hiding keeps them as they are.
        if (!bottomSheetManager.bottomSheetsAreVisible()) {
            // Clear map padding when all bottom sheets are hidden
            bottomSheetMapCoordinator.clearMapBottomPadding()
            val googleMapsWaterMark = getGoogleWaterMark(mapFragment)
            googleMapsWaterMark?.setVisible()
        }

        // Cluster visibility is refreshed after the pop, so it reflects the use case that is left.
        viewModel.popUseCaseByBottomSheet(bottomSheet)
        stopGroupClusterManager.updateClusterVisibility()
        cityBikeClusterManager.updateClusterVisibility()
        scooterClusterManager.updateClusterVisibility()
    }

    /**
     * Places the compass view at the top right with the compass_top_margin dimension as top
     * margin; if the view is not found nothing changes.
     */
    private fun moveGoogleCompass() {
        val googleCompass: View? = getGoogleCompass(mapFragment)

        if (googleCompass != null) {
            val googleCompassLayoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            googleCompassLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            googleCompassLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)

            val topMarginPx = resources.getDimension(R.dimen.compass_top_margin).toInt()
            googleCompassLayoutParams.setMargins(
                0,
                topMarginPx,
                0,
                0
            )

            googleCompass.layoutParams = googleCompassLayoutParams
        }
    }

    /**
     * Anchors the watermark view to the bottom left; if the view is not found nothing changes.
     */
    private fun moveGoogleMapsWaterMark() {
        val googleMapsWaterMark: View? = getGoogleWaterMark(mapFragment)

        if (googleMapsWaterMark != null) {
            val googleMapsWatermarkLayoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            googleMapsWatermarkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
            googleMapsWatermarkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)

            googleMapsWaterMark.layoutParams = googleMapsWatermarkLayoutParams
        }
    }

    private fun moveMapToStopGroupPosition(stopGroup: StopGroup, animate: Boolean) {
        // Padding for a half-height sheet is set before the camera moves, so the framing accounts
        // for the sheet.
        bottomSheetMapCoordinator.adjustMapPaddingForBottomSheetHeight(0.5f)
        // stops may be null; both null and an empty list fall through to centering on the group
        // position alone.
        val stopLatLngs = stopGroup.stops?.map { it.latLng }

        if (!stopLatLngs.isNullOrEmpty()) {
            // The group position is added to its stop positions so the camera covers all of them,
            // for example three stops become four points to fit.
            val cameraLatLngs = stopLatLngs + stopGroup.position

            if (animate) {
                CameraHelper.moveCameraToIncludeLocations(map, cameraLatLngs, true)
            } else {
                CameraHelper.moveCameraToIncludeLocations(map, cameraLatLngs, false)
            }
        } else {
            if (animate) {
                CameraHelper.animateCameraToPosition(
                    map = map,
                    latLng = stopGroup.position,
                zoom = SELECTED_MARKER_ZOOM_LEVEL
                )
            } else {
                CameraHelper.moveCameraToPosition(
                    map = map,
                    latLng = stopGroup.position,
                zoom = SELECTED_MARKER_ZOOM_LEVEL
                )
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun showMyLocationAndDirectionIfEnabled() {
        // Both the map and location permission are needed; whichever comes second, map ready or
        // permission grant, enables my-location and starts direction finding.
        if (this::map.isInitialized && PermissionHelper.hasLocationPermission(requireContext())) {
            map.isMyLocationEnabled = true
            directionManager.startDirectionFinding(lifecycle, lifecycleScope)
        }
    }

    /**
     * Redraws all station markers and then refreshes the shown station. The refreshed use case
     * carries isUpdate = true, so the camera stays where it is. If the station is missing from the
     * new list, the use case is left unchanged.
     */
    private fun updateCityBikeStations(stations: List<BikeRentalStation>) {
        cityBikeClusterManager.addBikeRentalStationMarkers(stations)

        // If a city bike view is currently shown: Find the updated city bike (or null if not found),
        // and update the view model store and bottom sheet
        val currentUseCase = viewModel.useCase.value

        if (currentUseCase is MapUseCase.ShowCityBike) {
            val updatedCityBike = stations.find { it.id == currentUseCase.bikeRentalStation.id }

            if (updatedCityBike != null) {
                setMapUseCase(MapUseCase.ShowCityBike(updatedCityBike, true))
            }
        } else if (currentUseCase is MapUseCase.ShowCityBikeInTravelPlan) {
            val updatedCityBikeInTravelPlan = stations.find { it.id == currentUseCase.bikeRentalStation.id }

            if (updatedCityBikeInTravelPlan != null) {
                setMapUseCase(MapUseCase.ShowCityBikeInTravelPlan(updatedCityBikeInTravelPlan, true))
            }
        }
    }

    /**
     * Same refresh pattern as for city bikes, matched by scooter id; a scooter missing from the
     * new list leaves the current use case untouched.
     */
    private fun updateScooters(scooters: List<Scooter>) {
        scooterClusterManager.addScooterMarkers(scooters)

        // If a scooter view is currently shown: Find the updated scooter (or null if not found),
        // and update the view model store and bottom sheet
        val currentUseCase = viewModel.useCase.value

        if (currentUseCase is MapUseCase.ShowScooter) {
            val updatedScooter = scooters.find { it.id == currentUseCase.scooter.id }

            if (updatedScooter != null) {
                setMapUseCase(MapUseCase.ShowScooter(updatedScooter, isUpdate = true))
            }
        } else if (currentUseCase is MapUseCase.ShowScooterInTravelPlan) {
            val updatedScooter = scooters.find { it.id == currentUseCase.scooter.id }

            if (updatedScooter != null) {
                setMapUseCase(MapUseCase.ShowScooterInTravelPlan(updatedScooter, isUpdate = true))
            }
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private fun registerStopGroupBroadcastListener() {
        // Each new view replaces the receiver instance, and the matching unregister in
        // onDestroyView removes the one registered for that view.
        stopGroupUpdateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                viewModel.stopGroupSyncCompleted(intent)
            }
        }

        // From API 33 registration takes an export flag; RECEIVER_NOT_EXPORTED keeps other apps
        // from delivering this action to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(
                stopGroupUpdateReceiver,
                IntentFilter("no.brirotra.planner.SYNC_DONE_ACTION"),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            requireActivity().registerReceiver(
                stopGroupUpdateReceiver,
                IntentFilter("no.brirotra.planner.SYNC_DONE_ACTION")
            )
        }
    }

    /**
     * Any exception from unregistering is caught and dropped, so teardown goes on.
     */
    private fun unregisterStopGroupBroadcastListener() {
        try {
            requireActivity().unregisterReceiver(stopGroupUpdateReceiver)
        } catch (ignored: Exception) { }
    }

    /**
     * The 150 ms transition is limited to the settings and location buttons; starting it before
     * the visibility change makes that change animate.
     */
    private fun showMapControlButtons(visible: Boolean) {
        val transition: Transition = AutoTransition().apply {
            duration = 150L
            addTarget(binding.mapSettingsButton)
            addTarget(binding.myLocationButton)
        }
        TransitionManager.beginDelayedTransition(binding.mapFragmentLayout, transition)
        binding.buttonsContainer.setVisible(visible)
    }

    // Only show map settings button outline in non-default mode
    internal fun setSettingsButtonOutline() {
        if (viewModel.isSettingsDefault()) {
            binding.mapSettingsButton.background = ContextCompat.getDrawable(binding.root.context, R.drawable.cp_button_secondary_icon)
        } else {
            binding.mapSettingsButton.background = ContextCompat.getDrawable(binding.root.context, R.drawable.cp_button_tertiary_icon_filled)
        }
    }

    /**
     * The settings sheet is built with the current map type and feature flags; the toggle handlers
     * receive this fragment so they can update the map after a change.
     */
    private fun configureButtons() {
        setSettingsButtonOutline()

        binding.mapSettingsButton.setOnClickListener {
            val sheet = MapSettingsSheet.newInstance(
                selectedMapType = viewModel.currentMapType(),
                cityBikeEnabled = viewModel.isBikeRentalFeatureEnabled(),
                parkingEnabled = viewModel.isParkingFeatureEnabled(),
            )

            // After a map type change the settings button's look is refreshed, since it depends on
            // whether the settings are at their defaults.
            sheet.onMapTypeChanged = { mapType ->
                viewModel.setMapType(mapType)
                setSettingsButtonOutline()
            }
            sheet.onCityBikeEnabledStateChanged = BikeRentalToggleHandler(this)
            sheet.onScooterCheckboxStateChanged = ScooterOperatorSelectedHandler(this)
            sheet.onParkingEnabledStateChanged = ParkingEnabledHandler(this)
            sheet.show(childFragmentManager, "MapSettingsSheet")
            UsageTracking.trackAppAction("MapSettingsClicked")
        }
    }

    /**
     * May be called by the bottom-sheet side before the map is ready; the guard keeps pathManager
     * from being created through perMap while map is unassigned.
     */
    override fun showPath(mapPathData: MapPathData) {
        if (this::map.isInitialized) {
            pathManager.drawPath(mapPathData)
        }
    }

    override fun showWalkPath(path: String) {
        if (this::map.isInitialized) {
            pathManager.drawWalkPath(path)
        }
    }

    override fun updateFavoriteStatusInToolbar(isFavorite: Boolean) {
        binding.mapToolbarView.isFavorite(isFavorite)
    }

    /**
     * States other than the three listed leave the icon unchanged.
     */
    internal fun updateMyPositionIcon(state: MyPositionButtonState) {
        when (state) {
            MyPositionButtonState.COMPASS -> {
                binding.myLocationButton.setTrailingButtonIcon(R.drawable.cp_position_button_compass)
            }

            MyPositionButtonState.LOCKED -> {
                binding.myLocationButton.setTrailingButtonIcon(R.drawable.cp_position_button_locked)
            }

            MyPositionButtonState.UNLOCKED -> {
                binding.myLocationButton.setTrailingButtonIcon(R.drawable.cp_position_button_unlocked)
            }

            else -> { }
        }
    }

    /**
     * The click listener is replaced on every update, so tapping the button always moves to the
     * latest location fix. The button is shown even before the map is ready, but the camera move
     * on tap and the direction marker update happen only after.
     */
    internal fun onLocationUpdate(location: Location) {
        binding.myLocationButton.setVisible()
        binding.myLocationButton.setOnClickListener {
            if (this::map.isInitialized) {
                CameraHelper.moveCameraToPosition(map = map, latLng = location.toLatLng(),
                    zoom = MY_LOCATION_ZOOM_LEVEL)
                directionManager.myLocationButtonClicked()
            }
        }

        // Before the map is ready only the button is shown; the direction marker and icon catch up
        // on the first update after onMapReady.
        if (this::map.isInitialized) {
            directionManager.updateDirectionMarkerPosition(location.toLatLng())
            updateMyPositionIcon(directionManager.myPositionButtonState)
        }
    }
}
