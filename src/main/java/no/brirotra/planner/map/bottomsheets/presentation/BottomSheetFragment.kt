/*
 * Hosts the map screen's six bottom sheets and decides which one is shown for each map use case
 * the parent map fragment sets. A use case arrives through setMapUseCase, which stores it and
 * calls a show method that hides the other sheets, binds data, shows the chosen sheet and starts
 * the view model work behind it. View model results are observed once the map is ready and pushed
 * into the sheets and onto the map as paths. Sheet callbacks either go back to the parent map
 * fragment or navigate elsewhere. When a sheet's state changes to hidden, the work it started is
 * cancelled.
 */
package no.brirotra.planner.map.bottomsheets.presentation

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import no.brirotra.planner.R
import no.brirotra.planner.databinding.BottomSheetFragmentBinding
import no.brirotra.planner.departure.Departure
import no.brirotra.planner.location.LocationManager.Companion.distinctUntilDistanceChangedByMeters
import no.brirotra.planner.location.LocationManager.Companion.distinctUntilTimeChangedBy
import no.brirotra.planner.location.LocationViewModel
import no.brirotra.planner.map.MapFragment
import no.brirotra.planner.map.bottomsheets.CityBikeViewModel
import no.brirotra.planner.map.bottomsheets.DepartureDetailsBottomSheetViewModel
import no.brirotra.planner.map.bottomsheets.RouteDirectionBottomSheetViewModel
import no.brirotra.planner.map.bottomsheets.StopGroupBottomSheetViewModel
import no.brirotra.planner.map.bottomsheets.domain.BottomSheetManager
import no.brirotra.planner.map.bottomsheets.domain.BottomSheetState
import no.brirotra.planner.map.bottomsheets.domain.MapBottomSheetStateListener
import no.brirotra.planner.map.bottomsheets.presentation.citybikes.CityBikeBottomSheet
import no.brirotra.planner.map.bottomsheets.presentation.departure.DepartureDetailsBottomSheet
import no.brirotra.planner.map.bottomsheets.presentation.routedirection.RouteDirectionBottomSheet
import no.brirotra.planner.map.bottomsheets.presentation.stopgroup.StopGroupDetailsBottomSheet
import no.brirotra.planner.map.domain.BikeRentalStation
import no.brirotra.planner.map.domain.MapUseCase
import no.brirotra.planner.map.domain.Scooter
import no.brirotra.planner.map.domain.path.MapPathData
import no.brirotra.planner.parkings.domain.Parking
import no.brirotra.planner.pathway.domain.StopPassingTime
import no.brirotra.planner.routeplanner.place.PlaceMarshaller
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep
import no.brirotra.planner.routeplanner.travelplans.presentation.RoutePlannerFragment
import no.brirotra.planner.stopgroups.details.adapter.DepartureListItem
import no.brirotra.planner.stopgroups.domain.RouteDirection
import no.brirotra.planner.stopgroups.domain.Stop
import no.brirotra.planner.stopgroups.domain.StopGroup
import no.brirotra.planner.timetable.ui.TimetableFragment
import no.brirotra.planner.utils.DataWrapper
import no.brirotra.planner.utils.Distance
import no.brirotra.planner.utils.ErrorHandler
import no.brirotra.planner.utils.PermissionHelper
import no.brirotra.planner.utils.safeNavigate
import no.brirotra.planner.utils.view.StatusBarHelper

class BottomSheetFragment : Fragment(), BottomSheetManager, StopGroupDetailsBottomSheet.Callback,
    DepartureDetailsBottomSheet.Callback, RouteDirectionBottomSheet.Callback {

    /**
     * All six sheets in a fixed order, set in onViewCreated. Being lateinit, any method reading it
     * before the view exists throws. The order decides which sheet getVisibleBottomSheet returns
     * first.
     */
    private lateinit var bottomSheets: List<MapBottomSheet>

    private var _binding: BottomSheetFragmentBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, because _binding is null then.
     */
    private val binding get() = _binding!!

    private val locationViewModel: LocationViewModel by activityViewModels {
        LocationViewModel.Factory(requireContext())
    }
    /**
     * Resolved on first use. It throws ClassCastException if the parent fragment is not a
     * MapFragment, so this fragment must live inside one.
     */
    private val mapFragment: BottomSheetManager.Parent by lazy { requireParentFragment() as MapFragment }

    internal val cityBikeViewModel: CityBikeViewModel by viewModels(factoryProducer = CityBikeViewModelFactoryProvider)
    private val stopGroupViewModel: StopGroupBottomSheetViewModel by viewModels {
        StopGroupBottomSheetViewModel.Factory(requireContext())
    }
    private val departureDetailsViewModel: DepartureDetailsBottomSheetViewModel by viewModels {
        DepartureDetailsBottomSheetViewModel.Factory(requireContext())
    }
    private val routeDirectionViewModel: RouteDirectionBottomSheetViewModel by viewModels(factoryProducer = RouteDirectionViewModelFactoryProvider)

    /**
     * Every sheet gets this one listener, so all state changes funnel into
     * onBottomSheetStateChange.
     */
    private val bottomSheetStateListener = MapBottomSheetStateListener(::onBottomSheetStateChange)
    private val errorHandler by lazy { ErrorHandler(context) }

    /**
     * The last use case set. onRetryClicked and onToolbarFavoriteClick cast it to the subtype they
     * expect, so it must be stored before any show method runs.
     */
    private var currentMapUseCase: MapUseCase = MapUseCase.Default
    /**
     * The single location collection that feeds the city bike route. It is cancelled on a new
     * station, when the city bike sheet hides, or when nothing is selected.
     */
    private var locationUpdateJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stop group comes first, so if several sheets were visible at once, getVisibleBottomSheet
        // and handleBackPress would act on the stop group sheet.
        bottomSheets = listOf(
            binding.stopGroupDetailsBottomSheet,
            binding.departureDetailsBottomSheet,
            binding.routeDirectionBottomSheet,
            binding.citybikeBottomSheet,
            binding.scooterBottomSheet,
            binding.parkingBottomSheet
        )

        configureBottomSheets()
    }

    /**
     * Returns true only when a sheet is visible and hideable, and that sheet has been hidden. For
     * false, no sheet was visible or the visible one cannot be hidden, and the caller handles the
     * back press.
     */
    override fun handleBackPress(): Boolean {
        return when (val visibleBottomSheet = getVisibleBottomSheet()) {
            null -> false
            else -> {
                if (visibleBottomSheet.isHideable()) {
                    visibleBottomSheet.hide()
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * Observers are attached here rather than in onViewCreated, so sheet data and map paths are
     * only pushed once the map can draw paths.
     */
    override fun onMapReady() {
        configureViewModels()
    }

    override fun setMapUseCase(mapUseCase: MapUseCase) {
        currentMapUseCase = mapUseCase
        // The three non-sheet use cases hide every sheet and stop all background work. City bike,
        // scooter and parking reuse the same sheet whether or not they are shown inside a travel
        // plan.
        when (mapUseCase) {
            is MapUseCase.ShowStopGroup -> showStopGroupBottomSheet(mapUseCase.stopGroup)
            is MapUseCase.ShowDepartureDetails -> showDepartureBottomSheet(
                mapUseCase.departure,
                mapUseCase.bottomSheetCanHide
            )

            is MapUseCase.ShowRouteDirection -> showRouteDirectionBottomSheet(mapUseCase.routeDirection)
            is MapUseCase.ShowCityBike -> showCityBikeBottomSheet(mapUseCase.bikeRentalStation)
            is MapUseCase.ShowScooter -> showScooterBottomSheet(mapUseCase.scooter)
            is MapUseCase.ShowCityBikeInTravelPlan -> showCityBikeBottomSheet(mapUseCase.bikeRentalStation)
            is MapUseCase.ShowScooterInTravelPlan -> showScooterBottomSheet(mapUseCase.scooter)
            is MapUseCase.ShowParking -> showParkingBottomSheet(mapUseCase.parking)
            is MapUseCase.ShowParkingInTravelPlan -> showParkingBottomSheet(mapUseCase.parking)
            is MapUseCase.ShowTravelPlan,
            is MapUseCase.Default,
            is MapUseCase.SelectStopGroupForRoutePlanner -> onNotingSelected()
        }
    }

    /**
     * True when at least one sheet reports itself visible to the user.
     */
    override fun bottomSheetsAreVisible(): Boolean {
        return bottomSheets.any { it.isVisibleToUser() }
    }

    override fun getVisibleBottomSheet(): MapBottomSheet? {
        return bottomSheets.firstOrNull { it.isVisibleToUser() }
    }

    override fun onToolbarFavoriteClick() {
        try {
            // Reaches the current departure by casting; if another use case is active, the
            // ClassCastException is caught below, recorded and shown to the user.
            val departure = (currentMapUseCase as MapUseCase.ShowDepartureDetails).departure
            // The callback's first argument is ignored; only the new favorite state is passed to
            // the toolbar.
            departureDetailsViewModel.toggleDepartureFavoriteState(departure) { _, isFavorite ->
                mapFragment.updateFavoriteStatusInToolbar(isFavorite)
            }
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            errorHandler.handleError(ex)
        }
    }

    override fun onDepartureClicked(departure: Departure, bottomSheetCanHide: Boolean) {
        mapFragment.setMapUseCase(
            MapUseCase.ShowDepartureDetails(
                departure,
                bottomSheetCanHide
            )
        )
    }

    /**
     * Replaces the row in the stop group list with a fresh item that carries the departure and
     * favorite state the view model passes back.
     */
    override fun onFavouriteClicked(departureListItem: DepartureListItem.Item) {
        departureDetailsViewModel.toggleDepartureFavoriteState(
            departureListItem.departure,
            departureListItem.isFavorite
        ) { departure, isFavorite ->
            binding.stopGroupDetailsBottomSheet.updateListItem(
                DepartureListItem.Item(
                    departure,
                    isFavorite
                )
            )
        }
    }

    /**
     * Always opens the details sheet as hideable, unlike onDepartureClicked which passes the
     * caller's flag through.
     */
    override fun onDepartureSelected(departureListItem: DepartureListItem.Item) {
        mapFragment.setMapUseCase(
            MapUseCase.ShowDepartureDetails(departureListItem.departure, true)
        )
    }

    /**
     * Both route planner buttons turn the stop group into a place and differ only in whether it
     * becomes the destination or the origin.
     */
    override fun onToButtonClicked(stopGroup: StopGroup) {
        val place = PlaceMarshaller.toPlace(stopGroup)
        navigateToRoutePlanner(RoutePlannerFragment.getToPlaceArgs(place))
    }

    override fun onFromButtonClicked(stopGroup: StopGroup) {
        val place = PlaceMarshaller.toPlace(stopGroup)
        navigateToRoutePlanner(RoutePlannerFragment.getFromPlaceArgs(place))
    }

    /**
     * Collapses the visible sheet while the camera moves so it does not cover the map; nothing
     * happens when no sheet is visible.
     */
    override fun onMapCameraMove() {
        getVisibleBottomSheet()?.setCollapsed()
    }

    /**
     * Restarts the work of the given sheet using the stored use case. Sheets other than the three
     * handled types fall through with no action. A use case that does not match the sheet's type
     * throws ClassCastException, which is caught, recorded and shown.
     */
    override fun onRetryClicked(bottomSheet: MapBottomSheet) {
        try {
            when (bottomSheet) {
                is StopGroupDetailsBottomSheet -> {
                    val stopGroup =
                        (currentMapUseCase as MapUseCase.ShowStopGroup).stopGroup
                    stopGroupViewModel.startStopGroupUpdateFlow(
                        stopGroup, lifecycle
                    )
                }

                is DepartureDetailsBottomSheet -> {
                    val departure = (currentMapUseCase as MapUseCase.ShowDepartureDetails).departure
                    departureDetailsViewModel.startStopPassingTimesUpdateFlow(
                        departure.stop.identifier,
                        departure.routeDirection.identifier,
                        lifecycle
                    )
                }

                is RouteDirectionBottomSheet -> {
                    val routeDirection =
                        (currentMapUseCase as MapUseCase.ShowRouteDirection).routeDirection
                    routeDirectionViewModel.getPath(routeDirection)
                }
            }
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            errorHandler.handleError(ex)
        }
    }

    /**
     * safeNavigate is given the map fragment's destination id along with the action, so the
     * navigation is tied to that starting destination.
     */
    override fun onTimeTableClick(stop: Stop, routeDirection: RouteDirection) {
        val bundle = TimetableFragment.createBundle(stop, routeDirection)
        findNavController().safeNavigate(
            R.id.mapFragment,
            R.id.action_mapFragment_to_timetableFragment,
            bundle
        )
    }

    override fun onPassingTimeClick(stopPassingTime: StopPassingTime) {
        // Draws the chosen passing time's path through the MapPathData conversion scope.
        mapFragment.showPath(with(MapPathData) { stopPassingTime.toMapPathData() })
    }

    /**
     * Same update flow as opening the sheet, but started with DataWrapper.Loading(true) as its
     * initial state.
     */
    override fun onRefreshClicked(stopGroup: StopGroup) {
        stopGroupViewModel.startStopGroupUpdateFlow(
            stopGroup, lifecycle, DataWrapper.Loading(true)
        )
    }

    /**
     * All observers use viewLifecycleOwner, so they stop before onDestroyView clears the binding
     * they write to.
     */
    private fun configureViewModels() {
        departureDetailsViewModel.stopPassingTimes.observe(viewLifecycleOwner) { stopPassingTimes ->
            binding.departureDetailsBottomSheet.setData(stopPassingTimes)

            // Sheet data is set for every state, but a path is drawn only on success, and only
            // when the sheet has a selected passing time whose conversion is not null.
            if (stopPassingTimes is DataWrapper.Success) {
                binding.departureDetailsBottomSheet.getSelectedPassingTime()?.let {
                    val mapData = with(MapPathData) { it.toMapPathData() }

                    if (mapData != null) {
                        mapFragment.showPath(mapData)
                    }
                }
            }
        }

        stopGroupViewModel.stopGroupDetails.observe(viewLifecycleOwner) {
            binding.stopGroupDetailsBottomSheet.setStopGroupDetails(it)
        }

        // A null value is not passed to the sheet; a success also draws its map data on the map.
        routeDirectionViewModel.path.observe(viewLifecycleOwner) { data ->
            data?.let { binding.routeDirectionBottomSheet.setPathData(it) }

            if (data is DataWrapper.Success) {
                mapFragment.showPath(data.data.mapData)
            }
        }
    }

    /**
     * The first three sheets also get this fragment as their callback. City bike, scooter and
     * parking only get the state listener, so their actions arrive through the lambdas given in
     * bind.
     */
    private fun configureBottomSheets() {
        binding.bottomSheetCoordinatorLayout.let { StatusBarHelper.adjustTopMarginForStatusBar(it) }
        binding.stopGroupDetailsBottomSheet.setInitialBehaviour(
            this, bottomSheetStateListener
        )
        binding.departureDetailsBottomSheet.setInitialBehaviour(
            this, bottomSheetStateListener
        )
        binding.routeDirectionBottomSheet.setInitialBehaviour(
            this, bottomSheetStateListener
        )
        binding.citybikeBottomSheet.setInitialBehaviour(bottomSheetStateListener)
        binding.scooterBottomSheet.setInitialBehaviour(bottomSheetStateListener)
        binding.parkingBottomSheet.setInitialBehaviour(bottomSheetStateListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Runs only for sheets that reached HIDDEN. Scooter and parking sheets start no background
     * work here, so hiding them stops nothing.
     */
    private fun onBottomSheetHidden(bottomSheet: View) {
        when (bottomSheet) {
            is StopGroupDetailsBottomSheet -> stopGroupViewModel.cancelAllJobs()
            is DepartureDetailsBottomSheet -> departureDetailsViewModel.cancelAllJobs()
            is RouteDirectionBottomSheet -> routeDirectionViewModel.cancelAllJobs()
            is CityBikeBottomSheet -> {
                locationUpdateJob?.cancel()
            }
        }
    }

    /**
     * Does nothing without location permission, so the city bike sheet then keeps whatever
     * distance details it already shows.
     */
    @SuppressLint("MissingPermission")
    private fun getRouteToCityBike(station: BikeRentalStation) {
        if (PermissionHelper.hasLocationPermission(requireContext())) {
            // Cancelling first keeps at most one location collection running when the user taps
            // station after station.
            locationUpdateJob?.cancel()
            locationUpdateJob = lifecycleScope.launch {
                // flowWithLifecycle pauses collection below STARTED, and the two filters thin
                // updates by 30 seconds and 30 meters before each one reaches the route collector
                // for this station.
                locationViewModel.locationFlow
                    .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                    .distinctUntilTimeChangedBy(30.seconds)
                    .distinctUntilDistanceChangedByMeters(30)
                    .collect(CityBikeRouteCollector(this@BottomSheetFragment, station))
            }

            // Removing earlier observers first stops repeated station taps from stacking observers
            // that would each handle the same routing result.
            cityBikeViewModel.routeToBikeRentalStation.removeObservers(viewLifecycleOwner)
            cityBikeViewModel.routeToBikeRentalStation.observe(viewLifecycleOwner) { routingResponse ->
                when (routingResponse) {
                    is DataWrapper.Success -> {
                        // Only the first step of the first route is used; an empty route list or
                        // step list leaves the sheet unchanged.
                        routingResponse.data.firstOrNull()?.travelSteps?.firstOrNull()
                            ?.let { updateCityBikeRoute(it) }
                    }

                    is DataWrapper.Error -> {
                        // Routing errors are recorded and printed but not shown to the user;
                        // loading states are ignored.
                        FirebaseCrashlytics.getInstance().recordException(routingResponse.exception)
                        routingResponse.exception.printStackTrace()
                    }

                    else -> {} // no-op
                }
            }
        }
    }

    /**
     * Starting the update flow before showing the sheet lets the view model begin fetching while
     * the sheet animates in.
     */
    private fun showStopGroupBottomSheet(stopGroup: StopGroup) {
        stopGroupViewModel.startStopGroupUpdateFlow(stopGroup, lifecycle)
        binding.apply {
            departureDetailsBottomSheet.hide()
            routeDirectionBottomSheet.hide()
            citybikeBottomSheet.hide()
            scooterBottomSheet.hide()
            parkingBottomSheet.hide()
            stopGroupDetailsBottomSheet.bind(stopGroup)
            stopGroupDetailsBottomSheet.show()
        }
    }

    private fun showRouteDirectionBottomSheet(routeDirection: RouteDirection) {
        routeDirectionViewModel.getPath(routeDirection)
        binding.routeDirectionBottomSheet.bind(routeDirection)
        binding.routeDirectionBottomSheet.show()
    }

    /**
     * Starts passing time updates for the departure's stop and route direction, and separately
     * reads the favorite state so the parent's toolbar shows the right icon.
     */
    private fun showDepartureBottomSheet(departure: Departure, bottomSheetCanHide: Boolean) {
        departureDetailsViewModel.startStopPassingTimesUpdateFlow(
            departure.stop.identifier, departure.routeDirection.identifier, lifecycle
        )
        departureDetailsViewModel.getDepartureFavoriteStatus(departure) { isFavorite ->
            mapFragment.updateFavoriteStatusInToolbar(isFavorite)
        }
        binding.apply {
            stopGroupDetailsBottomSheet.hide()
            routeDirectionBottomSheet.hide()
            citybikeBottomSheet.hide()
            scooterBottomSheet.hide()
            parkingBottomSheet.hide()
            // bottomSheetCanHide is passed to the sheet, which decides whether this sheet can be
            // swiped away and so whether handleBackPress can hide it.
            departureDetailsBottomSheet.bind(departure, bottomSheetCanHide)
            departureDetailsBottomSheet.show()
        }
    }

    private fun showCityBikeBottomSheet(station: BikeRentalStation) {
        binding.apply {
            departureDetailsBottomSheet.hide()
            routeDirectionBottomSheet.hide()
            stopGroupDetailsBottomSheet.hide()
            scooterBottomSheet.hide()
            parkingBottomSheet.hide()
            // Passes the bike rental click handler as a method reference, since this sheet gets no
            // fragment callback.
            citybikeBottomSheet.bind(station, this@BottomSheetFragment::onGoToBikeRentalClicked)
            citybikeBottomSheet.show()
        }
        // Called after the sheet is shown, so the route request starts only once the station is on
        // screen.
        getRouteToCityBike(station)
    }

    private fun showScooterBottomSheet(scooter: Scooter) {
        binding.apply {
            departureDetailsBottomSheet.hide()
            routeDirectionBottomSheet.hide()
            stopGroupDetailsBottomSheet.hide()
            citybikeBottomSheet.hide()
            parkingBottomSheet.hide()
            scooterBottomSheet.bind(
                scooter,
                this@BottomSheetFragment::onGoToScooterAppClicked
            )
            scooterBottomSheet.show()
        }
    }

    private fun showParkingBottomSheet(parking: Parking) {
        binding.apply {
            departureDetailsBottomSheet.hide()
            routeDirectionBottomSheet.hide()
            stopGroupDetailsBottomSheet.hide()
            citybikeBottomSheet.hide()
            scooterBottomSheet.hide()
            parkingBottomSheet.bind(parking)
            parkingBottomSheet.show()
        }
    }

    /**
     * Shows walking details only for routes from 0 to 1000 meters: a step of 850 meters draws its
     * walk path, one of 1200 meters clears the sheet's details and the map paths.
     */
    private fun updateCityBikeRoute(routeStep: TravelStep) {
        val distance = Distance.fromString(routeStep.distance).getDistanceInMeters()
        if (distance in 0..1000) {
            binding.citybikeBottomSheet.updateDistanceDetails(routeStep)
            mapFragment.showWalkPath(routeStep.path)
        } else {
            binding.citybikeBottomSheet.clearDistanceDetails()
            mapFragment.clearPahts()
        }
    }

    /**
     * Hides every sheet and then cancels all view model jobs and the location job directly, so the
     * work stops even for a sheet that was already hidden.
     */
    private fun onNotingSelected() {
        for (sheet in bottomSheets) {
            sheet.hide()
        }

        stopGroupViewModel.cancelAllJobs()
        departureDetailsViewModel.cancelAllJobs()
        routeDirectionViewModel.cancelAllJobs()
        locationUpdateJob?.cancel()
    }

    /**
     * Opens the station through its deep link; if no app handles it, falls back to the store page
     * for BYSYKKEL_PACKAGE_NAME. An error from that fallback launch is not caught here.
     */
    internal fun onGoToBikeRentalClicked(station: BikeRentalStation) {
        val bysykkelPackage = BYSYKKEL_PACKAGE_NAME
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("${BYSYKKEL_DEEP_LINK_URI}/${station.id}"))
            )
        } catch (ex: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=${bysykkelPackage}")
                )
            )
        }
    }

    internal fun onGoToScooterAppClicked(scooter: Scooter) {
        // Tries each available URI in order until one can be opened.
        var ex: ActivityNotFoundException? = null
        // Discovery, rental and store links are tried in that order, and missing ones are skipped.
        val uris = mutableListOf<String>()
        scooter.discoveryUriAndroid?.let { uris.add(it) }
        scooter.rentalUriAndroid?.let { uris.add(it) }
        scooter.storeUriAndroid?.let { uris.add(it) }

        // Stops at the first link that opens. Only the last failure is reported, and with no links
        // at all nothing opens and no error is shown.
        for (uri in uris) {
            ex = tryActivity(uri)
            if (ex == null) break
        }

        if (ex != null) errorHandler.handleError(ex)
    }

    /**
     * Returns null on success and the exception on failure, so the caller can loop without try
     * blocks of its own.
     */
    private fun tryActivity(uri: String) : ActivityNotFoundException? {
        return try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
            null
        } catch (err: ActivityNotFoundException) {
            err
        }
    }

    private fun navigateToRoutePlanner(bundle: Bundle) {
        findNavController().safeNavigate(
            R.id.mapFragment, R.id.action_mapFragment_to_routePlannerFragment, bundle
        )
    }

    /**
     * Every state change goes to the map fragment first, so it can react before a hidden sheet's
     * work is cancelled.
     */
    internal fun onBottomSheetStateChange(view: View, state: BottomSheetState) {
        mapFragment.onBottomSheetStateChange(view, state)
        if (state == BottomSheetState.HIDDEN) {
            onBottomSheetHidden(view)
        }
    }

    /**
     * Constants for the bike rental deep link and the package name used to build the store
     * fallback link.
     */
    companion object {
        private const val BYSYKKEL_DEEP_LINK_URI = "bergenbysykkel:stations"
        private const val BYSYKKEL_PACKAGE_NAME = "com.urbansharing.citybike.bergen"
    }
}
