/*
 * Clusters stop groups on the map. The init block sets a view-sized non-hierarchical algorithm and
 * the stop-group renderer. addStopGroups marks any selected group, then replaces all items through
 * addMapMarkers. updateClusterVisibility uses the zoom and the visibility manager to decide
 * whether the marker collections show and whether clustering applies.
 */
package no.brirotra.planner.map.domain

import androidx.fragment.app.Fragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm
import com.google.maps.android.collections.MarkerManager
import no.brirotra.planner.map.MapFragment
import no.brirotra.planner.stopgroups.domain.StopGroup

class StopGroupClusterManager(
    context: Fragment,
    markerManager: MarkerManager,
    private val map: GoogleMap,
    private val visibilityManager: ClusterVisibilityManager,
) : BrirotraClusterManager<StopGroupsClusterItem>(context, markerManager, map) {
    private val stopGroupRenderer: StopGroupsClusterRenderer =
        StopGroupsClusterRenderer(context.requireContext(), map, markerManager, this)

    init {
        val view = context.requireView()
        // The algorithm is sized from the fragment's view at construction. requireView throws if
        // that view does not exist yet, so the manager must be built after the view is created.
        algorithm = NonHierarchicalViewBasedAlgorithm(view.width, view.height)
        renderer = stopGroupRenderer
    }

    /**
     * The selected group is marked before clustering, so its marker is drawn selected.
     */
    fun addStopGroups(stopGroups: List<StopGroup>, selectedStopGroup: StopGroup?) {
        selectedStopGroup?.let { stopGroupRenderer.onPreSelectedStop(it) }
        addMapMarkers(stopGroups.map { StopGroupsClusterItem(it) })
    }

    fun onStopGroupMarkerClicked(marker: Marker) {
        stopGroupRenderer.onSelectedMarker(marker)
    }

    fun deselectMarkers() {
        stopGroupRenderer.deselectMarkers()
        updateClusterVisibility()
    }

    override fun updateClusterVisibility() {
        // Single markers from ZOOM_LEVEL_TO_SHOW_STOP_GROUP_MARKERS, platforms of the selected
        // group from ZOOM_LEVEL_TO_SHOW_STOP_GROUP_PLATFORMS.
        val zoom = map.cameraPosition.zoom
        // Clustering stops at or above the marker zoom, so stop groups then show as single
        // markers.
        stopGroupRenderer.shouldCluster = zoom < MapFragment.ZOOM_LEVEL_TO_SHOW_STOP_GROUP_MARKERS
        if (visibilityManager.shouldBeVisible()) {
            clusterMarkerCollection.showAll()
            markerCollection.showAll()
            stopGroupRenderer.setPlatformMarkersVisibility(zoom >= MapFragment.ZOOM_LEVEL_TO_SHOW_STOP_GROUP_PLATFORMS)
            // Runs the base class's camera-idle handling, because onCameraIdle here is overridden
            // to call this method; the hidden branch skips it.
            superOnCameraIdle()
        } else {
            clusterMarkerCollection.hideAll()
            markerCollection.hideAll()
            stopGroupRenderer.setPlatformMarkersVisibility(false)
        }
    }
}
