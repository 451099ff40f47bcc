/*
 * Shows one departure's route on a Google map, with a marker for each stop that has a location,
 * the route polyline and an info window on the chosen stop. The path and stop come from the
 * arguments set by newInstance, and setPath can replace the path later. drawPathway draws nothing
 * until the path, the stop and the ready map are all present. For that reason afterMapReadied and
 * setPath both call it, and whichever comes last does the drawing. Fitting the camera around the
 * stops happens separately, in onMapViewLoaded.
 */
package no.brirotra.planner.departure.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ProgressBar
import com.tortevio.aquarius.utils.DisplayUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import no.brirotra.planner.R
import no.brirotra.planner.bike.MapFragmentWithBikes
import no.brirotra.planner.pathway.domain.Path
import no.brirotra.planner.pathway.domain.StopPassingTime
import no.brirotra.planner.stopgroups.domain.Stop
import no.brirotra.planner.stopgroups.facade.LatLngParser
import no.brirotra.planner.stopgroups.map.InfoWindowAdapter
import no.brirotra.planner.utils.GoogleMapsConfigurator
import no.brirotra.planner.utils.bitmapDescriptorFromVector
import no.brirotra.planner.utils.orientationIsPortrait
import no.brirotra.planner.views.ButtonItem

class DepartureDetailsMapFragment : MapFragmentWithBikes(), OnMapReadyCallback {
    private var path: Path? = null
    private var stop: Stop? = null
    /**
     * Set only in afterMapReadied; drawPathway checks it before it touches map.
     */
    private var mapIsReady = false
    /**
     * The chosen stop's marker, filled in by addMarkers; its info window is opened after drawing.
     */
    private var currentStopMarker: Marker? = null

    /**
     * These three overrides give MapFragmentWithBikes the lazily resolved views and cluster
     * manager.
     */
    override val clusterManager: ClusterManager<ClusterItem>
        get() {
        return clusterManagerLazy
    }

    override val mapButton: ButtonItem
        get() {
        return mapButtonLazy
    }

    override val toggleBikesButton: ButtonItem
        get() {
        return toggleBikesButtonLazy
    }

    /**
     * Resolved on first access. If the fragment has no view yet, the null fails the cast, so these
     * must only be read after onCreateView.
     */
    private val mapButtonLazy: ButtonItem by lazy { view?.findViewById<View>(R.id.toggle_map_type_button) as ButtonItem }
    private val toggleBikesButtonLazy: ButtonItem by lazy { view?.findViewById<View>(R.id.toggle_bike_rental_stations_button) as ButtonItem }
    /**
     * Built on first access from activity, map and markerManager as they are at that moment; in
     * this class that first access happens in afterMapReadied.
     */
    private val clusterManagerLazy: ClusterManager<ClusterItem> by lazy {
        ClusterManager(
            activity, map, markerManager
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Values written by newInstance; either one may be null.
        path = arguments?.getSerializable(EXTRA_PATH) as Path?
        stop = arguments?.getSerializable(EXTRA_STOP) as Stop?

        mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.departure_details_map_fragment, container, false)
    }

    /**
     * Stops without a location are skipped. Markers go into the cluster manager's marker
     * collection, so the info window adapter set on it in afterMapReadied applies to them.
     */
    private fun addMarkers() {
        path?.stopPassingTimes?.forEach { stationStopPassingTime ->
            stationStopPassingTime.stopLocation?.let {
                val latLng = parseStopLocation(it)
                val markerImage = getResourceForStop(stationStopPassingTime)

                val clusterItem = MarkerOptions()
                    .position(latLng).title(stationStopPassingTime.stopDescription)
                    .icon(bitmapDescriptorFromVector(markerImage, requireContext()))

                val clusterManagerItem = clusterManager.markerCollection.addMarker(clusterItem)
                setMarkerAnchorForStop(stationStopPassingTime, clusterManagerItem)
                setCurrentStopMarker(stationStopPassingTime, clusterManagerItem)
            }
        }
    }

    private fun centerOnStops() {
        val latLngBuilder = LatLngBounds.Builder()
        // LatLngBounds.Builder.build throws when no point was included, so the camera moves only
        // if at least one stop had a location. The padding is 75 dp in portrait and 37 dp in
        // landscape.
        if (fillLatLngBuilder(latLngBuilder)) {
            val mapView = mapFragment.view
            if (mapView != null) {
                val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                    latLngBuilder.build(), mapView.width, mapView.height,
                    DisplayUtils.dpToPixels(resources, if (orientationIsPortrait(resources)) 75 else 37)
                )
                map.animateCamera(cameraUpdate)
            }
        }
    }

    private fun drawPath() {
        val coordinates = path?.coordinates
        if (coordinates != null) {
            GoogleMapsConfigurator.configurePath(requireContext(), map, coordinates)
        }
    }

    private fun drawPathway() {
        if (path != null && stop != null && mapIsReady) {
            addMarkers()
            drawPath()
            if (currentStopMarker != null) {
                currentStopMarker!!.showInfoWindow()
            }
        }
    }

    /**
     * Parses each location the same way as parseStopLocation and reports whether anything was
     * added; a path whose stops all lack locations returns false.
     */
    private fun fillLatLngBuilder(builder: LatLngBounds.Builder): Boolean {
        var hasCoordinates = false
        path?.stopPassingTimes?.let {
            for (stationStopPassingTime in it) {
                stationStopPassingTime.stopLocation?.let {
                    val lat = LatLngParser.parseLat(it)
                    val lon = LatLngParser.parseLong(it)
                    val location = LatLng(lat, lon)
                    builder.include(location)
                    hasCoordinates = true
                }
            }
        }
        return hasCoordinates
    }

    /**
     * The chosen stop, matched on identifier ignoring case, gets the stop icon. Every other stop
     * gets the dot, and so does any stop when either identifier is missing.
     */
    private fun getResourceForStop(stationStopPassingTime: StopPassingTime): Int {
        if (haveStop(stationStopPassingTime))
            return if (stationStopPassingTime.stopIdentifier
                    .equals(
                        stop?.identifier,
                        ignoreCase = true
                    )
            ) R.drawable.ic_stop_red else R.drawable.ic_dot_red_white_bg_29dp

        return R.drawable.ic_dot_red_white_bg_29dp
    }

    /**
     * True when a stop was chosen and this passing time has an identifier to compare against it.
     */
    private fun haveStop(stationStopPassingTime: StopPassingTime): Boolean {
        return stop != null && stationStopPassingTime.stopIdentifier != null
    }

    private fun parseStopLocation(location: String): LatLng {
        val lat = LatLngParser.parseLat(location)
        val lon = LatLngParser.parseLong(location)
        return LatLng(lat, lon)
    }

    /**
     * Exact, case-sensitive comparison; if several stops match, the last one added wins.
     */
    private fun setCurrentStopMarker(stationStopPassingTime: StopPassingTime, marker: Marker) {
        if (stop != null && stationStopPassingTime.stopIdentifier == stop!!.identifier) {
            currentStopMarker = marker
        }
    }

    /**
     * Only the dot icons are centred; the chosen stop's marker keeps the default anchor at its
     * bottom centre.
     */
    private fun setMarkerAnchorForStop(stationStopPassingTime: StopPassingTime, marker: Marker) {
        if (haveStop(stationStopPassingTime) && !stationStopPassingTime.stopIdentifier
                .equals(stop?.identifier, ignoreCase = true)
        ) {
            // Center the dot image on its location
            val centerAnchor = 0.5f
            marker.setAnchor(centerAnchor, centerAnchor)
        }
    }

    /**
     * Both info window adapters are set before the flag flips and drawPathway runs, so the chosen
     * stop's info window uses them when it opens.
     */
    override fun afterMapReadied() {
        clusterManager.markerCollection.setInfoWindowAdapter(InfoWindowAdapter(requireContext(), null))
        map.setInfoWindowAdapter(InfoWindowAdapter(requireContext(), null))
        mapIsReady = true
        drawPathway()
    }

    override fun onMapViewLoaded() {
        centerOnStops()
    }

    /**
     * Replaces the path, hides the loading bar and draws if the map is ready. When the map is not
     * ready yet, afterMapReadied draws later.
     */
    fun setPath(path: Path?) {
        this.path = path
        hideProgress()
        drawPathway()
    }

    /**
     * Does nothing if there is no view or progress bar; otherwise it fades the bar in over 500 ms.
     */
    fun showProgress() {
        view?.findViewById<View>(R.id.progressBar) ?: return
        val anim = AlphaAnimation(0.0f, 1.0f)
        anim.duration = 500
        view?.findViewById<ProgressBar>(R.id.progressBar)?.startAnimation(anim)
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
    }

    fun hideProgress() {
        view?.findViewById<View>(R.id.progressBar) ?: return
        view?.findViewById<ProgressBar>(R.id.progressBar)?.clearAnimation()
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The map may not exist yet when the hint changes. Turning off the my-location layer is
        // wrapped because the Maps SDK throws SecurityException without location permission, and
        // that exception is ignored.
        if (mapIsInitialized()) {
            if (isVisibleToUser) {
                showMyLocation()
            } else {
                try {
                    map.isMyLocationEnabled = false
                } catch (e: SecurityException) {
                }
            }
        }
    }

    companion object {
        private const val EXTRA_PATH = "EXTRA_PATH"
        private const val EXTRA_STOP = "EXTRA_STOP"

        /**
         * Both values go into the Bundle as Serializable; onViewCreated reads them back under the
         * same keys.
         */
        @JvmStatic
        fun newInstance(path: Path?, stop: Stop?): DepartureDetailsMapFragment {
            val fragment = DepartureDetailsMapFragment()
            val args = Bundle()
            args.putSerializable(EXTRA_PATH, path)
            args.putSerializable(EXTRA_STOP, stop)
            fragment.arguments = args
            return fragment
        }
    }
}
