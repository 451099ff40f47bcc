/*
 * Draws stop groups on a Google Map with the maps-utils clustering library. Clusters appear as
 * badges showing their item count, and single stop groups appear as pins whose icon depends on
 * zoom level and selection. The selection state (selectedStopGroup and selectedMarker) is shared
 * by the selection entry points and the library's render callbacks, so a re-rendered marker for
 * the selected group keeps its highlighted icon and higher z-index. Selecting a group also fills a
 * separate marker collection with one platform label per stop, and that collection is cleared on
 * every new selection and on deselection.
 */
package no.brirotra.planner.map.domain

import android.content.Context
import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.ui.IconGenerator
import no.brirotra.planner.R
import no.brirotra.planner.stopgroups.domain.ServiceMode
import no.brirotra.planner.stopgroups.domain.StopGroup
import no.brirotra.planner.utils.bitmapDescriptorFromVector

class StopGroupsClusterRenderer(
    private val context: Context,
    private val googleMap: GoogleMap,
    private val markerManager: MarkerManager,
    private val clusterManager: StopGroupClusterManager
) : DefaultClusterRenderer<StopGroupsClusterItem>(context, googleMap, clusterManager) {
    /**
     * Matched against rendered items by identifier rather than by instance, so a fresh StopGroup
     * object for the same group still counts as selected.
     */
    private var selectedStopGroup: StopGroup? = null
    /**
     * Set when the selected group's marker is rendered or tapped, so that deselection or a new
     * selection can restore its default icon.
     */
    private var selectedMarker: Marker? = null
    /**
     * When false, shouldRenderAsCluster returns false for every cluster, so each stop group is
     * drawn as its own marker.
     */
    var shouldCluster: Boolean = true

    /**
     * The background is removed so only the inflated layout shows; its text is set to the cluster
     * size.
     */
    private val clusterIconGenerator = IconGenerator(context).apply {
        setBackground(null)
        setContentView(View.inflate(context, R.layout.map_cluster, null))
    }

    private val platformIconGenerator = IconGenerator(context).apply {
        setBackground(null)
        setContentView(View.inflate(context, R.layout.stop_group_platform, null))
    }

    /**
     * The selected and default generators differ only in layout and drawables: bubble drawables
     * for the selected marker, pin drawables for the default one.
     */
    private val selectedMarkerIconGenerator = StopGroupMarkerIconGenerator(
        context,
        R.layout.stop_group_marker_selected,
        R.drawable.ic_map_calendar_bubble,
        R.drawable.ic_map_time_bubble,
        R.drawable.ic_map_walk_bubble
    )

    private val defaultMarkerIconGenerator = StopGroupMarkerIconGenerator(
        context,
        R.layout.stop_group_marker_default,
        R.drawable.ic_map_calendar_pin,
        R.drawable.ic_map_time_pin,
        R.drawable.ic_map_walk_pin
    )

    /**
     * Replaces any existing platform markers with one marker per stop of this group. The
     * collection is created on first use. A null stops list leaves the collection empty, and a
     * stop without a platform gets a label built from an empty string.
     */
    private fun addPlatformMarkerForStopGroup(stopGroup: StopGroup) {
        val platformMarkerCollection =
            markerManager.getCollection(SELECTED_STOP_GROUP_PLATFORM_COLLECTION_ID)
                ?: markerManager.newCollection(SELECTED_STOP_GROUP_PLATFORM_COLLECTION_ID)
        // Clearing first ensures that only one group's platforms are ever shown.
        platformMarkerCollection.clear()
        val platformMarkerOptions = MarkerOptions()
        stopGroup.stops?.forEach {
            platformIconGenerator.makeIcon(it.platform ?: "").also { svg ->
                platformMarkerOptions.apply {
                    icon(BitmapDescriptorFactory.fromBitmap(svg))
                    position(LatLng(it.latitude.toDouble(), it.longitude.toDouble()))
                }
            }
            platformMarkerCollection.addMarker(platformMarkerOptions)
        }
    }

    /**
     * For example, a cluster of 12 items gets a badge whose text is "12".
     */
    private fun getClusterIcon(cluster: Cluster<StopGroupsClusterItem>): BitmapDescriptor {
        return clusterIconGenerator.makeIcon(cluster.size.toString())
            .run(BitmapDescriptorFactory::fromBitmap)
    }

    /**
     * A zoom above 16 gives the detailed service-mode icon; a zoom of exactly 16 or less gives the
     * plain vector pin. Null service modes are treated as an empty list.
     */
    private fun getDefaultIconFromZoomLevel(serviceModes: Array<ServiceMode>?): BitmapDescriptor? {
        // Detailed markers only when zoomed in closer than level 16
        return if (googleMap.cameraPosition.zoom > 16f) {
            defaultMarkerIconGenerator.makeIcon(serviceModes?.toList() ?: emptyList())
                .run(BitmapDescriptorFactory::fromBitmap)
        } else {
            bitmapDescriptorFromVector(R.drawable.ic_map_pin, context)
        }
    }

    /**
     * This is called with a null marker from onBeforeClusterItemRendered, which briefly stores
     * null in selectedMarker. onClusterItemRendered then stores the real marker.
     */
    private fun getMarkerIcon(
        stopGroup: StopGroup, marker: Marker?
    ): BitmapDescriptor? {
        return if (selectedStopGroup?.identifier == stopGroup.identifier) {
            selectedMarker = marker
            getSelectedStopGroupIcon(stopGroup)
        } else {
            getDefaultIconFromZoomLevel(stopGroup.serviceModes)
        }
    }

    private fun getSelectedStopGroupIcon(stopGroup: StopGroup): BitmapDescriptor {
        return selectedMarkerIconGenerator.makeIcon(stopGroup.serviceModes?.toList() ?: emptyList())
            .run(BitmapDescriptorFactory::fromBitmap)
    }

    /**
     * Empties the platform collection, creating it if it does not exist yet.
     */
    private fun removePlatformMarkers() {
        val platformMarkerCollection =
            markerManager.getCollection(SELECTED_STOP_GROUP_PLATFORM_COLLECTION_ID)
                ?: markerManager.newCollection(SELECTED_STOP_GROUP_PLATFORM_COLLECTION_ID)
        platformMarkerCollection.clear()
    }

    /**
     * The old marker is only reset if the cluster manager still holds it, because it may have been
     * removed when its item was folded into a cluster. Its z-index is left unchanged.
     */
    fun deselectMarkers() {
        if (clusterManager.markerCollection.markers.contains(selectedMarker)) selectedMarker?.run {
            setIcon(getDefaultIconFromZoomLevel(selectedStopGroup?.serviceModes))
        }
        selectedMarker = null
        selectedStopGroup = null
        removePlatformMarkers()
    }

    override fun onBeforeClusterRendered(
        cluster: Cluster<StopGroupsClusterItem>, markerOptions: MarkerOptions
    ) {
        markerOptions.icon(getClusterIcon(cluster))
    }

    /**
     * Runs when an existing cluster marker is reused. The badge is rebuilt for the new size, and
     * z-index 8 keeps clusters below a selected item at 9.
     */
    override fun onClusterUpdated(cluster: Cluster<StopGroupsClusterItem>, marker: Marker) {
        marker.apply {
            setIcon(getClusterIcon(cluster))
            zIndex = 8f
        }
    }

    /**
     * Records the selection without touching any marker. When the library next renders this
     * group's item, getMarkerIcon gives it the selected icon and stores its marker.
     */
    fun onPreSelectedStop(stopGroup: StopGroup) {
        selectedStopGroup = stopGroup
        addPlatformMarkerForStopGroup(stopGroup)
    }

    /**
     * Resets the previously selected marker, then highlights the tapped one. The StopGroup is read
     * from the tag set in onClusterItemRendered or onClusterItemUpdated. A tapped marker without a
     * StopGroup tag, such as a cluster badge, leaves selectedStopGroup null and the platform
     * markers untouched.
     */
    fun onSelectedMarker(marker: Marker) {
        if (clusterManager.markerCollection.markers.contains(selectedMarker)) selectedMarker?.run {
            setIcon(getDefaultIconFromZoomLevel(selectedStopGroup?.serviceModes))
        }
        val stopGroup = marker.tag as? StopGroup

        stopGroup?.run {
            marker.apply {
                setIcon(getSelectedStopGroupIcon(stopGroup))
                zIndex = 9f
            }
            addPlatformMarkerForStopGroup(stopGroup)
        }

        selectedMarker = marker
        selectedStopGroup = stopGroup
    }

    /**
     * Only toggles markers that already exist. Before any selection the collection is absent, so
     * this does nothing.
     */
    fun setPlatformMarkersVisibility(shouldShow: Boolean) {
        val collection = markerManager.getCollection(SELECTED_STOP_GROUP_PLATFORM_COLLECTION_ID)
        collection?.markers?.forEach { it.isVisible = shouldShow }
    }

    override fun shouldRenderAsCluster(cluster: Cluster<StopGroupsClusterItem>): Boolean {
        return if (!shouldCluster) {
            false
        } else {
            super.shouldRenderAsCluster(cluster)
        }
    }

    /**
     * No Marker exists yet at this point, so null is passed and the selection is not captured.
     */
    override fun onBeforeClusterItemRendered(item: StopGroupsClusterItem, markerOptions: MarkerOptions) {
        markerOptions.icon(getMarkerIcon(item.stopGroup, null))
    }

    /**
     * The tag is what lets onSelectedMarker recover the StopGroup from a tap. z-index 9 lifts the
     * selected group above the others at 8.
     */
    override fun onClusterItemRendered(item: StopGroupsClusterItem, marker: Marker) {
        getMarkerIcon(item.stopGroup, marker).also { icon ->
            marker.apply {
                tag = item.stopGroup
                zIndex = if (selectedStopGroup?.identifier == item.stopGroup.identifier) 9f else 8f
                setIcon(icon)
            }
        }
    }

    /**
     * Applies the same icon, tag and z-index rules as onClusterItemRendered when the library
     * reuses an item's marker.
     */
    override fun onClusterItemUpdated(item: StopGroupsClusterItem, marker: Marker) {
        getMarkerIcon(item.stopGroup, marker).also { icon ->
            marker.apply {
                tag = item.stopGroup
                zIndex = if (selectedStopGroup?.identifier == item.stopGroup.identifier) 9f else 8f
                setIcon(icon)
            }
        }
    }

    companion object {
        /**
         * The key under which the platform marker collection is created and looked up.
         */
        private const val SELECTED_STOP_GROUP_PLATFORM_COLLECTION_ID =
            "selectedStopGroupPlatformCollectionId"
    }
}
