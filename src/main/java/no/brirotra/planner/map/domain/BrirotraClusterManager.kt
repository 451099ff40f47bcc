package no.brirotra.planner.map.domain

import androidx.fragment.app.Fragment
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.collections.MarkerManager

/**
 * A cluster manager on the map's shared MarkerManager whose markers show or hide with its own
 * visibility rule, checked on every camera move and idle.
 */
abstract class BrirotraClusterManager<T : ClusterItem>(
    fragment: Fragment,
    markerManager: MarkerManager,
    googleMap: GoogleMap,
) : ClusterManager<T>(fragment.requireContext(), googleMap, markerManager) {

    /**
     * Replaces every item with the given ones and clusters again; the new markers show or hide by
     * the same rule as on camera moves.
     */
    fun addMapMarkers(items: List<T>) {
        clearItems()
        addItems(items)
        cluster()
        updateClusterVisibility()
    }

    fun superOnCameraIdle() {
        super.onCameraIdle()
    }

    abstract fun updateClusterVisibility()

    fun onCameraMove() {
        updateClusterVisibility()
    }

    override fun onCameraIdle() {
        updateClusterVisibility()
    }
}
