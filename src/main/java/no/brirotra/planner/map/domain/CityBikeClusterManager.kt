/*
 * Feeds bike rental stations into a cluster manager and decides whether their markers show.
 * Construction builds the renderer and a view-based algorithm sized from the fragment's view, so
 * the fragment must already have a view. updateClusterVisibility sets clustering from the zoom,
 * then shows or hides both marker collections based on the visibility manager and the view model's
 * feature flag. deselectMarkers clears the selection through the renderer and then runs that check
 * again.
 */
package no.brirotra.planner.map.domain

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

import androidx.fragment.app.Fragment

import no.brirotra.planner.map.MapFragmentViewModel

import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm

import com.google.maps.android.collections.MarkerManager

class CityBikeClusterManager constructor(
    fragment: Fragment,
    markerManager: MarkerManager,
    private val googleMap: GoogleMap,
    private val viewModel: MapFragmentViewModel,
    private val clusterVisibilityManager: ClusterVisibilityManager,
) :
    BrirotraClusterManager<CityBikeClusterItem>(fragment, markerManager, googleMap) {

    private val cityBikeMarkerRenderer: CityBikeClusterRenderer =
        CityBikeClusterRenderer(
            fragment.requireContext(),
            googleMap,
            this,
        )

    init {
        // requireView throws if the fragment has no view yet, so this manager can only be built
        // after the view exists.
        val view = fragment.requireView()
        val height = view.height
        val width = view.width
        algorithm = NonHierarchicalViewBasedAlgorithm(width, height)
        renderer = cityBikeMarkerRenderer
    }

    fun addBikeRentalStationMarkers(bikeRentalStations: List<BikeRentalStation>) {
        addMapMarkers(bikeRentalStations.map { CityBikeClusterItem(it) })
    }

    fun deselectMarkers() {
        cityBikeMarkerRenderer.deselectMarkers()
        updateClusterVisibility()
    }

    fun onCityBikeMarkerClicked(marker: Marker) {
        cityBikeMarkerRenderer.onSelectedMarker(marker)
    }

    override fun updateClusterVisibility() {
        // Clustering applies only below zoom 15.5: at 15.0 nearby stations merge into count
        // badges, and at 16 every station is drawn alone.
        cityBikeMarkerRenderer.shouldCluster = googleMap.cameraPosition.zoom < 15.5
        if (
            clusterVisibilityManager.shouldBeVisible() && viewModel.isBikeRentalFeatureEnabled()
        ) {
            clusterMarkerCollection.showAll()
            markerCollection.showAll()
            superOnCameraIdle()
        } else {
            clusterMarkerCollection.hideAll()
            markerCollection.hideAll()
        }
    }
}
