/*
 * Abstract base for map screens: once the GoogleMap is ready it sets up a map-type button and a
 * bike-station toggle button, moves the built-in map controls, shows the user's location and,
 * while the stored feature preference is on, polls station data every 30 seconds and turns it into
 * markers held by a MarkerManager. Camera moves feed a PublishSubject, and each new zoom value
 * decides whether stations are drawn as small dots or full icons. Tapping a visible station marker
 * moves the camera, fills the bottom sheet and, once location permission is granted, fetches a
 * walking route from the last known location and draws it. Subclasses supply the cluster manager,
 * both buttons and mapFragment. The three RxJava subscriptions are disposed in onDestroyView.
 */
package no.brirotra.planner.bike

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.graphics.Rect
import android.location.Location
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM
import android.widget.RelativeLayout.ALIGN_PARENT_RIGHT
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.PolyUtil
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.ui.IconGenerator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.math.floor
import kotlin.math.pow
import no.brirotra.planner.R
import no.brirotra.planner.bike.domain.BikeRentalStation
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan
import no.brirotra.planner.utils.GoogleMapTypeStore
import no.brirotra.planner.utils.PermissionHelper
import no.brirotra.planner.utils.bitmapDescriptorFromVector
import no.brirotra.planner.views.ButtonItem

/**
 * Extend this fragment to display the bergen bike rental station feature on a google map fragment
 *
 * This base fragment will handle showing bycicle icons at all city bike stations in bergen.
 * This base fragment will handle downloading and updating available bycicles at each city bike station every 30 seconds
 * When a marker is clicked, this base fragment will handle showing information about the bike rental station and
 * the walking route to it.
 *
 * Handles placing the station info in a view with id bottom_sheet
 */
abstract class MapFragmentWithBikes : Fragment(), OnMapReadyCallback,
    BikeRentalStationBottomSheetCallback {
    /**
     * Read only in the posted control-moving step, so a subclass must assign it before onMapReady
     * runs; reading it while unset throws.
     */
    lateinit var mapFragment: SupportMapFragment

    /**
     * Assigned only in onMapReady; callers that can run earlier check mapIsInitialized first.
     */
    lateinit var map: GoogleMap
    /**
     * Lazy over map, so the first access must come after onMapReady has assigned map, or it
     * throws.
     */
    val markerManager: MarkerManager by lazy { MarkerManager(map) }

    abstract val clusterManager: ClusterManager<*>
    abstract val mapButton: ButtonItem
    /**
     * Built from requireContext on first use, so it must not be touched before the fragment is
     * attached.
     */
    private val mapTypeStore by lazy { GoogleMapTypeStore(requireContext()) }
    private val bikeRentalStationPreferencesStore by lazy {
        BikeRentalStationPreferencesStore(
            requireContext()
        )
    }
    private val routeToBikeRentalStationFetcher by lazy { RouteToBikeRentalStationFetcher() }
    private val bikeRentalStationPolylineUtil by lazy { RouteToBikeRentalStationPolylineUtil() }
    /**
     * Fed by the camera move listener and consumed by the subscription in
     * listenToCameraZoomLevelChanges.
     */
    private val zoomLevelPubSub: PublishSubject<Float> by lazy { PublishSubject.create<Float>() }
    private val iconGenerator: IconGenerator by lazy { IconGenerator(context) }


    /**
     * The sheet and the layout view it was built from; the getter compares that view by identity
     * to notice a recreated layout.
     */
    private lateinit var bikeRentalStationBottomSheet: BikeRentalStationBottomSheet
    private var bikeRentalStationBottomSheetView: View? = null
    /**
     * The sheet is built on first read, and rebuilt when the fragment's view has been recreated,
     * but only if the fragment's view contains R.id.bottom_sheet. Reading it before then throws,
     * because the lateinit field is still unset.
     */
    private val bottomSheet: BikeRentalStationBottomSheet
        get() {
            val sheetView = view?.findViewById<CoordinatorLayout>(R.id.bottom_sheet)
            if (!::bikeRentalStationBottomSheet.isInitialized || sheetView !== bikeRentalStationBottomSheetView)
                sheetView
                    ?.let {
                        bikeRentalStationBottomSheet =
                            BikeRentalStationBottomSheet(
                                this,
                                it
                            )
                        bikeRentalStationBottomSheetView = it
                    }
            return bikeRentalStationBottomSheet
        }

    /**
     * One cache shared by marker creation and the zoom-driven icon switch, so both work on the
     * same icons.
     */
    private val mapOfFullBikeRentalStationIcons by lazy {
        HashMap<String, BitmapDescriptor>()
    }
    private val smallBikeRentalStationIcon: BitmapDescriptor by lazy { bitmapDescriptorFromVector(R.drawable.ic_map_bysykkel_dot, requireContext()) }

    private var zoomLevelChangesDisposable: Disposable? = null
    private var loadBikeRentalStationsDisposable: Disposable? = null
    private var routeToBikeRentalStationDisposable: Disposable? = null

    /**
     * Starts at 0 and changes only on a new zoom value, so markers added before any camera move
     * are built for zoom 0.
     */
    private var zoomLevel = 0f
    /**
     * Remembers which icon set is shown, so only crossing the zoom threshold redraws markers, not
     * every zoom step.
     */
    private var isAlreadyShowingFullBikeRentalStationIcon = false
    /**
     * Assigned only in loadBikeRentalStations, so route planning can use it only after station
     * loading has started once.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * Closing the sheet also cancels and removes the walking route to the station.
     */
    override fun onCloseBottomSheetClicked() {
        clearWalkingPathToBikeRentalStation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the 30-second polling, zoom handling and any pending route request, so their
        // results don't reach views from the destroyed layout.
        zoomLevelChangesDisposable?.dispose()
        loadBikeRentalStationsDisposable?.dispose()
        routeToBikeRentalStationDisposable?.dispose()
    }

    /**
     * Opens the station in the bike app through a deep link ending in the station id; when nothing
     * handles that link, it opens the app's store page instead.
     */
    override fun onGoToBikeRentalClicked(bikeRentalStation: BikeRentalStation) {
        val deepLinkIntent =
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("$BYSYKKEL_DEEP_LINK_URI/${bikeRentalStation.id}")
            )

        // startActivity throws ActivityNotFoundException when no installed activity resolves the
        // intent, which selects the fallback.
        try {
            startActivity(deepLinkIntent)
        } catch (e: ActivityNotFoundException) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=$BYSYKKEL_PACKAGE_NAME")
            )
            startActivity(intent)
        }
    }

    /**
     * Order matters: the map is stored first because every later step reads it, and the buttons
     * are configured before any markers exist; subclasses get afterMapReadied only after the base
     * setup, and onMapViewLoaded once the map has finished loading.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.map = googleMap

        configureMapButtons()
        // Polling starts only when the stored preference is on; toggling or returning to the
        // screen can start it later.
        if (bikeRentalStationsEnabled())
            loadBikeRentalStations()
        updateMapTypeFromPreferences()
        showMyLocation()
        listenToCameraZoomLevelChanges()
        setupClusterAndClickListeners()
        afterMapReadied()
        map.setOnMapLoadedCallback { onMapViewLoaded() }
    }

    abstract fun afterMapReadied()

    abstract fun onMapViewLoaded()

    /**
     * Only the first grant result is checked, and a denial does nothing; a grant can both resume
     * route planning and turn on the location layer when PermissionHelper also counts the code as
     * its location request.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (requestCode == REQUEST_LOCATION_PERMISSION_FOR_ROUTE_TO_BIKE_RENTAL_STATION) {
                // Resumes planning for the station currently bound to the sheet; if none is bound,
                // nothing happens.
                bottomSheet.bikeRentalStation?.let { planRouteFromCurrentLocationToSelectedStation(it) }
            }

            if (PermissionHelper.didGetLocationPermission(requestCode, grantResults))
                showMyLocation()
        }
    }

    /**
     * Becoming visible again re-reads both preferences, since they can change while another screen
     * is shown; before onMapReady this does nothing.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && mapIsInitialized()) {
            updateMapTypeFromPreferences()
            updateBikeRentalStationsOnOffState()
        }
    }

    private fun handleOnMapTypeButtonClick() {
        switchMapType()
    }

    /**
     * Without permission it only asks, and onRequestPermissionsResult calls it again on a grant;
     * with permission but no map yet, it waits for onMapReady to call it.
     */
    fun showMyLocation() {
        if (PermissionHelper.noLocationPermission(requireContext()))
            PermissionHelper.askForLocationPermission(this)
        else if (mapIsInitialized())
            try {
                map.isMyLocationEnabled = true
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
    }

    /**
     * Used for map taps, cluster taps and turning stations off: hides the sheet and drops any
     * route.
     */
    fun deselectCurrent() {
        bottomSheet.hide()
        clearWalkingPathToBikeRentalStation()
    }

    /**
     * Any stored type other than satellite is shown as a normal map, but the raw value is still
     * saved; the button label names the type that a tap will switch to.
     */
    private fun updateMapType(mapType: Int) {
        if (mapType == GoogleMap.MAP_TYPE_SATELLITE) {
            mapButton.text = getString(R.string.map)
            map.mapType = mapType
        } else {
            mapButton.text = getString(R.string.satellite)
            map.mapType = GoogleMap.MAP_TYPE_NORMAL
        }
        mapTypeStore.googleMapType = mapType
    }

    private fun updateMapTypeFromPreferences() {
        updateMapType(mapTypeStore.googleMapType)
    }

    /**
     * Flips between satellite and normal; for example a stored terrain value is not satellite, so
     * the next tap gives satellite.
     */
    private fun switchMapType() {
        val currentMapType = mapTypeStore.googleMapType

        val newMapType =
            if (currentMapType == GoogleMap.MAP_TYPE_SATELLITE) GoogleMap.MAP_TYPE_NORMAL
            else GoogleMap.MAP_TYPE_SATELLITE

        updateMapType(newMapType)
    }

    /**
     * Acts only when the preference and the shown markers disagree; when they agree, nothing
     * changes.
     */
    private fun updateBikeRentalStationsOnOffState() {
        val bikeRentalStationOn = bikeRentalStationPreferencesStore.featureEnabled
        if (wasTurnedOnWhileAway(bikeRentalStationOn))
            setBikeRentalStationsTurnedOn()
        else if (wasTurnedOffWhileAway(bikeRentalStationOn))
            setBikeRentalStationsTurnedOff()
    }

    private fun wasTurnedOnWhileAway(bikeRentalStationOn: Boolean) =
        bikeRentalStationOn && !isAlreadyShowingBikeRentalStations()

    private fun wasTurnedOffWhileAway(bikeRentalStationOn: Boolean) =
        !bikeRentalStationOn && isAlreadyShowingBikeRentalStations()

    /**
     * Moving the built-in controls is posted, so it runs after the other two button steps and
     * after layout.
     */
    private fun configureMapButtons() {
        moveDefaultGoogleMapsButtons()
        configureMapTypeButton()
        configureBikeRentalStationButton()
    }

    private fun configureMapTypeButton() {
        // Wide enough for the longest label the button can show
        val paint = Paint()
        paint.textSize = mapButton.textSize
        val rect = Rect()
        val text = getString(R.string.satellite)
        paint.getTextBounds(text, 0, text.length, rect)
        mapButton.minimumWidth = rect.width()
        mapButton.visibility = View.VISIBLE
        mapButton.setOnClickListener { handleOnMapTypeButtonClick() }
    }

    /**
     * Posting to mapButton's queue delays the work until after layout, so mapButton.height is
     * measured when it is used as top padding.
     */
    private fun moveDefaultGoogleMapsButtons() {
        mapButton.post {
            moveDefaultGoogleMapsButtonsOnPost()
        }
    }

    /**
     * Finds the built-in controls by tag inside the map fragment's view and replaces their layout
     * params; a control that is missing is skipped, and -1 is the value RelativeLayout uses for a
     * true rule.
     */
    private fun moveDefaultGoogleMapsButtonsOnPost() {
        mapFragment.view?.findViewWithTag<View>("GoogleMapMyLocationButton")?.also {
            val params = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            params.addRule(ALIGN_PARENT_RIGHT, -1)
            val margin = 0
            params.setMargins(margin, margin, margin, margin)
            it.layoutParams = params
        }

        // The compass gets no alignment rule, so with zero margins it sits at the top-left of its
        // parent.
        mapFragment.view?.findViewWithTag<View>("GoogleMapCompass")?.also {
            val params = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            val margin = 0
            params.setMargins(margin, margin, margin, margin)
            it.layoutParams = params
        }

        mapFragment.view?.findViewWithTag<View>("GoogleMapToolbar")?.also {
            val params = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            params.addRule(ALIGN_PARENT_RIGHT, -1)
            params.addRule(ALIGN_PARENT_BOTTOM, -1)
            val margin = 0
            params.setMargins(margin, margin, margin, margin)
            it.layoutParams = params
        }

        // Top padding equals the map button's height, so map controls and the centering area start
        // below that button.
        val padding =
            requireContext().resources.getDimension(R.dimen.padding_vertical_1_5x).toInt()
        map.setPadding(
            padding,
            mapButton.height,
            padding,
            padding
        )
    }

    /**
     * Animates over 300 ms with no completion callback.
     */
    fun executeCameraUpdate(cameraUpdate: CameraUpdate) {
        map.animateCamera(cameraUpdate, 300, null)
    }

    fun mapIsInitialized(): Boolean = this::map.isInitialized

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Bike rental station stuff below

    abstract val toggleBikesButton: ButtonItem

    private fun bikeRentalStationsEnabled() = bikeRentalStationPreferencesStore.featureEnabled

    private fun isAlreadyShowingBikeRentalStations() = markerManager.isAlreadyShowingBikeRentalStations()

    /**
     * The list branch asks markerManager to add markers for the current zoom; anything else, such
     * as the Throwable from a failed fetch, is wrapped unchanged, so both branches give flatMap a
     * stream.
     */
    private fun addBikeRentalStationMarkers(o: Any) =
        if (o is List<*>)
            markerManager.addBikeRentalStationMarkers(
                o as List<BikeRentalStation>,
                this.zoomLevel,
                layoutInflater,
                iconGenerator,
                ::onBikeRentalStationMarkerClicked,
                smallBikeRentalStationIcon,
                mapOfFullBikeRentalStationIcons
            )
        else
            Observable.just(o)

    /**
     * The failure is returned as a value, not thrown, so one failed fetch doesn't end the
     * repeating stream.
     */
    private fun attemptToGetAllBikeRentalStations(): Any {
        return try {
            BikeRentalStationDataManager.getBikeRentalStations(requireContext())
        } catch (e: Throwable) {
            e
        }
    }

    /**
     * Disposing first stops a late route response from drawing a path again after it was cleared.
     */
    private fun clearWalkingPathToBikeRentalStation() {
        routeToBikeRentalStationDisposable?.dispose()
        bikeRentalStationPolylineUtil.clearPolyLines()
    }

    private fun configureBikeRentalStationButton() {
        if (bikeRentalStationPreferencesStore.featureEnabled)
            setBikeButtonTextAndColorsOn()
        else setBikeButtonTextAndColorsOff()

        toggleBikesButton.visibility = View.VISIBLE
        toggleBikesButton.setOnClickListener { onBikeRentalStationsToggledOnOff() }
    }

    /**
     * Uses only the first step of the first plan; an empty plan list or step list leaves the sheet
     * and map unchanged.
     */
    private fun configureBikeRentalStationTravel(travelPlans: List<TravelPlan>) {
        if (travelPlans.isNotEmpty()) {
            travelPlans.first().travelSteps.takeIf { it.isNotEmpty() }?.let { travelSteps ->
                travelSteps.first().let { travelStep ->
                    bottomSheet.bindTravelStep(travelStep)
                    drawPathToBikeRentalStation(travelStep.path)
                }
            }
        }
    }

    /**
     * Returns true to consume the click, so the map's own marker handling doesn't also run.
     */
    private fun doBikeRentalStationActions(
        marker: Marker,
        bikeRentalStation: BikeRentalStation
    ): Boolean {
        val currentZoomLevel = map.cameraPosition.zoom
        // Shift the camera south so the station stays visible above the bottom sheet
        val latOffset = 90 / 2.0.pow(currentZoomLevel.toDouble())
        val stationToFocusOn =
            LatLng(marker.position.latitude - latOffset, marker.position.longitude)
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(stationToFocusOn, currentZoomLevel)
        executeCameraUpdate(cameraUpdate)

        showBottomSheet(bikeRentalStation)
        planRouteFromCurrentLocationToSelectedStation(bikeRentalStation)
        return true
    }

    /**
     * Decodes the encoded polyline string into LatLng points before drawing.
     */
    private fun drawPathToBikeRentalStation(path: String) {
        val points = PolyUtil.decode(path)
        bikeRentalStationPolylineUtil.configureRouteToBikeRentalStation(requireContext(), map, points)
    }

    /**
     * Any earlier route is cleared first; the request runs on the io scheduler and the result is
     * applied on the main thread.
     */
    private fun fetchAndShowRouteToBikeRentalStation(lastLocation: Location, bikeRentalStation: BikeRentalStation) {
        val startPosition = LatLng(lastLocation.latitude, lastLocation.longitude)
        val stationPosition = LatLng(bikeRentalStation.latitude, bikeRentalStation.longitude)
        clearWalkingPathToBikeRentalStation()

        routeToBikeRentalStationDisposable =
            routeToBikeRentalStationFetcher.rxPlanRoute(startPosition, stationPosition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ configureBikeRentalStationTravel(it) }, { it.printStackTrace() })
    }

    /**
     * Only list emissions refresh an open sheet; other values, such as a failure passed through,
     * are dropped here.
     */
    private fun handleBikeRentalStationsResult(bikeRentalStations: Any) {
        if (bikeRentalStations is List<*>)
            updateBottomSheetIfVisible(bikeRentalStations)
    }

    /**
     * The move listener fires many times during one gesture; distinctUntilChanged drops repeated
     * equal zooms, so panning at a fixed zoom causes no icon work.
     */
    private fun listenToCameraZoomLevelChanges() {
        map.setOnCameraMoveListener { zoomLevelPubSub.onNext(map.cameraPosition.zoom) }
        zoomLevelChangesDisposable =
            zoomLevelPubSub.distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe { onZoomLevelChanged(it) }
    }

    /**
     * The interval emits at once and then every 30 seconds; the fetch runs off the main thread and
     * markers are added on the main thread.
     */
    private fun loadBikeRentalStations() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        loadBikeRentalStationsDisposable =
            Observable.interval(0, 30, TimeUnit.SECONDS)
                .map { attemptToGetAllBikeRentalStations() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { addBikeRentalStationMarkers(it) }
                .subscribe({ handleBikeRentalStationsResult(it) }, {})
    }

    /**
     * Hidden markers and markers without a BikeRentalStation tag return false, so they get no
     * station actions.
     */
    private fun onBikeRentalStationMarkerClicked(marker: Marker): Boolean {
        if (marker.isVisible) {
            (marker.tag as? BikeRentalStation)?.let { return doBikeRentalStationActions(marker, it) }
        }

        return false
    }

    /**
     * The store call's Boolean result picks the new state: true turns stations on, false turns
     * them off.
     */
    private fun onBikeRentalStationsToggledOnOff() {
        if (bikeRentalStationPreferencesStore.saveFeatureToggledOnOrOff())
            setBikeRentalStationsTurnedOn()
        else
            setBikeRentalStationsTurnedOff()
    }

    /**
     * The target zoom is the floor of the current zoom plus 2, e.g. 12.6 becomes floor(14.6) = 14,
     * centered on the cluster; returning true consumes the click.
     */
    private fun onClusterClicked(cluster: Cluster<*>): Boolean {
        deselectCurrent()

        val zoomLevel = floor((map.cameraPosition.zoom + 2.0f).toDouble()).toFloat()

        val camUpdate = CameraUpdateFactory.newLatLngZoom(cluster.position, zoomLevel)
        executeCameraUpdate(camUpdate)
        return true
    }

    /**
     * Returning false lets the cluster manager's default item handling go on after the sheet
     * closes.
     */
    private fun onClusterItemClicked(): Boolean {
        deselectCurrent()
        return false
    }

    /**
     * The zoom is stored even while stations are off, so markers added later use the current zoom.
     */
    private fun onZoomLevelChanged(zoomLevel: Float) {
        this.zoomLevel = zoomLevel
        if (bikeRentalStationsEnabled()) {
            if (shouldShowFullBikeRentalStationIconsForZoom(this.zoomLevel)) {
                if (!isAlreadyShowingFullBikeRentalStationIcon) {
                    isAlreadyShowingFullBikeRentalStationIcon = true
                    markerManager.showFullBikeRentalStationIcons(
                        mapOfFullBikeRentalStationIcons,
                        layoutInflater,
                        iconGenerator
                    )
                }
            } else if (isAlreadyShowingFullBikeRentalStationIcon) {
                isAlreadyShowingFullBikeRentalStationIcon = false
                markerManager.showSmallBikeRentalStationIcons(smallBikeRentalStationIcon)
            }
        }
    }

    /**
     * Without permission it asks instead, and the grant path resumes with the station bound to the
     * sheet; a null last location means no route is fetched.
     */
    private fun planRouteFromCurrentLocationToSelectedStation(bikeRentalStation: BikeRentalStation) {
        if (PermissionHelper.noLocationPermission(requireContext()))
            requestLocationPermissionForNavigatingToBikeRentalStation()
        else
            fusedLocationClient.lastLocation.addOnCompleteListener { task ->
                (task.result as Location?)?.let {
                    fetchAndShowRouteToBikeRentalStation(it, bikeRentalStation)
                }
            }
    }

    private fun requestLocationPermissionForNavigatingToBikeRentalStation() {
        requestPermissions(
            arrayOf(ACCESS_FINE_LOCATION),
            REQUEST_LOCATION_PERMISSION_FOR_ROUTE_TO_BIKE_RENTAL_STATION
        )
    }

    /**
     * The minimum width comes from the measured text bounds at the button's text size, as for the
     * map-type button.
     */
    private fun setBikeButtonTextAndColorsOff() {
        val text = getString(R.string.bike_rental_station_disabled_button_text)
        val paint = Paint()
        paint.textSize = toggleBikesButton.textSize
        val rect = Rect()
        paint.getTextBounds(text, 0, text.length, rect)
        toggleBikesButton.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        toggleBikesButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_gray))
        toggleBikesButton.text = text
        toggleBikesButton.minimumWidth = rect.width()
        toggleBikesButton.background =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.white_rounded_bg
            )
    }

    private fun setBikeButtonTextAndColorsOn() {
        val text = getString(R.string.bike_rental_station_enabled_button_text)
        val paint = Paint()
        paint.textSize = toggleBikesButton.textSize
        val rect = Rect()
        paint.getTextBounds(text, 0, text.length, rect)
        toggleBikesButton.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.bikeRentalStationGreen)
        )
        toggleBikesButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        toggleBikesButton.text = text
        toggleBikesButton.minimumWidth = rect.width()
        toggleBikesButton.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_green_rounded_big_corners)
    }

    /**
     * Stops polling first, so a fetch can't add markers back after the station collection is
     * cleared.
     */
    private fun setBikeRentalStationsTurnedOff() {
        loadBikeRentalStationsDisposable?.dispose()
        deselectCurrent()
        (markerManager.getCollection("BIKE_RENTAL_STATIONS_COLLECTION_ID") as MarkerManager.Collection?)?.clear()
        setBikeButtonTextAndColorsOff()
    }

    /**
     * Restarts polling, whose first fetch runs at once, and switches the button to its on look.
     */
    private fun setBikeRentalStationsTurnedOn() {
        loadBikeRentalStations()
        setBikeButtonTextAndColorsOn()
    }

    /**
     * Marker taps go through the cluster manager, which calls the cluster and item listeners; a
     * tap on empty map closes the sheet.
     */
    private fun setupClusterAndClickListeners() {
        clusterManager.setAnimation(true)
        clusterManager.setOnClusterItemClickListener { onClusterItemClicked() }
        clusterManager.setOnClusterClickListener { onClusterClicked(it) }
        map.setOnMarkerClickListener(clusterManager)
        map.setOnMapClickListener { deselectCurrent() }
    }

    private fun showBottomSheet(bikeRentalStation: BikeRentalStation) {
        bottomSheet.bindBikeRentalStation(bikeRentalStation)
        bottomSheet.show()
    }

    /**
     * The cast only changes the static type; the elements are not checked here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun updateBottomSheetIfVisible(bikeRentalStations: List<*>) {
        bottomSheet.updateIfOpen(bikeRentalStations as List<BikeRentalStation>)
    }

    companion object {
        /**
         * The request code that sends a granted permission back into route planning in
         * onRequestPermissionsResult.
         */
        private const val REQUEST_LOCATION_PERMISSION_FOR_ROUTE_TO_BIKE_RENTAL_STATION = 500
        private const val BYSYKKEL_DEEP_LINK_URI = "bergenbysykkel:stations"
        private const val BYSYKKEL_PACKAGE_NAME = "com.urbansharing.citybike.bergen"
    }
}
