/*
 * Drives scooter markers on a Google map. The constructor installs a view-sized clustering
 * algorithm and a ScooterClusterRenderer, callers add scooters as cluster items, and marker clicks
 * and deselection are forwarded to the renderer. updateClusterVisibility switches clustering by
 * zoom and shows or hides both marker collections as the ClusterVisibilityManager decides.
 */
package no.brirotra.planner.map.domain

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm
import com.google.maps.android.collections.MarkerManager

class ScooterClusterManager(
    fragment: Fragment,
    markerManager: MarkerManager,
    private val googleMap: GoogleMap,
    private val clusterVisibilityManager: ClusterVisibilityManager,
) : BrirotraClusterManager<ScooterClusterItem>(fragment, markerManager, googleMap) {
    private val scooterMarkerRenderer: ScooterClusterRenderer

    /**
     * requireView throws if the fragment has no view yet, so this must be built after the
     * fragment's view exists; the algorithm is sized from that view's current width and height.
     */
    init {
        scooterMarkerRenderer =
            ScooterClusterRenderer(
                fragment.requireContext(),
                googleMap,
                this,
            )
        val view: View = fragment.requireView()
        val height = view.height
        val width = view.width
        algorithm = NonHierarchicalViewBasedAlgorithm(width, height)
        renderer = scooterMarkerRenderer
    }

    fun addScooterMarkers(scooters: List<Scooter>) {
        val clusterItems: List<ScooterClusterItem> = scooters.map { ScooterClusterItem(it) }
        addMapMarkers(clusterItems)
    }

    /**
     * Clears the selection first, then reapplies zoom-based clustering and visibility.
     */
    fun deselectMarkers() {
        scooterMarkerRenderer.deselectMarkers()
        updateClusterVisibility()
    }

    fun onScooterMarkerClicked(marker: Marker) {
        scooterMarkerRenderer.onSelectedMarker(marker)
    }

    override fun updateClusterVisibility() {
        // Below zoom 17.5 items may cluster; at 17.5 and above, for example zoom 18, every scooter
        // is drawn as its own marker.
        scooterMarkerRenderer.shouldCluster = googleMap.cameraPosition.zoom < 17.5
        if (clusterVisibilityManager.shouldBeVisible()) {
            clusterMarkerCollection.showAll()
            markerCollection.showAll()
            superOnCameraIdle()
        } else {
            clusterMarkerCollection.hideAll()
            markerCollection.hideAll()
        }
    }
}
