/*
 * Shows one travel plan on a Google map, with its path and stop markers. getArgs packs the plan
 * and its from and to places into arguments, and onViewCreated reads them back into fields before
 * requesting the map asynchronously. afterMapReadied wires clustering, draws each travel step and
 * adds markers through the cluster manager's marker collection. onMapViewLoaded then fits the
 * camera around the places and stops. Marker clicks either re-center the camera or fall through to
 * the map's default handling, depending on whether the marker has a title.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.tortevio.aquarius.utils.DisplayUtils

import no.brirotra.planner.R
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.bike.MapFragmentWithBikes
import no.brirotra.planner.main.MainActivity
import no.brirotra.planner.routeplanner.place.Place
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan
import no.brirotra.planner.stopgroups.map.InfoWindowAdapter
import no.brirotra.planner.utils.GoogleMapsConfigurator
import no.brirotra.planner.utils.bitmapDescriptorFromVector
import no.brirotra.planner.utils.orientationIsPortrait
import no.brirotra.planner.utils.view.FragmentToolbar
import no.brirotra.planner.views.ButtonItem

class TravelPlanMapFragment : MapFragmentWithBikes() {

    companion object {
        private const val EXTRA_TRAVEL_PLAN = "EXTRA_TRAVEL_PLAN"
        private const val EXTRA_FROM_PLACE = "EXTRA_FROM_PLACE"
        private const val EXTRA_TO_PLACE = "EXTRA_TO_PLACE"

        /**
         * Any argument may be null; a null plan or place is stored as null and later just skips
         * the drawing, markers or camera fitting that need it.
         */
        @JvmStatic
        fun getArgs(plan: TravelPlan?, fromPlace: Place?, toPlace: Place?): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_TRAVEL_PLAN, plan)
            bundle.putSerializable(EXTRA_FROM_PLACE, fromPlace)
            bundle.putSerializable(EXTRA_TO_PLACE, toPlace)
            return bundle
        }
    }

    /**
     * Set from the arguments in onViewCreated and read by the map callbacks, which rely on that
     * having happened.
     */
    private var travelPlan: TravelPlan? = null
    private var fromPlace: Place? = null
    private var toPlace: Place? = null

    /**
     * Built on first access from map and markerManager, so its first use must come after both
     * exist, as in setUpCluster from afterMapReadied.
     */
    override val clusterManager: ClusterManager<ClusterItem> by lazy {
        ClusterManager<ClusterItem>(activity, map, markerManager)
    }

    /**
     * requireView throws IllegalStateException if no view exists yet or it was destroyed, so first
     * access must happen while the view is alive.
     */
    override val toggleBikesButton: ButtonItem by lazy {
        requireView().findViewById<ButtonItem>(R.id.toggle_bike_rental_stations_button)
    }

    override val mapButton: ButtonItem by lazy {
        requireView().findViewById<ButtonItem>(R.id.toggle_map_type_button)
    }

    /**
     * setUpCluster runs first so the info window adapter and click listener are on the marker
     * collection before addMarkers fills it.
     */
    override fun afterMapReadied() {
        setUpCluster()
        drawPath(travelPlan)
        addMarkers(fromPlace, toPlace)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.travel_plan_map, container, false)
    }

    override fun onMapViewLoaded() {
        centerOnStops(fromPlace, toPlace)
    }

    override fun onStart() {
        super.onStart()

        // A hidden instance neither changes the status bar nor logs a screen view;
        // setUserVisibleHint covers it becoming visible later.
        if (isVisible) {
            (activity as MainActivity?)?.setStatusbarIconDark()

            UsageTracking.trackScreenView(requireActivity(), "TravelPlanMap")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()

        // Read before getMapAsync so the fields are filled when the map callbacks draw and place
        // markers.
        travelPlan = arguments?.getSerializable(EXTRA_TRAVEL_PLAN) as TravelPlan?
        fromPlace = arguments?.getSerializable(EXTRA_FROM_PLACE) as Place?
        toPlace = arguments?.getSerializable(EXTRA_TO_PLACE) as Place?

        mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Reapplies the dark status bar icons when a page that was hidden at onStart becomes
        // visible.
        if (isVisibleToUser) {
            (activity as MainActivity?)?.setStatusbarIconDark()
        }
    }

    private fun addEndMarker(place: Place?) {
        place?.let {
            addMarker(it.latLng, it.description)
        }
    }

    private fun addMarker(latLng: LatLng, description: String?): Marker {
        val markerOptions =
            MarkerOptions()
                .position(latLng)
                .title(description)
                .icon(bitmapDescriptorFromVector(R.drawable.ic_stop_red, requireContext()))

        return clusterManager.markerCollection.addMarker(markerOptions)
    }

    private fun addMarkers(fromPlace: Place?, toPlace: Place?) {
        addStartMarker(fromPlace)

        // The first step's stop is left to addStartMarker, so drop(1) avoids adding it twice; with
        // steps A, B, C the markers are A or fromPlace, then B, C, then toPlace.
        travelPlan?.travelSteps?.drop(1)?.forEach { step ->
            step.stop?.let { stop ->
                addMarker(stop.latLng, stop.description)
            }
        }

        addEndMarker(toPlace)
        // Markers were added to the marker collection, so cluster() triggers the clustering pass
        // over the items.
        clusterManager.cluster()
    }

    private fun addStartMarker(fromPlace: Place?) {
        val firstStop = travelPlan?.travelSteps?.firstOrNull()?.stop
        // The first stop is used only if it has a position and a non-blank description; otherwise
        // fromPlace gives the start marker.
        if (firstStop?.latLng != null && !firstStop.description.isNullOrBlank()) {
            firstStop.let {
                addMarker(it.latLng, it.description)
            }
        } else {
            // Fall back to the from place
            fromPlace?.let {
                addMarker(it.latLng, it.description)
            }
        }
    }

    private fun centerOnStops(fromPlace: Place?, toPlace: Place?) {
        val builder = LatLngBounds.Builder()

        // LatLngBounds.Builder.build throws if nothing was included, so the camera moves only when
        // fillLatLngBuilder reports the bounds as usable.
        if (fillLatLngBuilder(builder, fromPlace, toPlace)) {
            val bounds = builder.build()
            val displayMetrics = resources.displayMetrics

            // The padding is in dp, 110 in portrait and 55 in landscape, and is converted to
            // pixels; the bounds are fitted to the full display size.
            val padding = if (orientationIsPortrait(resources)) 110 else 55

            val update =
                CameraUpdateFactory.newLatLngBounds(bounds,
                    displayMetrics.widthPixels,
                    displayMetrics.heightPixels,
                    DisplayUtils.dpToPixels(resources, padding))

            map.animateCamera(update)
        }
    }

    private fun drawPath(plan: TravelPlan?) {
        plan?.let {
            for (segment in plan.travelSteps) {
                GoogleMapsConfigurator.configureTravelStep(requireContext(), map, segment)
            }
        }
    }

    private fun fillLatLngBuilder(
        builder: LatLngBounds.Builder,
        fromPlace: Place?,
        toPlace: Place?
    ): Boolean {
        // Only true when the plan has steps and both places are non-null. With three steps but a
        // null toPlace, the stops are still included, but false is returned and the camera stays
        // put.
        var present = false

        travelPlan?.let {
            if (it.travelSteps.size > 0 && fromPlace != null
                && toPlace != null
            ) {
                builder.include(fromPlace.latLng)
                builder.include(toPlace.latLng)

                present = true
            }

            for (step in it.travelSteps) {
                step.stop?.let { stop ->
                    builder.include(stop.latLng)
                }
            }
        }

        return present
    }

    private fun handleOnMarkerClicked(marker: Marker): Boolean {
        // Returning true consumes the click, so the map shows no info window. Returning false
        // after deselectCurrent lets the default behaviour select the marker and show its info
        // window.
        return when {

            hasNoUsefulInformation(marker) -> {
                // Center camera on the pressed marker

                executeCameraUpdate(CameraUpdateFactory.newLatLng(marker.position))
                true
            }
            else -> {

                deselectCurrent()

                false
            }
        }
    }

    private fun hasNoUsefulInformation(marker: Marker): Boolean {
        // A null or blank title counts as nothing worth an info window.
        return marker.title.isNullOrBlank()
    }

    private fun initToolbar() {
        requireView().findViewById<FragmentToolbar>(R.id.toolbar).setTitle(getString(R.string.travel_plan_details_title))
        requireView().findViewById<FragmentToolbar>(R.id.toolbar).setBackground(R.color.white)
        requireView().findViewById<FragmentToolbar>(R.id.toolbar).setOnBackButtonCallback {
            val activity = activity as MainActivity?

            if (activity != null) {
                // Back pops this fragment from the current tab, and does nothing once the fragment
                // has no activity.
                activity.popFragmentFromCurrentTab()
            }
        }
    }

    private fun setUpCluster() {
        clusterManager.markerCollection.setInfoWindowAdapter(InfoWindowAdapter(requireContext(), null))

        clusterManager.markerCollection.setOnMarkerClickListener { marker -> handleOnMarkerClicked(marker) }

        // The cluster manager recomputes its clusters when the camera stops moving, so markers
        // regroup after zooming.
        map.setOnCameraIdleListener(clusterManager)
    }
}
