package no.brirotra.planner.map.domain

import com.google.android.gms.maps.GoogleMap

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import com.google.maps.android.ui.IconGenerator

import android.content.Context
import android.view.View

import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.view.DefaultClusterRenderer

import no.brirotra.planner.R
import no.brirotra.planner.utils.bitmapDescriptorFromVector

/**
 * Draws clusters as count badges and single stations as zoom-dependent pins, with at most one
 * station shown as selected. The selection is kept both as a station and as a marker because the
 * library can give an item a new marker: when an item with the selected id is rendered or updated,
 * that marker becomes selectedMarker and gets the selected icon and z-index 9. shouldCluster is
 * set by the manager, and while it is false no cluster is drawn as a badge.
 */
class CityBikeClusterRenderer(
    private val context: Context,
    private val googleMap: GoogleMap,
    private val clusterManager: CityBikeClusterManager,
) : DefaultClusterRenderer<CityBikeClusterItem>(context, googleMap, clusterManager) {

    /**
     * This station id survives marker recreation, while selectedMarker always points at its
     * current marker.
     */
    private var selectedRentalStation: BikeRentalStation? = null
    private var selectedMarker: Marker? = null
    var shouldCluster: Boolean = false
    private val clusterIconGenerator = IconGenerator(context)
    private val selectedIconGenerator = CityBikeMarkerSelectedIconGenerator(context)

    init {
        // With a null background, only the inflated cluster layout shows, with the count as its
        // text.
        clusterIconGenerator.setBackground(null)
        clusterIconGenerator.setContentView(
            View.inflate(context, R.layout.brirotra_cluster_marker_default, null),
        )
    }

    private fun getClusterIcon(cluster: Cluster<CityBikeClusterItem>): BitmapDescriptor {
        return BitmapDescriptorFactory.fromBitmap(
            clusterIconGenerator.makeIcon(cluster.size.toString()),
        )
    }

    private fun getDefaultIconFromZoomLevel(): BitmapDescriptor {
        // Above zoom 16 stations get the full-size pin, and at 16 or below they get the small pin.
        return if (googleMap.cameraPosition.zoom > 16f) {
            bitmapDescriptorFromVector(R.drawable.ic_map_marker_default, context)
        } else {
            bitmapDescriptorFromVector(R.drawable.ic_map_marker_small_default, context)
        }
    }

    private fun getMarkerIcon(
        bikeRentalStation: BikeRentalStation,
        marker: Marker?,
    ): BitmapDescriptor {
        // Matching also records the marker as selected. The call from onBeforeClusterItemRendered
        // passes null, so selectedMarker stays cleared until onClusterItemRendered supplies the
        // new marker.
        return if (selectedRentalStation?.id == bikeRentalStation.id) {
            selectedMarker = marker
            getSelectedMarkerIcon()
        } else {
            getDefaultIconFromZoomLevel()
        }
    }

    private fun getSelectedMarkerIcon(): BitmapDescriptor =
        BitmapDescriptorFactory.fromBitmap(selectedIconGenerator.makeIcon())

    fun deselectMarkers() {
        // The icon is reset only if the marker is still in the collection. A marker the library
        // already removed is left untouched, but the selection is cleared either way.
        if (clusterManager.markerCollection.markers.contains(selectedMarker)) {
            selectedMarker?.setIcon(getDefaultIconFromZoomLevel())
        }
        selectedMarker = null
        selectedRentalStation = null
    }

    override fun onBeforeClusterItemRendered(
        item: CityBikeClusterItem,
        markerOptions: MarkerOptions,
    ) {
        markerOptions.icon(getMarkerIcon(item.bikeRentalStation, null))
    }

    override fun onBeforeClusterRendered(
        cluster: Cluster<CityBikeClusterItem>,
        markerOptions: MarkerOptions,
    ) {
        markerOptions.icon(getClusterIcon(cluster))
    }

    override fun onClusterItemRendered(item: CityBikeClusterItem, marker: Marker) {
        val icon = getMarkerIcon(item.bikeRentalStation, marker)
        marker.tag = item.bikeRentalStation
        // A z-index of 9 keeps the selected station above the other stations and the clusters,
        // which use 7.
        marker.zIndex = if (selectedRentalStation?.id == item.bikeRentalStation.id) 9f else 7f
        marker.setIcon(icon)
    }

    override fun onClusterItemUpdated(item: CityBikeClusterItem, marker: Marker) {
        val icon = getMarkerIcon(item.bikeRentalStation, marker)
        marker.tag = item.bikeRentalStation
        marker.zIndex = if (selectedRentalStation?.id == item.bikeRentalStation.id) 9f else 7f
        marker.setIcon(icon)
    }

    override fun onClusterUpdated(cluster: Cluster<CityBikeClusterItem>, marker: Marker) {
        val icon = getClusterIcon(cluster)
        marker.setIcon(icon)
        marker.zIndex = 7f
    }

    fun onSelectedMarker(marker: Marker) {
        // The previous selection goes back to its default icon first. The station is read from the
        // tag set during rendering, so a marker with no BikeRentalStation tag leaves no station
        // selected.
        if (clusterManager.markerCollection.markers.contains(selectedMarker)) {
            selectedMarker?.setIcon(getDefaultIconFromZoomLevel())
        }
        marker.zIndex = 9f
        marker.setIcon(getSelectedMarkerIcon())
        selectedMarker = marker
        selectedRentalStation = marker.tag as? BikeRentalStation
    }

    override fun shouldRenderAsCluster(cluster: Cluster<CityBikeClusterItem>): Boolean {
        return if (shouldCluster) {
            super.shouldRenderAsCluster(cluster)
        } else {
            false
        }
    }
}
