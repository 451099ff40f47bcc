/*
 * Draws scooter clusters as count badges and single scooters as brand icons, and tracks one
 * selected scooter whose marker gets a distinct icon and a higher z-index. Selection is held as
 * both the marker and its Scooter because markers can be removed and recreated as clusters change;
 * the render callbacks compare each item's id with the selected scooter to give a fresh marker the
 * selected icon and record it as the selected marker again. shouldCluster is set by the cluster
 * manager and gates all clustering.
 */
package no.brirotra.planner.map.domain

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator
import no.brirotra.planner.R
import no.brirotra.planner.utils.bitmapDescriptorFromVector

internal class ScooterClusterRenderer(
    private val context: Context,
    googleMap: GoogleMap,
    private val clusterManager: ScooterClusterManager,
) : DefaultClusterRenderer<ScooterClusterItem>(context, googleMap, clusterManager) {
    private val clusterIconGenerator: IconGenerator

    private val brandedIconGenerator: ScooterMarkerIconGenerator
    /**
     * The selected marker and its scooter; both are null when nothing is selected.
     */
    private var selectedMarker: Marker? = null
    private var selectedScooter: Scooter? = null
    var shouldCluster = false

    init {
        clusterIconGenerator =
            IconGenerator(context).apply {
                setBackground(null)
                setContentView(
                    View.inflate(
                        context,
                        R.layout.cluster_icon_v2,
                        null,
                    ),
                )
            }
        brandedIconGenerator =
            ScooterMarkerIconGenerator(
                context,
                R.drawable.ic_scooter_fallback_v2,
                R.drawable.ic_city_bike_fallback_v2,
            )
    }

    /**
     * Restores the brand icon only if the selected marker is still in the manager's marker
     * collection, then clears both selection fields either way.
     */
    fun deselectMarkers() {
        val shouldResetIcon =
            clusterManager.markerCollection.markers
                .contains(selectedMarker) && selectedScooter != null
        if (shouldResetIcon) selectedMarker?.setIcon(getDefaultIconForBrand(selectedScooter!!))
        selectedMarker = null
        selectedScooter = null
    }

    override fun onBeforeClusterRendered(
        cluster: Cluster<ScooterClusterItem>,
        markerOptions: MarkerOptions,
    ) {
        val clusterIcon = getClusterIcon(cluster)
        markerOptions.icon(clusterIcon)
    }

    override fun onClusterUpdated(
        cluster: Cluster<ScooterClusterItem>,
        marker: Marker,
    ) {
        // Clusters share z-index 6 with unselected scooters, below the selected marker's 9.
        marker.zIndex = 6f
        marker.setIcon(getClusterIcon(cluster))
    }

    /**
     * The previous selection's icon is reset only while its marker is still in the collection; the
     * new scooter is read back from the tag set at render time, so a marker without a Scooter tag
     * leaves selectedScooter null.
     */
    fun onSelectedMarker(marker: Marker) {
        val isMarkerOnMap = clusterManager.markerCollection.markers.contains(selectedMarker)
        if (isMarkerOnMap) selectedScooter?.let { selectedScooter ->
            selectedMarker?.setIcon(getDefaultIconForBrand(selectedScooter))
        }
        marker.setIcon(getSelectedMarkerIcon())
        marker.zIndex = 9f
        selectedMarker = marker
        selectedScooter = marker.tag as? Scooter
    }

    /**
     * With shouldCluster false, every cluster is drawn as individual scooter markers.
     */
    override fun shouldRenderAsCluster(cluster: Cluster<ScooterClusterItem>): Boolean = if (shouldCluster) super.shouldRenderAsCluster(cluster) else false

    override fun onBeforeClusterItemRendered(
        clusterItem: ScooterClusterItem,
        markerOptions: MarkerOptions,
    ) {
        // A new marker starts with the selected icon or the generic fallback, and
        // onClusterItemRendered then swaps in the real icon. selectedMarker is cleared because the
        // selected scooter is getting a new marker, which getMarkerIcon records once it exists.
        val shouldUseSelectedIcon = selectedScooter?.id == clusterItem.scooter.id
        val icon =
            if (shouldUseSelectedIcon) {
                selectedMarker = null
                getSelectedMarkerIcon()
            } else {
                useFallBackIcon()
            }
        markerOptions.icon(icon)
    }

    override fun onClusterItemRendered(
        clusterItem: ScooterClusterItem,
        marker: Marker,
    ) {
        val icon = getMarkerIcon(clusterItem.scooter, marker)
        // The tag lets onSelectedMarker recover the Scooter from a clicked marker.
        marker.tag = clusterItem.scooter
        marker.zIndex = if (selectedScooter?.id == clusterItem.scooter.id) 9f else 6f
        marker.setIcon(icon)
    }

    override fun onClusterItemUpdated(
        item: ScooterClusterItem,
        marker: Marker,
    ) {
        val icon = getMarkerIcon(item.scooter, marker)
        marker.tag = item.scooter
        marker.zIndex = if (selectedScooter?.id == item.scooter.id) 9f else 6f
        marker.setIcon(icon)
    }

    private fun getClusterIcon(cluster: Cluster<ScooterClusterItem>): BitmapDescriptor {
        // The badge text is the item count; for example, a cluster of 12 scooters shows "12".
        val clusterIcon: Bitmap = clusterIconGenerator.makeIcon(cluster.size.toString())
        return BitmapDescriptorFactory.fromBitmap(clusterIcon)
    }

    private fun getDefaultIconForBrand(scooter: Scooter): BitmapDescriptor {
        val icon: Bitmap = brandedIconGenerator.makeIcon(scooter.iconUrl)
        return BitmapDescriptorFactory.fromBitmap(icon)
    }

    /**
     * Besides choosing the icon, this points selectedMarker at the given marker when it shows the
     * selected scooter, keeping the selection tied to the live marker.
     */
    private fun getMarkerIcon(
        scooter: Scooter,
        selectedMarker: Marker,
    ): BitmapDescriptor =
        if (selectedScooter?.id == scooter.id) {
            this.selectedMarker = selectedMarker
            getSelectedMarkerIcon()
        } else {
            getDefaultIconForBrand(scooter)
        }

    private fun getSelectedMarkerIcon(): BitmapDescriptor = bitmapDescriptorFromVector(R.drawable.ic_scooter_selected_v2, context)

    private fun useFallBackIcon(): BitmapDescriptor {
        val icon: Bitmap = brandedIconGenerator.makeIcon(null)
        return BitmapDescriptorFactory.fromBitmap(icon)
    }
}
